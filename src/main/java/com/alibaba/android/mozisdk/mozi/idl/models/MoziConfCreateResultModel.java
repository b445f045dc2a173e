package com.alibaba.android.mozisdk.mozi.idl.models;

/** A meeting the server made: its conference id. */
public class MoziConfCreateResultModel {
    public String conferenceId;
}
