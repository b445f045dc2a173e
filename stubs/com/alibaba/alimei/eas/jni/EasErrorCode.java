/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** Error codes of the engine. */
public enum EasErrorCode {
    /** The engine could not reach the server (no mail server is set). */
    NETWORK_ERROR(-1),
    /** The server does not keep the account (HTTP-like 401, as an Exchange server answers). */
    AUTH_FAILED(401);

    private final int value;

    EasErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
