/*
 * Stand-in for the JSON library's object type (outside code, not served by any registry):
 * an insertion-ordered map of names to values with loosely converting typed getters.
 * toString() and toJSONString() write it as JSON text (see JSON).
 */
package com.alibaba.fastjson;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, java.io.Serializable {
    private final Map<String, Object> map;

    /**
     * A new object here keeps entries in insertion order; in the library, a JSONObject made
     * without arguments is backed by an unordered HashMap unless ordering is asked for.
     */
    public JSONObject() {
        this.map = new LinkedHashMap<>();
    }

    /** Wraps the given map: changes through this object write through to it. */
    public JSONObject(Map<String, Object> map) {
        // A null map gives an empty object in this stub, while the library's constructor throws
        // IllegalArgumentException.
        this.map = map == null ? new LinkedHashMap<>() : map;
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    public JSONObject getJSONObject(String key) {
        return TypeUtils.castToJSONObject(map.get(key));
    }

    public JSONArray getJSONArray(String key) {
        return TypeUtils.castToJSONArray(map.get(key));
    }

    public String getString(String key) {
        return TypeUtils.castToString(map.get(key));
    }

    public Boolean getBoolean(String key) {
        return TypeUtils.castToBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean value = getBoolean(key);
        return value != null && value;
    }

    public Integer getInteger(String key) {
        return TypeUtils.castToInt(map.get(key));
    }

    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        return TypeUtils.castToLong(map.get(key));
    }

    public long getLongValue(String key) {
        Long value = getLong(key);
        return value == null ? 0L : value;
    }

    public double getDoubleValue(String key) {
        Double value = TypeUtils.castToDouble(map.get(key));
        return value == null ? 0d : value;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || map.equals(o);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
