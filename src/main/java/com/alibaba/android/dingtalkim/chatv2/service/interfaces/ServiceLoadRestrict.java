package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * When the page's service manager creates a chat service: EAGER services are created with the
 * page, LAZY ones the first time a part asks for them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceLoadRestrict {
    LoadMode value() default LoadMode.EAGER;

    enum LoadMode {
        EAGER,
        LAZY
    }
}
