package com.alibaba.android.rimet.realm.strategy;

/** Hears whether a realm strategy intercepted an action. */
public interface InterceptListener {
    void onInterceptResult(boolean intercepted);
}
