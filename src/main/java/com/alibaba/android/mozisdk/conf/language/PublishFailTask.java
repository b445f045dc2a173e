/*
 * Finishes a failed translator publish: logs, records the failure on the trace, fails the caller's
 * callback, then clears inSettingTranslate.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.statistic.StatisticReporter;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.CallbackUtils2;
import unnamed.ErrorInfo;

public class PublishFailTask implements Runnable {
    public final PublishCallback callback;
    public final ErrorInfo error;

    public PublishFailTask(PublishCallback callback, ErrorInfo error) {
        super();
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        DDLog.error("LanguageService", "setSelectedTranslate onFail");
        StatisticReporter.getInstance().fail(callback.trace, error);
        CallbackUtils2.notifyFail(callback.callback, error);
        // translateTarget is left as it was, and clearing the flag lets the next
        // setTranslateTarget call go ahead.
        LanguageServiceImpl.setInSettingTranslateFor(callback.owner, false);
    }
}
