package com.alibaba.lightapp.runtime.miniapp;

/** Gets the first look at the events a widget's template raises. */
public interface DXHandlerEventInterceptor {
}
