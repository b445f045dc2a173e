package com.alibaba.android.mozisdk.mozi.client;

/** A stream of the meeting's media server that this client can subscribe to. */
public interface MoziRemoteStream {
    /** The id of this client's subscription to the stream; null while not subscribed. */
    String getSubscriptionId();

    /** A short description of the stream, for logs. */
    String getDesc();
}
