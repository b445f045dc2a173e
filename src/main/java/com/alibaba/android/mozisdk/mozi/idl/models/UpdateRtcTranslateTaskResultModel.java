package com.alibaba.android.mozisdk.mozi.idl.models;

/** The answer to setting a device's real-time translation task: the task as it now is. */
public class UpdateRtcTranslateTaskResultModel {
    public RtcTranslateTaskModel rtcTranslateTask;
}
