package com.alibaba.android.dingtalk.anrcanary.base.stack;

/**
 * Reads a thread's stack for an ANR report, as text; getters differ in how much they add to the
 * frames (thread state, nothing at all).
 */
public interface IAnnotatedThreadStackTraceGetter {
    String getAnnotatedStackTrace(Thread thread);
}
