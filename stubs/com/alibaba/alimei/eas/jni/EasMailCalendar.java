/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** The meeting a meeting request or response is about. */
public class EasMailCalendar {
    /** Start, in milliseconds since the epoch. */
    public long dtstart;
    public EasAddress from;
    public String descriptions;
}
