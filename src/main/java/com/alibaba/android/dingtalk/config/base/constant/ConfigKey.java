package com.alibaba.android.dingtalk.config.base.constant;

/**
 * Named switches of the older config service: each constant is a config key together with the
 * group it is filed under.
 */
public enum ConfigKey {
    EMOTION_LOAD_BY_URL(Module.IM, "emotion_load_by_url"),
    MSG_QUICKLY_REPLY_ENABLED(Module.IM, "msg_quickly_reply_enabled"),
    SCREEN_SHOT_SHARE(Module.GENERAL, "screen_shot_share"),
    TAOPAI_SDK_UPGRADE_FOR_SHOOTING_ENABLE(Module.GENERAL, "taopai_sdk_upgrade_for_shooting_enable");

    private final Module module;
    private final String value;

    ConfigKey(Module module, String value) {
        this.module = module;
        this.value = value;
    }

    public Module getModel() {
        return module;
    }

    public String getValue() {
        return value;
    }

    /** Whether the switch keeps one value for the life of the process (then it may be cached). */
    public boolean isConstant() {
        return false;
    }
}
