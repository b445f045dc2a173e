package com.alibaba.dingtalk.flashminutes.offline.sync;

import com.alibaba.dingtalk.flashminutes.idl.model.OfflineFlashMinutesTextResult;

/**
 * Hears each transcribed passage of the offline minutes record being made.
 */
public interface IOfflineFlashMinutesSyncResultListener {
    void onTranscribeResult(OfflineFlashMinutesTextResult result);
}
