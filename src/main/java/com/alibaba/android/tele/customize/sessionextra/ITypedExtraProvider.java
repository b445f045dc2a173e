package com.alibaba.android.tele.customize.sessionextra;

import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.BaseConfManager;

/**
 * Makes the session helper of one class: it says which class is its own and makes one for a
 * session.
 */
public interface ITypedExtraProvider {
    boolean isOwnType(Class<?> clazz);

    BaseConfManager createInstance(IConfSession session);
}
