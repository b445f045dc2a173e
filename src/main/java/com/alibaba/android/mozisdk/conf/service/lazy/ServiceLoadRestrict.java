package com.alibaba.android.mozisdk.conf.service.lazy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** When a session service is made: with the session (PRE) or on its first use (WHEN_USE). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceLoadRestrict {
    LoadScope value();

    enum LoadScope {
        PRE,
        WHEN_USE
    }
}
