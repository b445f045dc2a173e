package com.alibaba.android.dingtalkbase.tools;

/**
 * Turns a server error into the text shown to the user; null when it has no text for the error.
 */
public interface ErrorConverter {
    String processError(String code, String message);
}
