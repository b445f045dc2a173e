/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** How a mail is sent: as a new mail, or as a reply or forward that the server completes. */
public enum EasSendMailMode {
    NORMAL,
    SMART_REPLY,
    SMART_FORWARD
}
