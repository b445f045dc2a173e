package com.alibaba.android.mozisdk.mozi.client.subscribe;

import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.SubscribeOptions;

/** Subscribes this client to streams of the meeting's media server. */
public interface Subscriber {
    /** Subscribes to the stream; the callback hears whether it worked. */
    void subscribe(MoziRemoteStream stream, SubscribeOptions options, DDCallback<Object> callback);

    /** Ends the subscription to the stream; with release, its resources are freed at once. */
    void unsubscribe(MoziRemoteStream stream, boolean release);
}
