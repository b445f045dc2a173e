/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** A failure reported by the engine: a code and a message. */
public class EasException {
    private final EasErrorCode errCode;
    private final String errMsg;

    public EasException(EasErrorCode errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public EasErrorCode getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        return "EasException{errCode=" + errCode + ", errMsg=" + errMsg + "}";
    }
}
