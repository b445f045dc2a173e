package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A list popup of the app's style: a menu below its anchor, as wide as its widest row.
 */
public class DtListPopupWindow extends ListPopupWindow {
    public DtListPopupWindow(Context context) {
        super(context);
        setModal(true);
        setWidth(Math.round(200 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
