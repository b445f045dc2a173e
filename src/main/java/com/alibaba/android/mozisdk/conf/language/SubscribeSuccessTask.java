/*
 * Finishes a successful language subscribe: if the stream is still the owner's remoteStream, it
 * enables the stream's VAD events and makes its language the selection; it then closes the trace,
 * answers the caller and clears inSettingLanguage.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.statistic.StatisticReporter;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.CallbackUtils2;

public class SubscribeSuccessTask implements Runnable {
    public final SubscribeCallback callback;
    public final Object result;

    public SubscribeSuccessTask(SubscribeCallback callback, Object result) {
        super();
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        DDLog.error("LanguageService", "setSelectedLanguage onSuccess: " + callback.language.label);
        // A stream dropped while the subscribe was pending (a fall back to the source) stays
        // dropped.
        if (callback.owner.remoteStream == callback.stream) {
            LanguageServiceImpl.enableVadNotifierFor(callback.owner, callback.stream,
                    true);
            callback.owner.notifyLanguageChanged(callback.language);
            LanguageServiceImpl.setRemoteStreamFor(callback.owner, callback.stream);
        }
        StatisticReporter.getInstance().success(callback.trace);
        // The caller gets success even when the stream was dropped meanwhile, in which case no
        // language is selected.
        CallbackUtils2.notifySuccess(callback.callback, result);
        LanguageServiceImpl.setInSettingLanguageFor(callback.owner, false);
    }
}
