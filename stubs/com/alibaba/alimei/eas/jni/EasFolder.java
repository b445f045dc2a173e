/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** A folder the server reported in a folder sync. */
public class EasFolder {
    public String serverId;
    public String parentId;
    public String displayName;
    /** The engine's folder type, already mapped to the mail SDK's (0 inbox, 3 drafts, 4 outbox, 5 sent). */
    public int type;
}
