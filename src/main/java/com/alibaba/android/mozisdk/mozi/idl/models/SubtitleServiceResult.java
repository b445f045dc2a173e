package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.Marshal;

/** The result of subscribing to a subtitle language: the language the server now sends. */
public final class SubtitleServiceResult implements Marshal {
    public String language;

    @Override
    public void decode(int transportId, Object o) {
        if (transportId == 1) {
            this.language = (String) o;
        }
    }
}
