/*
 * Stand-in for the storage service (OSS) client's byte range (outside code, not served by any
 * registry): first and last byte, both included.
 */
package com.alibaba.sdk.android.oss.model;

public class Range {
    private final long begin;
    private final long end;

    public Range(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    /** The HTTP Range header's value, as in "bytes=0-1023". */
    @Override
    public String toString() {
        return "bytes=" + begin + "-" + end;
    }
}
