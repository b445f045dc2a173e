package com.alibaba.android.moziapp.extra;

import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.BaseConfManager;

/**
 * Makes the session helpers (managers) that need more than their no-argument constructor; null
 * for a class it does not make.
 */
public interface IExtraProvider {
    <T extends BaseConfManager> T createInstance(IConfSession session, Class<T> clazz);
}
