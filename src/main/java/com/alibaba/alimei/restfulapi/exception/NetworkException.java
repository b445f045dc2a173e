package com.alibaba.alimei.restfulapi.exception;

/**
 * A call to the mail server that failed on the way (no network, timeout, broken connection)
 * rather than being answered with an error.
 */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
