package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: a spinner with a message while work runs.
 */
public class DDProgressDialog extends ProgressDialog {

    public DDProgressDialog(Context context) {
        super(context);
    }

    /** Builds and shows one. */
    public static DDProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate,
        boolean cancelable) {
        DDProgressDialog dialog = new DDProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
