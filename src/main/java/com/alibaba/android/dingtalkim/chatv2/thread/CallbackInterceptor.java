package com.alibaba.android.dingtalkim.chatv2.thread;

/**
 * Looks at a load's result before it is handed on, and may keep it (a result for a page that
 * moved on, for instance): a true answer consumes the result.
 */
public interface CallbackInterceptor {
    boolean shouldIntercept(Object data);
}
