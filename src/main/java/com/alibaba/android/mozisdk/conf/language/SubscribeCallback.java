/*
 * Receives the subscribe result for one language selection and hands it to MainHandler4 as a
 * SubscribeSuccessTask or SubscribeFailTask. It carries what those tasks need: the owning service,
 * the chosen language, the stream being subscribed, the trace and the caller's callback.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.ErrorInfo;
import unnamed.LanguageItem;
import unnamed.MainHandler4;
import unnamed.TraceContext;

public class SubscribeCallback implements DDCallback {
    public final LanguageServiceImpl owner;
    public final LanguageItem language;
    /**
     * Compared by reference with the owner's remoteStream to detect that the stream was dropped.
     */
    public final MoziRemoteStream stream;
    public final TraceContext trace;
    public final DDCallback callback;

    public SubscribeCallback(LanguageServiceImpl owner, LanguageItem language,
                             MoziRemoteStream stream, TraceContext trace, DDCallback callback) {
        super();
        this.owner = owner;
        this.language = language;
        this.stream = stream;
        this.trace = trace;
        this.callback = callback;
    }

    @Override
    public void onFail(final ErrorInfo error) {
        MainHandler4.post(new SubscribeFailTask(this, error));
    }

    @Override
    public void onSuccess(Object object) {
        MainHandler4.post(new SubscribeSuccessTask(this, object));
    }
}
