package com.alibaba.android.rimet.biz.secaop;

import com.alibaba.wireless.security.aopsdk.Invocation;

/**
 * A proxy that the security SDK asks about each intercepted platform call: whether it takes
 * part, whether the call is one of its own, and what to do before and after the real call (it may
 * block the call and set the result instead).
 */
public interface IAopProxyUtil {
    boolean shouldIntercept();

    boolean isMatch(Invocation invocation);

    void doBeforeInvoke(Invocation invocation);

    void doAfterInvoke(Invocation invocation);
}
