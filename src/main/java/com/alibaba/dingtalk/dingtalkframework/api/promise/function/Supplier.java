package com.alibaba.dingtalk.dingtalkframework.api.promise.function;

/** Gives a value. */
public interface Supplier<T> {
    T get();
}
