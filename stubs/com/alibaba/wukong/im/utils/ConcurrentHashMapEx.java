/*
 * Stand-in for the IM client library's concurrent map (outside code, not served by any
 * registry): a ConcurrentHashMap that takes null keys and values, dropping the entry instead of
 * failing.
 */
package com.alibaba.wukong.im.utils;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashMapEx<K, V> extends ConcurrentHashMap<K, V> {
    @Override
    public V put(K key, V value) {
        if (key == null) {
            return null;
        }
        if (value == null) {
            return remove(key);
        }
        return super.put(key, value);
    }

    @Override
    public V get(Object key) {
        return key == null ? null : super.get(key);
    }
}
