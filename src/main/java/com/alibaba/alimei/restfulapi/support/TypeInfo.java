package com.alibaba.alimei.restfulapi.support;

import java.lang.reflect.Type;

/**
 * The Java type a response body is to be read into.
 */
public class TypeInfo {
    private final Type type;

    public TypeInfo(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
