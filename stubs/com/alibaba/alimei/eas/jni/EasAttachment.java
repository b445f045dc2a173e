/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** An attachment handed to the engine with a mail; contentUri is the local file's path. */
public class EasAttachment {
    public String fileName;
    public String mimeType;
    public String contentId;
    public String attachmentId;
    public long size;
    public String contentUri;
}
