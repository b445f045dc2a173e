package com.alibaba.android.mozisdk.conf;

/** A request to turn this client's camera on or off, with the reason for it. */
public class CameraToggleParam {
    private final boolean open;
    private final boolean report;
    private final ConfMember.StateCause cause;

    /**
     * @param open   the camera's new state
     * @param report whether the change is reported to the meeting
     * @param cause  why the camera changes
     */
    public CameraToggleParam(boolean open, boolean report, ConfMember.StateCause cause) {
        this.open = open;
        this.report = report;
        this.cause = cause;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isReport() {
        return report;
    }

    public ConfMember.StateCause getCause() {
        return cause;
    }
}
