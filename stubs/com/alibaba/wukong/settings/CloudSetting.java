/*
 * Stand-in for the IM client library's synced setting (outside code, not served by any
 * registry): a value of a module's key, kept for the account across its devices.
 */
package com.alibaba.wukong.settings;

public class CloudSetting {

    /** Which devices a setting applies to. */
    public enum EffectScopeType {
        ALL,
        MOBILE,
        PC
    }

    private final String moduleName;
    private final String key;
    private final String value;

    public CloudSetting(String moduleName, String key, String value) {
        this.moduleName = moduleName;
        this.key = key;
        this.value = value;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
