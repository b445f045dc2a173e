package com.alibaba.android.rimet.extension.dynamic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;
import unnamed.Logger;

/**
 * The extensions (app entries) that the server hands to named slots of the app's pages. Slots are
 * kept on the device as JSON, one list of items per "group/slot" key; a slot never delivered reads
 * as null. Listeners are registered per slot.
 */
public final class DynamicExtensionManager {
    private static final String TAG = "DynamicExtensionManager";
    private static final String PREFS = "dynamic_extension";
    private static final DynamicExtensionManager INSTANCE = new DynamicExtensionManager();

    private final Map<String, OnExtensionChangedListener> listeners = new ConcurrentHashMap<>();

    private DynamicExtensionManager() {
    }

    public static DynamicExtensionManager getInstance() {
        return INSTANCE;
    }

    /** The slot's items as last delivered, or null when the slot has none stored. */
    public Slot getSlot(String group, String slot) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String raw = prefs.getString(group + "/" + slot, null);
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(raw);
            List<Item> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    items.add(new Item(obj.optString("appKey", null), obj.optString("name", null)));
                }
            }
            return new Slot(slot, items);
        } catch (JSONException e) {
            Logger.e(TAG, "bad slot data: " + slot);
            return null;
        }
    }

    /** Watches one slot; a later registration for the same slot replaces the earlier one. */
    public void registerListener(String slot, String group, OnExtensionChangedListener listener) {
        if (slot != null && listener != null) {
            listeners.put(slot, listener);
        }
    }

    public void unregisterListener(String slot) {
        if (slot != null) {
            listeners.remove(slot);
        }
    }

    /** The items of one slot. */
    public static final class Slot {
        private final String name;
        private final List<Item> items;

        public Slot(String name, List<Item> items) {
            this.name = name;
            this.items = Collections.unmodifiableList(items);
        }

        public String getName() {
            return name;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    /** One extension: the key of the app it opens. */
    public static final class Item {
        private final String appKey;
        private final String name;

        public Item(String appKey, String name) {
            this.appKey = appKey;
            this.name = name;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getName() {
            return name;
        }
    }
}
