/*
 * Stand-in for the long-link protocol's constants (outside code, not served by any registry):
 * the status a reply carries.
 */
package com.laiwang.protocol.core;

public final class Constants {
    private Constants() {
    }

    /** The status of a reply, with its numeric code. */
    public enum Status {
        OK(200),
        NETWORK_BROKEN(-1);

        public final int code;

        Status(int code) {
            this.code = code;
        }
    }
}
