/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; the mail server stand-in answers its calls (AliEasSDK).
 */
package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;

/** The mails the server reported in a mail sync of one folder. */
public class EasSyncMailResult {
    /** The key to sync the folder from next time. */
    public String syncKey;
    public ArrayList<EasMail> mails = new ArrayList<>();
}
