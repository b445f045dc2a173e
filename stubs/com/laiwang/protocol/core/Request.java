/*
 * Stand-in for the long-link protocol's request (outside code, not served by any registry): an
 * action ("/r/...") with headers, a time-out and a body, put together by a builder.
 */
package com.laiwang.protocol.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    private final String action;
    private final Map<String, String> headers;
    private final long timeoutMillis;
    private final byte[] body;

    private Request(Builder builder) {
        this.action = builder.action;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.timeoutMillis = builder.timeoutMillis;
        this.body = builder.body;
    }

    /** Starts a request for the action. */
    public static Builder K(String action) {
        return new Builder(action);
    }

    public static final class Builder {
        private final String action;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private long timeoutMillis;
        private byte[] body;

        Builder(String action) {
            this.action = action;
        }

        /** Adds a header. */
        public Builder c(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Sets the time-out in milliseconds. */
        public Builder h(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /** Sets the body. */
        public Builder e(byte[] body) {
            this.body = body;
            return this;
        }

        /** Builds the request. */
        public Request b() {
            return new Request(this);
        }
    }
}
