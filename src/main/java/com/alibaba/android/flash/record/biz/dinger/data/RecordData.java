package com.alibaba.android.flash.record.biz.dinger.data;

import com.alibaba.android.flash.home.dinger.data.DingerDeviceData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What a device recording starts with: the meeting that carries its audio, the device, the minutes
 * task, the file the device records (taskUuid, its fid), when recording started, the start
 * parameters and how often a 4G device's task is kept alive.
 */
public class RecordData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String confId;
    private DingerDeviceData device;
    private Long taskId;
    private String taskUuid;
    private long startTime;
    private long keepAlivePeriodSecond;
    private final HashMap<String, String> params = new HashMap<>();

    public RecordData(String confId, DingerDeviceData device, Long taskId) {
        this.confId = confId;
        this.device = device;
        this.taskId = taskId;
    }

    public String getConfId() {
        return confId;
    }

    public DingerDeviceData getDevice() {
        return device;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public void setTaskUuid(String taskUuid) {
        this.taskUuid = taskUuid;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getKeepAlivePeriodSecond() {
        return keepAlivePeriodSecond;
    }

    public void setKeepAlivePeriodSecond(long keepAlivePeriodSecond) {
        this.keepAlivePeriodSecond = keepAlivePeriodSecond;
    }

    /** The start parameters ("from", "bizType", "display_mode", ...). */
    public Map<String, String> getParams() {
        return params;
    }
}
