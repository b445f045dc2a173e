package com.alibaba.dingtalk.flashminutes.offline.offlinerecord;

/**
 * One offline minutes recording (a meeting recorded on this device without a connection); its
 * behaviors are attached to it while it runs.
 */
public class OfflineRecordSession {
}
