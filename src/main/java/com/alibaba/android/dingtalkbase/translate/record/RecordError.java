package com.alibaba.android.dingtalkbase.translate.record;

/**
 * Why a recording failed: the kind of failure, and the recorder's own code and message when it
 * gave them.
 */
public class RecordError {

    /** Kinds of recording failures. */
    public enum Code {
        Internal, NoPermission
    }

    private Code code;
    private String detailCode;
    private String message;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getDetailCode() {
        return detailCode;
    }

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "RecordError{code=" + code + ", detailCode=" + detailCode + ", message=" + message + '}';
    }
}
