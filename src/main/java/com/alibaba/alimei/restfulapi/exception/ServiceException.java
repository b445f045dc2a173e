package com.alibaba.alimei.restfulapi.exception;

/**
 * A call the mail server (or the Exchange engine) answered with an error: its result code and
 * message.
 */
public class ServiceException extends Exception {
    private final int resultCode;

    public ServiceException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
