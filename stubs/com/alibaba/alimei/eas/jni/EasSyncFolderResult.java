/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;

/** The folders the server reported in a folder sync. */
public class EasSyncFolderResult {
    /** The server asks for a full resync of the folders. */
    public boolean fullForceSync;
    /** The key to sync from next time. */
    public String syncKey;
    public ArrayList<EasFolder> folders = new ArrayList<>();
}
