/*
 * Finishes a failed language subscribe: logs, records the failure, fails the caller's callback,
 * then clears both inSettingLanguage and remoteStream.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.statistic.StatisticReporter;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.CallbackUtils2;
import unnamed.ErrorInfo;

public class SubscribeFailTask implements Runnable {
    public final SubscribeCallback callback;
    public final ErrorInfo error;

    public SubscribeFailTask(SubscribeCallback callback, ErrorInfo error) {
        super();
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        DDLog.error("LanguageService", "setSelectedLanguage onFail");
        StatisticReporter.getInstance().fail(callback.trace, error);
        CallbackUtils2.notifyFail(callback.callback, error);
        LanguageServiceImpl.setInSettingLanguageFor(callback.owner, false);
        // remoteStream was set before subscribing; clearing it keeps the next selection from
        // unsubscribing a stream that never became active.
        LanguageServiceImpl.setRemoteStreamFor(callback.owner, null);
    }
}
