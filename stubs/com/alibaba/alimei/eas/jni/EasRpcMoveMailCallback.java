/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** Result callback of one engine call; the engine reports failures through onException. */
public abstract class EasRpcMoveMailCallback {
    public abstract void onException(EasException e);
}
