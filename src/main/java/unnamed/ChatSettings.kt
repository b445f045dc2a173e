package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

/**
 * Org-wide switches of the chat and office features ("org" config values): the corp features,
 * and the admin's customisation of the mine page's entries (off unless configured).
 */
class ChatSettings {
    companion object {
        private const val MODULE = "org"

        private fun isOn(key: String, default: Boolean): Boolean =
            GaeaConfigInterface.getInstance().getBoolean(MODULE, key, default)

        /** The corp features (managing and dissolving orgs) are on. */
        @JvmStatic
        fun isCorpEnabled(): Boolean = isOn("corp_enabled", true)

        /** The global edition of the app (its own mine settings page); off unless configured. */
        @JvmStatic
        fun isEnableGlobal(): Boolean = isOn("global_enabled", false)

        /** The org's admin chose which mine-page entries show. */
        @JvmStatic
        fun isEntryCustomized(): Boolean = isOn("mine_entry_customized", false)

        fun isChannelEntryVisible(): Boolean = isOn("mine_entry_channel_visible", true)

        fun isHelpVisible(): Boolean = isOn("mine_entry_help_visible", true)

        fun isHelpTrailingVisible(): Boolean = isOn("mine_entry_help_trailing_visible", true)
    }
}
