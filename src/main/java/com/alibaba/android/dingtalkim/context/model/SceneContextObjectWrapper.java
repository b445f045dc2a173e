package com.alibaba.android.dingtalkim.context.model;

/**
 * The answer of a scene context query: the scene's data, of the type the query asked for.
 */
public class SceneContextObjectWrapper<T> {
    public T contextData;
}
