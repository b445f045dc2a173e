package com.alibaba.android.dingtalkbase.widgets.views;

/**
 * Manages the panel of common responses (saved phrases the user can drop into the chat input).
 * The chat input of the first commit names it but does not open it.
 */
public class CommonResponsePanelManager {
}
