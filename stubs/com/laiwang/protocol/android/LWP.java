/*
 * Stand-in for the long-link client of the RPC layer (outside code, not served by any
 * registry). There is no server here: the link never connects, and the server clock is the
 * device clock, since no offset to it was ever learnt.
 */
package com.laiwang.protocol.android;

import com.laiwang.protocol.core.Constants;
import com.laiwang.protocol.core.Request;
import com.laiwang.protocol.core.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LWP {
    private static final List<NetworkListener> LISTENERS = new CopyOnWriteArrayList<>();

    private LWP() {
    }

    /** Adds a listener of the link's state; without a server it is never told of a connection. */
    public static void addNetworkListener(NetworkListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /** Measures the link's round trip within timeoutMillis; with no link it fails at once. */
    public static void detechRTT(long timeoutMillis, NetworkListener.OnDetechRTTListener listener) {
        if (listener != null) {
            listener.onFail();
        }
    }

    /** Whether the long link is up and authenticated: never, without a server. */
    public static boolean isLwpConnected() {
        return false;
    }

    /** The server's time in milliseconds, estimated from the device clock. */
    public static long currentServerTime() {
        return System.currentTimeMillis();
    }

    /** Sends a request over the link; with no link the reply is a broken-network status. */
    public static void ask(Request request, Reply<c> reply) {
        if (reply != null) {
            reply.on(new c(Constants.Status.NETWORK_BROKEN, null));
        }
    }
}
