package com.alibaba.dingtalk.dingtalkframework.api.promise.function;

/** Takes a value. */
public interface Consumer<T> {
    void accept(T value);
}
