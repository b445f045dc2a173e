/*
 * Stand-in for the live streaming engine (outside code, not served by any registry): the running
 * push stream and its numeric properties by index. The native engine is not here, so no stream
 * is ever running: current() is null.
 */
package com.taobao.taolive;

public class TaoLive {

    private TaoLive() {
    }

    /** The running push stream, or null when none is. */
    public static TaoLive current() {
        return null;
    }

    public double get_property_double(int index) {
        return 0;
    }

    public int get_property_int(int index) {
        return 0;
    }

    public long get_property_long(int index) {
        return 0;
    }
}
