package com.alibaba.android.mozisdk.mozi.idl.models;

/** The answer about a device's real-time translation task: the task as the server keeps it. */
public class CreateRtcTranslateTaskResultModel {
    public RtcTranslateTaskModel rtcTranslateTask;
}
