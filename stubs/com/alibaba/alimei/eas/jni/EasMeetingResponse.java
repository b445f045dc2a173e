/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** The answer to a meeting request. */
public enum EasMeetingResponse {
    NO_RESPONSE,
    ACCECPTED,
    DECLINED,
    TENTATIVE
}
