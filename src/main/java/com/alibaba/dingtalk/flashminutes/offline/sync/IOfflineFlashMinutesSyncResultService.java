package com.alibaba.dingtalk.flashminutes.offline.sync;

import com.alibaba.dingtalk.flashminutes.idl.model.TranscribeResult;

/**
 * Takes the transcription events pushed for offline minutes records and hands the passages of
 * the current record to its subscribers.
 */
public interface IOfflineFlashMinutesSyncResultService {
    void parseTranscribeResult(TranscribeResult result);

    void subscribeTranscribeResult(IOfflineFlashMinutesSyncResultListener listener);

    void unSubscribeTranscribeResult(IOfflineFlashMinutesSyncResultListener listener);

    void onDestroy();
}
