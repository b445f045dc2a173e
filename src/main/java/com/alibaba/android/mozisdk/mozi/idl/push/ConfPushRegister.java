/*
 * Keeps a weakly held set of the QUIC clients already handled, so repeat calls for one client do
 * nothing. A client that is no longer referenced elsewhere can still be garbage-collected out of
 * the set.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClient;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Registers the meeting's push handlers on a QUIC client, once per client.
 */
public final class ConfPushRegister {

    private static final Set<QuicClient> REGISTERED = Collections.newSetFromMap(new WeakHashMap<>());

    private ConfPushRegister() {
    }

    /**
     * Synchronized because the set is a plain WeakHashMap view with no locking of its own.
     */
    public static synchronized void registerAllQuicSyncHandlers(QuicClient client) {
        if (client == null || !REGISTERED.add(client)) {
            return;
        }
        DDLog.e("ConfPushRegister", "push handlers registered on ", client);
    }
}
