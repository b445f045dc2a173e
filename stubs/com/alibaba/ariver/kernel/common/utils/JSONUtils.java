/*
 * Stand-in for the mini-app container's JSON helper (outside code, not served by any registry):
 * reads with the JSON library the app uses.
 */
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JSONUtils {
    /** The JSON object of the text; null for empty or malformed text. */
    public static JSONObject parseObject(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The object's value under the key as text; null when absent. */
    public static String getString(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        Object value = object.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
