/*
 * Gives the meeting screens their own popup menu type; the behaviour all comes from
 * DtListPopupWindow.
 */
package com.alibaba.android.teleconf.popup;

import android.content.Context;

import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow;

/** The meeting screens' drop-down menu. */
public class TeleListPopupWindow extends DtListPopupWindow {

    public TeleListPopupWindow(Context context) {
        super(context);
    }
}
