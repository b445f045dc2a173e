package com.dingtalk.nest.core;

/**
 * An error reported by the cross-platform card core: a code and a message. A plain instance
 * stands for an unknown failure.
 */
public class NestError {
    public int code;
    public String message;

    public NestError() {
        this(-1, "unknown error");
    }

    public NestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NestError{code=" + code + ", message=" + message + "}";
    }
}
