package com.alibaba.android.mozisdk.mozi.rpc.quic;

/**
 * A QUIC connection to the meeting's call proxy, shared by the meeting's requests and pushes.
 */
public interface QuicClient {
    /** Closes the connection; the client can't be used afterwards. */
    void destroy();
}
