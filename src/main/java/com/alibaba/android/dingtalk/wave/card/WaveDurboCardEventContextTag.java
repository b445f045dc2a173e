/*
 * Holds a context key, a unique id and an optional ext string for a card event. toContextJsonStr
 * turns a tag into a JSON string through JsonUtils.
 */
package com.alibaba.android.dingtalk.wave.card;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import unnamed.JsonUtils;

public class WaveDurboCardEventContextTag implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    public String contextKey;
    public String ext;
    public String uniqueId;

    public WaveDurboCardEventContextTag(@NonNull String contextKey, @NonNull String uniqueId, String ext) {
        this.contextKey = contextKey;
        this.uniqueId = uniqueId;
        this.ext = ext;
    }

    public static String toContextJsonStr(@NonNull WaveDurboCardEventContextTag waveDurboCardEventContextTag) {
        ISurgeon iSurgeon = $surgeonFlag;
        // An installed handler for this id replaces the JSON conversion entirely.
        if (InstrumentAPI.support(iSurgeon, "-537838068")) {
            return (String) iSurgeon.surgeon$dispatch("-537838068", new Object[]{waveDurboCardEventContextTag});
        }
        return JsonUtils.toJsonString(waveDurboCardEventContextTag);
    }
}
