package com.alibaba.doraemon.utils;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Reuses byte buffers for I/O: a buffer asked for with a size is one returned earlier of exactly
 * that size, or a new one. At most a few buffers of each size are kept, up to 256 KB in all.
 */
public final class ByteArrayPool {
    private static final int MAX_PER_SIZE = 4;
    private static final int MAX_POOLED_BYTES = 256 * 1024;
    private static final Map<Integer, ArrayDeque<byte[]>> POOL = new HashMap<>();
    private static int pooledBytes;

    private ByteArrayPool() {
    }

    /** A buffer of the size; its contents are whatever its last user left. */
    public static synchronized byte[] getBuf(int size) {
        ArrayDeque<byte[]> buffers = POOL.get(size);
        byte[] buffer = buffers == null ? null : buffers.pollFirst();
        if (buffer == null) {
            return new byte[size];
        }
        pooledBytes -= size;
        return buffer;
    }

    /** Gives the buffer back; the caller must not touch it afterwards. */
    public static synchronized void returnBuf(byte[] buffer) {
        if (buffer == null || buffer.length == 0 || pooledBytes + buffer.length > MAX_POOLED_BYTES) {
            return;
        }
        ArrayDeque<byte[]> buffers = POOL.get(buffer.length);
        if (buffers == null) {
            buffers = new ArrayDeque<>();
            POOL.put(buffer.length, buffers);
        }
        if (buffers.size() >= MAX_PER_SIZE) {
            return;
        }
        for (byte[] pooled : buffers) {
            if (pooled == buffer) {
                return;
            }
        }
        buffers.addFirst(buffer);
        pooledBytes += buffer.length;
    }
}
