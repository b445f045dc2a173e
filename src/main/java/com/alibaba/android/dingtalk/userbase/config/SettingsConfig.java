package com.alibaba.android.dingtalk.userbase.config;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Which entries of the settings page an edition shows: an entry shows unless the "user" config
 * switch "setting_entry_<name>" turns it off.
 */
public interface SettingsConfig {

    /** The settings page's entries. */
    enum EntryType {
        GENERAL_PRIVACY
    }

    /** The edition's settings config. */
    static SettingsConfig getInstance() {
        return Holder.DEFAULT;
    }

    default boolean isEntryVisible(EntryType entry) {
        return entry != null && GaeaConfigInterface.getInstance().getBoolean("user",
                "setting_entry_" + entry.name().toLowerCase(java.util.Locale.US), true);
    }

    /** The config when the edition gives none of its own. */
    final class Holder {
        static final SettingsConfig DEFAULT = new SettingsConfig() {
        };

        private Holder() {
        }
    }
}
