package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's plain dialog: a framework dialog whose theme the caller picks.
 */
public class DDDialog extends Dialog {
    public DDDialog(Context context) {
        super(context);
    }

    public DDDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
