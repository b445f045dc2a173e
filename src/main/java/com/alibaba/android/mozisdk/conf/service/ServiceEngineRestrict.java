package com.alibaba.android.mozisdk.conf.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Which meeting engines a session service runs in. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceEngineRestrict {
    Scope value();

    enum Scope {
        ALL
    }
}
