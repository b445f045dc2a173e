package com.alibaba.lightapp.runtime.plugin.exclusive.helper;

/**
 * Hears how a transfer goes: its progress (0 to 100), then its result or its error.
 */
public interface FlowListener<T> {
    void done(T result);

    void pending(int progress);

    void error(int code, String message);
}
