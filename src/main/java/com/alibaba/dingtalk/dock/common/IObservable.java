package com.alibaba.dingtalk.dock.common;

/**
 * A value that observers can watch.
 */
public interface IObservable<T> {
    /** The current value. */
    T get();

    /** Sets the value and tells the observers; returns whether it was accepted. */
    boolean set(T value);

    /** Adds the observer (once); it hears later changes. */
    void regist(IObserver<T> observer);

    /** Adds the observer (once); with immediate, it is told the current value right away. */
    void regist(IObserver<T> observer, boolean immediate);

    void unregist(IObserver<T> observer);
}
