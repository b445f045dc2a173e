package com.alibaba.android.mozisdk.conf;

/** How a change of this client's microphone is made: its reason and whether it is reported. */
public class MediaStateParam {
    private final ConfMember.StateCause cause;
    private final boolean report;
    private final boolean force;

    /**
     * @param cause  why the microphone changes
     * @param report whether the change is reported to the meeting
     * @param force  whether it applies even when the host has muted everyone
     */
    public MediaStateParam(ConfMember.StateCause cause, boolean report, boolean force) {
        this.cause = cause;
        this.report = report;
        this.force = force;
    }

    public ConfMember.StateCause getCause() {
        return cause;
    }

    public boolean isReport() {
        return report;
    }

    public boolean isForce() {
        return force;
    }
}
