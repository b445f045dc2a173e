package com.alibaba.android.flash.home.dinger.data;

/**
 * The device's answer to a recording command: the id of the file it records (fid) and its
 * recording state afterwards.
 */
public class DingerRecordOperateRspObject {
    private final long fid;
    private final String audioStatus;

    public DingerRecordOperateRspObject(long fid, String audioStatus) {
        this.fid = fid;
        this.audioStatus = audioStatus;
    }

    public long getFid() {
        return fid;
    }

    public String getAudioStatus() {
        return audioStatus;
    }
}
