package com.alibaba.android.flash.home.dinger.data;

import java.io.Serializable;

/**
 * The last reported state of a connected recording device: battery levels (a single one, or one
 * per ear for paired devices, with the role of the reporting side and whether its peer is
 * online), the recording state ("recording", "rec_streaming", "paused", ...) and the id of the
 * file being recorded.
 */
public class DingerDeviceStatusData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The device this status belongs to. */
    public long deviceId;
    public int batteryPercent;
    public int batteryPercentLeft;
    public int batteryPercentRight;
    /** 0 when the left side reports, 1 for the right side. */
    public int deviceRole;
    public boolean peerOnline;
    private String audioStatus;
    private String fid;

    public String getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(String audioStatus) {
        this.audioStatus = audioStatus;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
