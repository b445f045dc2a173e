package com.alibaba.android.sharpeyes.controller;

/** Whether the assistant has a network. */
public enum NetworkStatus {
    CONNECTED,
    DISCONNECTED
}
