package com.alibaba.android.mozisdk.framework.extension;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Extra fields attached to a meeting or a participant, as text values by key. */
public class ValueExtension {
    private final Map<String, String> values;

    public ValueExtension(Map<String, String> values) {
        this.values = values == null ? Collections.<String, String>emptyMap() : new HashMap<>(values);
    }

    /** The value of the key, or null when there is none. */
    public String getString(String key) {
        return values.get(key);
    }
}
