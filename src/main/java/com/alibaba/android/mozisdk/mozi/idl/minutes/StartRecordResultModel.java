package com.alibaba.android.mozisdk.mozi.idl.minutes;

/** The answer to starting (or resuming) a minutes recording. */
public class StartRecordResultModel {
}
