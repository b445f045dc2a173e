package com.alibaba.dingtalk.flutterinterface;

/**
 * Told when a Flutter page could not be opened, with the error code and message.
 */
public interface FlutterFailBack {
    void onFailBack(String errorCode, String errorMessage);
}
