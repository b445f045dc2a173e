package com.alibaba.alimei.restfulapi.support;

import com.google.gson.Gson;

/**
 * The Gson the mail SDK shares for its JSON.
 */
public final class GsonTools {
    private static final Gson GSON = new Gson();

    private GsonTools() {
    }

    public static Gson getGsonInstance() {
        return GSON;
    }
}
