package com.alibaba.android.dingtalkim.topic.object;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

/**
 * A text emotion: a short text drawn on a background, sent as a reply. An emotion the user made
 * but has not saved yet has no emotionId.
 */
public class TextEmotionObject implements Serializable {
    public String emotionId;
    public String text;
    /** Short texts longer than the bubble are drawn from longText. */
    public String longText;
    public String backgroundId;
    public String backgroundMediaId;
    public int benefitType;

    /** Parses the JSON form of an emotion; null for empty or malformed text. */
    public static TextEmotionObject fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, TextEmotionObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The emotion of the server's (IDL) form, which is its JSON text; same as fromJson. */
    public static TextEmotionObject fromIdl(String json) {
        return fromJson(json);
    }
}
