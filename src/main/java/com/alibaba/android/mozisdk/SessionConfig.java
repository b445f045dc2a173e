package com.alibaba.android.mozisdk;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The settings a meeting session is made with: the meeting engine's gray switches. No switch
 * server is reachable, so a switch answers the value stored on this device for its key (config
 * group "conf"), else its default.
 */
public class SessionConfig {
    private static final String CONFIG_GROUP = "conf";

    /** Whether the switch is on for this session. */
    public boolean getProperty(GrayKey key) {
        if (key == null) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(CONFIG_GROUP, key.key, key.defaultValue);
    }

    /** A gray switch of the meeting engine: its config key and the value it has by default. */
    public enum GrayKey {
        /** Forwarding the minutes of one-to-one calls. */
        ENABLE_VOIP_MINUTES("enable_voip_minutes", false),
        /** Reminding of subtitles when the speaking language changes. */
        ENABLE_REMIND_SUBTITLE("enable_remind_subtitle", false),
        /** Setting up simultaneous interpretation inside a running meeting. */
        ENABLE_INMEETING_SI_CONFIG_260819("enable_inmeeting_si_config_260819", false),
        /** Aligning virtual-background blending to 16 pixels. */
        FIX_VB_BLEND_ALIGN16_260902("fix_vb_blend_align16_260902", false);

        public final String key;
        public final boolean defaultValue;

        GrayKey(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }
}
