package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller.HeightProvider;

/**
 * What a footer asks of the tool row that holds it: the container its view is inflated in, its
 * low (peek) height, and closing the footer when the user drags it away.
 */
public interface IFooterHost {

    View getInputFooterContainer();

    HeightProvider peekHeightProvider();

    void notifyFooterDragDismissStart();

    void hideFooterContainerByDrag();
}
