/*
 * Stand-in for the QuickJS binding of the script engine library (outside code, not served by any
 * registry). There is no native engine here: a value handle is a number standing for a value
 * kept by this class, and only the tag of each value (QuickJS numbering: 2 null, 3 undefined) is
 * kept.
 */
package com.taobao.hyengine.hyquickjs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class QuickJS {
    public static final int TAG_NULL = 2;
    public static final int TAG_UNDEFINED = 3;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Integer> TAGS = new ConcurrentHashMap<>();

    private QuickJS() {
    }

    public static long createValueUndefined(long context) {
        return create(TAG_UNDEFINED);
    }

    public static long createValueNull(long context) {
        return create(TAG_NULL);
    }

    /** The tag of the value behind the handle; undefined for an unknown handle. */
    public static int getValueTag(long value) {
        Integer tag = TAGS.get(value);
        return tag == null ? TAG_UNDEFINED : tag;
    }

    private static long create(int tag) {
        long handle = NEXT_HANDLE.getAndIncrement();
        TAGS.put(handle, tag);
        return handle;
    }
}
