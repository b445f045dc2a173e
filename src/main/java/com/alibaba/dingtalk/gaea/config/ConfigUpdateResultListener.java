package com.alibaba.dingtalk.gaea.config;

/**
 * Answer of a request to change a stored config value.
 */
public interface ConfigUpdateResultListener {
    void onSuccess();

    void onFail(String code, String reason);
}
