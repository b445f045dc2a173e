package com.alibaba.alimei.framework;

/**
 * Error kinds of the mail SDK, each with its code and a default message.
 */
public enum SDKError {
    Unknown("1000", "unknown error"),
    AccountNotLogin("1001", "account not logged in");

    private final String errorCode;
    private final String errorMsg;

    SDKError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
