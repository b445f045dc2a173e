/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;

/** A mail handed to the engine. */
public class EasMail {
    public String serverId;
    public EasAddress from;
    public ArrayList<EasAddress> to;
    public ArrayList<EasAddress> cc;
    public ArrayList<EasAddress> bcc;
    public ArrayList<EasAddress> replyTo;
    public String subject;
    public String htmlBody;
    public long timeStampe;
    /** Importance: 0 low, 1 normal, 2 high. */
    public int prority = 1;
    public ArrayList<EasAttachment> attachList;
    /** Inline resources (pictures of the body). */
    public ArrayList<EasAttachment> resourceList;
    public EasMailCalendar meetingInfo;
    public boolean forwardCalendar;
    public boolean replied;
    public boolean forwarded;
    /** Server id of the mail this one answers or forwards. */
    public String referId;

    /** "reply", "forward" or "new", from the flags. */
    public String getAction() {
        return replied ? "reply" : forwarded ? "forward" : "new";
    }

    @Override
    public String toString() {
        return "EasMail{serverId=" + serverId + ", subject=" + subject + ", action=" + getAction() + "}";
    }
}
