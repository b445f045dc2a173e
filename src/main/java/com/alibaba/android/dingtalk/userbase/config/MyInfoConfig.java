package com.alibaba.android.dingtalk.userbase.config;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Which entries of the "my information" page an edition offers: an entry is on unless the "user"
 * config switch "my_info_entry_<name>" turns it off.
 */
public interface MyInfoConfig {

    /** The "my information" page's entries. */
    enum EntryType {
        PHONE
    }

    /** The edition's config of the page. */
    static MyInfoConfig getInstance() {
        return Holder.DEFAULT;
    }

    default boolean isEntryEnabled(EntryType entry) {
        return entry != null && GaeaConfigInterface.getInstance().getBoolean("user",
                "my_info_entry_" + entry.name().toLowerCase(java.util.Locale.US), true);
    }

    /** The config when the edition gives none of its own. */
    final class Holder {
        static final MyInfoConfig DEFAULT = new MyInfoConfig() {
        };

        private Holder() {
        }
    }
}
