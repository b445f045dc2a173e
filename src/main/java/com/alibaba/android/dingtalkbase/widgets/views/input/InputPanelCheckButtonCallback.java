package com.alibaba.android.dingtalkbase.widgets.views.input;

/** Decides whether the panel's send button may be used for what the panel holds. */
public interface InputPanelCheckButtonCallback {

    boolean isSendEnabled(String content, int mediaCount);
}
