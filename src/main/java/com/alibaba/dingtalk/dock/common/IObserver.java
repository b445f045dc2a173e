package com.alibaba.dingtalk.dock.common;

/**
 * Told the new value of an {@link IObservable} it is registered with.
 */
public interface IObserver<T> {
    void onChange(T value);
}
