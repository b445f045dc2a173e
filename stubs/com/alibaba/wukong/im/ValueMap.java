/*
 * Part of the stand-in IM client library (outside code, not served by any registry): a
 * thread-safe map of string values, as conversations, messages and contents keep their
 * extension values. Reads hand out copies; a null value removes its key.
 */
package com.alibaba.wukong.im;

import java.util.HashMap;
import java.util.Map;

final class ValueMap {
    private final Map<String, String> values = new HashMap<>();

    synchronized Map<String, String> copy() {
        return new HashMap<>(values);
    }

    synchronized String get(String key) {
        return values.get(key);
    }

    synchronized void set(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** Sets each given value; null entries remove their keys, keys not given stay. */
    synchronized void setAll(Map<String, String> changes) {
        if (changes == null) {
            return;
        }
        for (Map.Entry<String, String> entry : changes.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
    }
}
