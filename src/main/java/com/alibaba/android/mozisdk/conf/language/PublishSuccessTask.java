/*
 * Finishes a successful translator publish: stores the requested item as translateTarget, closes
 * the trace, passes the server result to the caller, then clears inSettingTranslate.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.statistic.StatisticReporter;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.CallbackUtils2;

public class PublishSuccessTask implements Runnable {
    public final PublishCallback callback;
    public final MoziConfCommonResult result;

    public PublishSuccessTask(PublishCallback callback, MoziConfCommonResult result) {
        super();
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        DDLog.info("LanguageService", "setSelectedTranslate onSuccess");
        // The target changes here, after the server accepted the mix, so a failed publish leaves
        // it unchanged.
        LanguageServiceImpl.setTranslateTargetField(callback.owner, callback.item);
        StatisticReporter.getInstance().success(callback.trace);
        CallbackUtils2.notifySuccess(callback.callback, result);
        LanguageServiceImpl.setInSettingTranslateFor(callback.owner, false);
    }
}
