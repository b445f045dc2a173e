package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subtitle settings of Dingmoji (animated emoji) as the remote config describes them, kept as
 * the config's JSON object; the default has no settings.
 */
public final class DingmojiSubTitleModel {
    private final JSONObject settings;

    private DingmojiSubTitleModel(JSONObject settings) {
        this.settings = settings;
    }

    /** The model of a config string, or null when it is not a JSON object. */
    public static DingmojiSubTitleModel fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new DingmojiSubTitleModel(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static DingmojiSubTitleModel obtainDefault() {
        return new DingmojiSubTitleModel(new JSONObject());
    }

    @Override
    public String toString() {
        return settings.toString();
    }
}
