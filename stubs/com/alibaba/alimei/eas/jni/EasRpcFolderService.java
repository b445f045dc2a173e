/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** Folder operations for one account; results come back through the callback. */
public abstract class EasRpcFolderService {
    /** Syncs the folder list from the given sync key ("0" for a full sync). */
    public abstract void syncFolder(String syncKey, EasRpcSyncFolderCallback callback);
}
