/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** Result callback of a mail sync: the mails the server reported, or a failure. */
public abstract class EasRpcSyncMailCallback {
    public void onSuccess(EasSyncMailResult result) {
    }

    public abstract void onException(EasException e);
}
