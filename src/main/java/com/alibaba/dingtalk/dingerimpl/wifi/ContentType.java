package com.alibaba.dingtalk.dingerimpl.wifi;

/**
 * The steps of moving recordings from the device over its Wi-Fi hotspot, each shown by its own
 * content view.
 */
public enum ContentType {
    Connecting,
    Transferring,
    WifiError,
    Finished
}
