package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

/**
 * Told about the footers (emotion, voice ... panels) under the rich editor's tool row: a footer's
 * view was made, a footer shows or hides, or the user starts dragging it away.
 */
public interface InputFooterListener {

    void onInitView(View footerView, RichEditButtonTypeEnum type);

    void onShow(RichEditButtonTypeEnum type);

    void onHide(RichEditButtonTypeEnum type);

    default void onDragDismissStart() {
    }
}
