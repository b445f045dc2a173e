package com.alibaba.android.sharpeyes.controller;

/** Whether the assistant has a network, and the hint the main screen shows without one. */
public enum NetworkStatus {
    CONNECTED(""),
    DISCONNECTED("网络连接不可用，请检查网络设置");

    private final String hintText;

    NetworkStatus(String hintText) {
        this.hintText = hintText;
    }

    /** Whether the main screen replaces the agent status by a network hint. */
    public boolean shouldShowNetworkHint() {
        return this != CONNECTED;
    }

    /** The network hint of this status; empty when connected. */
    public String getHintText() {
        return hintText;
    }
}
