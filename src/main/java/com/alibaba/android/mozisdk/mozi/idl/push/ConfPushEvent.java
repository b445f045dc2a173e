package com.alibaba.android.mozisdk.mozi.idl.push;

/**
 * An event the meeting service pushed, as handed to the app's listeners.
 */
public abstract class ConfPushEvent {

    /** A meeting stopped ringing (answered elsewhere, cancelled ...): the meeting and why. */
    public static class ConfStopRingPushEvent extends ConfPushEvent {
        public String confId;
        public int code;
        public String reason;
    }
}
