/*
 * Stand-in for the JSON library's type token (outside code, not served by any registry).
 * A subclass such as {@code new TypeReference<Map<String, Long>>() {}} captures its type
 * argument, which the stand-in JSON hands to Gson.
 */
package com.alibaba.fastjson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeReference<T> {
    private final Type type;

    protected TypeReference() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new JSONException("TypeReference needs a type argument");
        }
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
