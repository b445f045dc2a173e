package com.alibaba.android.mozisdk.mozi.idl.models;

/** A device's real-time translation task: its id and the meeting made for it. */
public class RtcTranslateTaskModel {
    public Long rtcTranslateTaskId;
    public MoziConfCreateResultModel moziConfCreateResultDTO;
}
