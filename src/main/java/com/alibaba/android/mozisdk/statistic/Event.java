package com.alibaba.android.mozisdk.statistic;

/** An event of a meeting session, told to its event listeners; the code says what happened. */
public class Event {
    public final int code;

    public Event(int code) {
        this.code = code;
    }
}
