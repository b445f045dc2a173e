package com.alibaba.android.dingtalkim.adapters.combinedholder.blessing;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads a blessing card's part, kept as JSON in the message's extension under a key.
 */
final class BlessingJson {
    private static final Gson GSON = new Gson();

    private BlessingJson() {
    }

    /** The part under the key, or null when the message has none or it does not parse. */
    static <T> T parse(Message message, String key, Class<T> type) {
        String json = message == null ? null : message.extension(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
