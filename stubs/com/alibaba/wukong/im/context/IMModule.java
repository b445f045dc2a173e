/*
 * Stand-in for the IM client library's module context (outside code, not served by any
 * registry): the library's own implementations of app-facing services, looked up by class. The
 * stand-in library brings none, so every lookup answers null and callers use their own.
 */
package com.alibaba.wukong.im.context;

public final class IMModule {
    private static final IMModule INSTANCE = new IMModule();

    private IMModule() {
    }

    public static IMModule getInstance() {
        return INSTANCE;
    }

    /** The library's implementation of the service; none here. */
    public <T> T getService(Class<T> type) {
        return null;
    }
}
