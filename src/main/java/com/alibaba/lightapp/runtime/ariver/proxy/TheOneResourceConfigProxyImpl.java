package com.alibaba.lightapp.runtime.ariver.proxy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import dingtalk.alipay.mobile.nebulax.resource.api.NXResourceConfigProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's resource configuration for the mini-app container: the values the server sends
 * (a JSON object) replace those set before; the container reads them by key.
 */
public class TheOneResourceConfigProxyImpl implements NXResourceConfigProxy {
    private final Map<String, String> configs = new ConcurrentHashMap<>();

    /** Takes the values of the JSON object; text that is no JSON object changes nothing. */
    public void applyConfig(String resourceCfg) {
        if (TextUtils.isEmpty(resourceCfg)) {
            return;
        }
        JSONObject object;
        try {
            object = JSON.parseObject(resourceCfg);
        } catch (RuntimeException e) {
            return;
        }
        if (object == null) {
            return;
        }
        for (String key : object.keySet()) {
            Object value = object.get(key);
            if (value == null) {
                configs.remove(key);
            } else {
                configs.put(key, String.valueOf(value));
            }
        }
    }

    /** The value of the key; the default when none was sent. */
    public String getConfig(String key, String defaultValue) {
        String value = key == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }
}
