package com.alibaba.android.dingtalkbase.interfaces;

/**
 * A feature switch source: whether a feature of a module is open, or the given default when the
 * source knows nothing of it.
 */
public interface ISwitch {
    boolean isFeatureOpen(String module, String key, boolean defaultValue);
}
