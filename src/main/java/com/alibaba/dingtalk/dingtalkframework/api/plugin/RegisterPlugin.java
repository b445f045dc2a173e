package com.alibaba.dingtalk.dingtalkframework.api.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the class as a plugin under its name. The build indexes every class that carries it
 * (build/PluginIndex.java), and PluginManager finds it by that name, by its groups and by the
 * classes it extends.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterPlugin {
    String value();

    String[] groups() default {};

    PluginCacheType cacheType() default PluginCacheType.CACHE;

    String description() default "";
}
