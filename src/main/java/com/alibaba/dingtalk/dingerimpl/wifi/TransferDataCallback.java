package com.alibaba.dingtalk.dingerimpl.wifi;

/**
 * The screen hosting the Wi-Fi transfer's content views: it shows their title, switches between
 * them, and handles retry and help.
 */
public interface TransferDataCallback {

    void setTitle(String title);

    void switchContent(ContentType type);

    /** Starts the transfer again from the current step. */
    void onRetry();

    /** Shows help for connecting to the device. */
    void onHelp();
}
