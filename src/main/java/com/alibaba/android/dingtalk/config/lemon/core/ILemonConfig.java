package com.alibaba.android.dingtalk.config.lemon.core;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

/**
 * Reads "lemon" switches: config keys whose value may differ per organization.
 */
public interface ILemonConfig {
    boolean getLemonBooleanValue(ConfigKey configKey, long orgId, boolean defValue);

    String getLemonStringValue(ConfigKey configKey, long orgId, String defValue);
}
