/*
 * Stand-in for the analytics SDK's page tracker (outside code, not served by any registry): keeps
 * each page's name and properties while the page object lives, and sends nothing.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();

    public synchronized void updatePageName(Object page, String name) {
        pageNames.put(page, name);
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> properties = pageProperties.get(page);
        return properties == null ? new HashMap<String, String>() : new HashMap<>(properties);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        Map<String, String> current = pageProperties.get(page);
        if (current == null) {
            current = new HashMap<>();
            pageProperties.put(page, current);
        }
        if (properties != null) {
            current.putAll(properties);
        }
    }
}
