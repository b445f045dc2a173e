package com.alibaba.android.mozisdk.mozi.idl.minutes;

/** The answer to stopping (pausing) a minutes recording. */
public class StopRecordResultModel {
}
