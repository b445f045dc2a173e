/*
 * Receives the result of a translator's mixAudioStreamUpdate and hands it to MainHandler4 as a
 * PublishSuccessTask or PublishFailTask, which update the owning LanguageServiceImpl, close the
 * trace and answer the caller's callback.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.ErrorInfo;
import unnamed.LanguageItem;
import unnamed.MainHandler4;
import unnamed.TraceContext;

public class PublishCallback implements DDCallback<MoziConfCommonResult> {
    /**
     * The tasks read these fields: owner for its flags and item as the new target.
     */
    public final LanguageServiceImpl owner;
    public final LanguageItem item;
    public final TraceContext trace;
    public final DDCallback callback;

    public PublishCallback(LanguageServiceImpl owner, LanguageItem item, TraceContext trace, DDCallback callback) {
        super();
        this.owner = owner;
        this.item = item;
        this.trace = trace;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final MoziConfCommonResult object) {
        MainHandler4.post(new PublishSuccessTask(this, object));
    }

    @Override
    public void onFail(final ErrorInfo error) {
        MainHandler4.post(new PublishFailTask(this, error));
    }
}
