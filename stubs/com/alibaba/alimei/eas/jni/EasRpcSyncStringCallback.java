/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** Result callback of a send: progress, then the server's answer or a failure. */
public abstract class EasRpcSyncStringCallback {
    public abstract void onProgress(int percent);

    public abstract void onSuccess(String result);

    public abstract void onException(EasException e);
}
