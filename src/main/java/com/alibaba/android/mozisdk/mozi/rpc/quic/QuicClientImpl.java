package com.alibaba.android.mozisdk.mozi.rpc.quic;

import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.QuicClientConfig;

/**
 * The QUIC client of the meeting: it keeps the configuration it was started with (init) until
 * destroyed. The QUIC transport is not part of the app, so no connection is opened and requests
 * made through it fail as they would without a network.
 */
public class QuicClientImpl implements QuicClient {

    private static final String TAG = "QuicClientImpl";

    private volatile QuicClientConfig config;
    private volatile boolean destroyed;

    public void init(QuicClientConfig config) {
        if (destroyed) {
            DDLog.e(TAG, "init after destroy, ignored");
            return;
        }
        this.config = config;
        DDLog.e(TAG, "init: no QUIC transport, ", config == null ? 0 : config.getServerIps().size(), " servers not reached");
    }

    public QuicClientConfig getConfig() {
        return config;
    }

    public boolean isConnected() {
        return false;
    }

    @Override
    public void destroy() {
        destroyed = true;
        config = null;
    }
}
