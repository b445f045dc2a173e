package com.alibaba.android.dingtalk.common.multimedia.record;

/**
 * Why a recording failed: the kind of failure, and the recorder's own code and message when it
 * gave them.
 */
public class RecordError {

    /** Kinds of recording failures. */
    public enum Code {
        Internal
    }

    private Code code;
    private String errorCode;
    private String errorMessage;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "RecordError{code=" + code + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + '}';
    }
}
