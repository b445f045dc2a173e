package com.alibaba.android.dingtalkbase.widgets.richtext;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Finds the rich text inside a message body's JSON.
 */
public final class RichTextJsonUtils {

    private RichTextJsonUtils() {
    }

    /**
     * The object holding the rich text's items: the root itself when it has "items", else the
     * "text" of its first content block ("contents"), else null.
     */
    public static JSONObject getRichTextObject(JSONObject root) {
        if (root == null) {
            return null;
        }
        if (root.get("items") instanceof JSONArray) {
            return root;
        }
        JSONArray contents = root.getJSONArray("contents");
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        Object first = contents.get(0);
        if (!(first instanceof JSONObject)) {
            return null;
        }
        return ((JSONObject) first).getJSONObject("text");
    }
}
