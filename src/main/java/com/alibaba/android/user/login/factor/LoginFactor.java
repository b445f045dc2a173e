package com.alibaba.android.user.login.factor;

/**
 * One way of proving who is logging in (a password, a code, a device key ...), named by its code.
 */
public interface LoginFactor {
    String code();
}
