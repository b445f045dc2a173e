/*
 * Stand-in for the long-link client's network listener (outside code, not served by any
 * registry): what the link tells about its state, and the answer to a round-trip measurement.
 */
package com.laiwang.protocol.android;

public interface NetworkListener {
    /** The link is up and authenticated. */
    void onConnected();

    /** The link went down. */
    void onDisconnected();

    /** The link needs the account's token before it can authenticate. */
    void onAccountTokenRequired();

    /** The answer to a round-trip time measurement of the link. */
    interface OnDetechRTTListener {
        /** No round trip could be measured (no link, or it timed out). */
        void onFail();

        void onRTT(long rttMillis);
    }

    /** A listener that does nothing; subclasses override what they need. */
    class NetworkListenerAdapter implements NetworkListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onAccountTokenRequired() {
        }
    }
}
