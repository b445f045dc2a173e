/*
 * Picks the chat plus panel icon and the shortcut-bar toggle icon by building a lookup key and
 * reading one of two fixed maps. Both getters read dark mode from ThemeHelper, the style flag from
 * AddAppConfig and the locale from DensityUtils on every call, so results follow those settings
 * and nothing is cached. Keys are the theme, a slash, the chat type and optional suffixes. A
 * non-Chinese locale first tries the key with an extra _en suffix.
 */
package unnamed

import com.alibaba.android.dingtalkim.chat.plussetting.ChatPlusPanelChatType
import com.alibaba.android.dingtalkui.dark.ThemeHelper

/**
 * Icon urls of the chat plus panel, keyed by theme, chat type, input style and language.
 */
object PanelIconProvider {

    /**
     * Holds 16 panel keys: light or dark, oto or group, with or without _legacy, with or without
     * _en. Every key that getPanelIcon can build has an entry, so its fallback and its null result
     * are reached only if an entry is removed.
     */
    private val iconUrls = mapOf(
        "light/oto" to "\$iwElAqNwbmcDBgTRA34F0QHvBrA0Bc_10xsekAp1D7fiSgkAB9FS4QgACapvcGVuLnRvb2xzCgAL0XIX",
        "light/oto_en" to "\$iwELAqNwbmcDBgTRA34F0QHvBrBgNbnNZ7HGTQp1D7jE3CgAB9FS4QgACapvcGVuLnRvb2xzCgAL0XVg",
        "light/group" to "\$iwElAqNwbmcDBgTRA34F0QHvBrAq52EZd7AP1wp1D7oi_PgAB9FS4QgACapvcGVuLnRvb2xzCgAL0XM9",
        "light/group_en" to "\$iwELAqNwbmcDBgTRA34F0QHvBrCD7U_3jdlB3wp1D7siZZoAB9FS4QgACapvcGVuLnRvb2xzCgAL0XAV",

        "dark/oto" to "\$iwElAqNwbmcDBgTRA34F0QHvBrDDab92pnKRAgp1D76t_QgAB9FS4QgACapvcGVuLnRvb2xzCgAL0W4d",
        "dark/oto_en" to "\$iwElAqNwbmcDBgTRA34F0QHvBrDyO58W2Uq-ZAp1D7-icGEAB9FS4QgACapvcGVuLnRvb2xzCgAL0W4k",
        "dark/group" to "\$iwElAqNwbmcDBgTRA34F0QHvBrDEoZjaW6kWUgp1D8CiYEwAB9FS4QgACapvcGVuLnRvb2xzCgAL0XAF",
        "dark/group_en" to "\$iwElAqNwbmcDBgTRA34F0QHvBrC2Ga9WAoFynQp1D8GgS5kAB9FS4QgACapvcGVuLnRvb2xzCgAL0Wxe",

        "light/oto_legacy" to "\$iwElAqNwbmcDBgTRA34F0QHvBrBr23SOPYn0NAp1LQvxd7MAB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAilE",
        "light/oto_legacy_en" to "\$iwElAqNwbmcDBgTRA34F0QHvBrCKsa_BlXgenAp1LQ1iCeAAB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAir4",
        "light/group_legacy" to "\$iwElAqNwbmcDBgTRA34F0QHvBrCQK8cSvIAIbwp1LQ7pBd0AB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAiZs",
        "light/group_legacy_en" to "\$iwElAqNwbmcDBgTRA34F0QHvBrB5BkOgbP_r3wp1LRBvtuwAB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAh2w",

        "dark/oto_legacy" to "\$iwELAqNwbmcDBgTRA34F0QHvBrBeBtzy_-hhwwp1LRH1mVAAB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAgHE",
        "dark/oto_legacy_en" to "\$iwElAqNwbmcDBgTRA34F0QHvBrBGayouYTGZSQp1LROslC4AB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAguM",
        "dark/group_legacy" to "\$iwELAqNwbmcDBgTRA34F0QHvBrBDaj0yZdD9aAp1LRU09t4AB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAg7o",
        "dark/group_legacy_en" to "\$iwElAqNwbmcDBgTRA34F0QHvBrAUHfCfllaPIwp1LRa6GV0AB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAgJE"
    )
    /**
     * Holds 32 bar keys: theme, oto or group, _bar_off or _bar_on, optional _legacy_input and
     * optional _en. As with iconUrls, every key that getBarIcon can build is present.
     */
    private val barIconUrls = mapOf(
        "dark/oto_bar_off" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrCJ5M7H3hevBgpwumXCOLgAB9FS4QgACapvcGVuLnRvb2xzCgAL0XmR",
        "dark/oto_bar_off_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrAg8qW3FW47BQpwumblKyUAB9FS4QgACapvcGVuLnRvb2xzCgAL0XFM",
        "light/oto_bar_off" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrBduEmc49yO3QpwumgUIkUAB9FS4QgACapvcGVuLnRvb2xzCgAL0WN2",
        "light/oto_bar_off_en" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrAzFVqUQNhPEQpwumj7ixkAB9FS4QgACapvcGVuLnRvb2xzCgAL0V3r",

        "dark/oto_bar_off_legacy_input" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrC0ZSGKXYtNPApwumnuAakAB9FS4QgACapvcGVuLnRvb2xzCgAL0WR_",
        "dark/oto_bar_off_legacy_input_en" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrCfTxnMtYgHMApwumrmGsAAB9FS4QgACapvcGVuLnRvb2xzCgAL0V8Z",
        "light/oto_bar_off_legacy_input" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrD85blumZQvpgpwumvry74AB9FS4QgACapvcGVuLnRvb2xzCgAL0WdI",
        "light/oto_bar_off_legacy_input_en" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrCo7a7la0oWwQpwum0hJpkAB9FS4QgACapvcGVuLnRvb2xzCgAL0WGY",

        "dark/oto_bar_on" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrBWtl_Gr0NEJgpwum4Gl8EAB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAgfE",
        "dark/oto_bar_on_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrDKoLdxaoBY3wpwum8g5X8AB9FS4QgACapvcGVuLnRvb2xzCgAL0X6w",
        "light/oto_bar_on" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrCHTsNgctKfOApwunB3rc0AB9FS4QgACapvcGVuLnRvb2xzCgAL0WwW",
        "light/oto_bar_on_en" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrCtEzGcHI1zfwpwunG17yoAB9FS4QgACapvcGVuLnRvb2xzCgAL0Wiw",

        "dark/oto_bar_on_legacy_input" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrAtXc_9ZtOTRwpwunKV43QAB9FS4QgACapvcGVuLnRvb2xzCgAL0W5T",
        "dark/oto_bar_on_legacy_input_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrCnZs_dQdMnzgpwunN-l_MAB9FS4QgACapvcGVuLnRvb2xzCgAL0Wod",
        "light/oto_bar_on_legacy_input" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrAL1zMHLo9EDwpwunS9JSQAB9FS4QgACapvcGVuLnRvb2xzCgAL0XA5",
        "light/oto_bar_on_legacy_input_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrB2ycICYe0LCwpwunYGqOUAB9FS4QgACapvcGVuLnRvb2xzCgAL0W0s",
        "dark/group_bar_off" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrB0u9Ss_EHBSApwunc77WYAB9FS4QgACapvcGVuLnRvb2xzCgAL0Xht",
        "dark/group_bar_off_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrCeZlEF_eBhlgpwunh05fIAB9FS4QgACapvcGVuLnRvb2xzCgAL0XL8",
        "light/group_bar_off" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrC9wAW7ySjsWQpwunmvil0AB9FS4QgACapvcGVuLnRvb2xzCgAL0WKt",
        "light/group_bar_off_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrA97VEKIBpScApwunqdKGUAB9FS4QgACapvcGVuLnRvb2xzCgAL0V2z",

        "dark/group_bar_off_legacy_input" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrBXy2mrqjj4jApwunvRFcAAB9FS4QgACapvcGVuLnRvb2xzCgAL0WQ6",
        "dark/group_bar_off_legacy_input_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrA4RUKYfaRoZgpwunz-hDIAB9FS4QgACapvcGVuLnRvb2xzCgAL0V4e",
        "light/group_bar_off_legacy_input" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrCirFWqLhffagpwun4rCWcAB9FS4QgACapvcGVuLnRvb2xzCgAL0WcF",
        "light/group_bar_off_legacy_input_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrCJcSXDGtgWwgpwun8VOnEAB9FS4QgACapvcGVuLnRvb2xzCgAL0WD4",

        "dark/group_bar_on" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrD9SrGzDJHhFgpwuoBbDGAAB9FS4QgACapvcGVuLnRvb2xzCgAL0gAAhJQ",
        "dark/group_bar_on_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrAt9ZgvUWl_wwpwuoGKlKUAB9FS4QgACapvcGVuLnRvb2xzCgAL0X9q",
        "light/group_bar_on" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrAM231IsbFbvgpwuoK8JtgAB9FS4QgACapvcGVuLnRvb2xzCgAL0W2v",
        "light/group_bar_on_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrBdG_OAPxjoUQpwuoOYiwMAB9FS4QgACapvcGVuLnRvb2xzCgAL0WhT",

        "dark/group_bar_on_legacy_input" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrBkYwKTU6WHOApwuoS_xocAB9FS4QgACapvcGVuLnRvb2xzCgAL0W65",
        "dark/group_bar_on_legacy_input_en" to "\$iwELAqNwbmcDBgTRBOAF0QKIBrAzJZZt4vFDfwpwuoXo88QAB9FS4QgACapvcGVuLnRvb2xzCgAL0WlC",
        "light/group_bar_on_legacy_input" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrBKlp4XdLAXKwpwuocjgZYAB9FS4QgACapvcGVuLnRvb2xzCgAL0XE1",
        "light/group_bar_on_legacy_input_en" to "\$iwElAqNwbmcDBgTRBOAF0QKIBrDK915iwhaDZQpwuogmc9MAB9FS4QgACapvcGVuLnRvb2xzCgAL0WwO",

    )

    /**
     * Returns the panel icon for the chat type. Example: dark mode, a group chat, new style
     * disabled and a non-Chinese locale build dark/group_legacy, and the lookup of
     * dark/group_legacy_en succeeds.
     */
    fun getPanelIcon(chatType: ChatPlusPanelChatType): String? {
        val theme = if (ThemeHelper.isDarkMode()) {
            "dark"
        } else {
            "light"
        }

        // Any chat type other than OTO takes the group branch, so every other enum value shares
        // the group icons.
        val key = StringBuilder(theme)
            .append('/')
            .append(if (chatType == ChatPlusPanelChatType.OTO) "oto" else "group")
            .apply {
                // _legacy marks the old style and is appended before any _en suffix; this order of
                // appends must match the map keys.
                if (!AddAppConfig.isNewStyleEnabled()) {
                    append("_legacy")
                }
            }.toString()
        // Simplified and Traditional Chinese read the key as built and never look at _en entries.
        return if (DensityUtils.isSimplifiedChinese() || DensityUtils.isTraditionalChinese()) {
            iconUrls[key]
        } else {
            // Other locales prefer the _en entry and fall back to the unsuffixed one; null comes
            // back only if both are absent.
            iconUrls["${key}_en"] ?: iconUrls[key]
        }
    }
    /**
     * Returns the shortcut-bar toggle icon; shortcutBarHidden true selects _bar_off and false
     * selects _bar_on. Example: light mode, an oto chat, a shown bar, new style disabled and a
     * non-Chinese locale build light/oto_bar_on_legacy_input and return the
     * light/oto_bar_on_legacy_input_en entry.
     */
    fun getBarIcon(chatType: ChatPlusPanelChatType, shortcutBarHidden: Boolean): String? {
        val theme = if (ThemeHelper.isDarkMode()) {
            "dark"
        } else {
            "light"
        }

        val key = StringBuilder(theme)
            .append('/')
            .append(if (chatType == ChatPlusPanelChatType.OTO) "oto" else "group")
            .append(if (shortcutBarHidden) "_bar_off" else "_bar_on")
            .apply {
                // The old-style suffix here is _legacy_input, not _legacy, and it follows the bar
                // state, as the barIconUrls keys expect.
                if (!AddAppConfig.isNewStyleEnabled()) {
                    append("_legacy_input")
                }
            }.toString()
        // Follows the same locale rule as getPanelIcon: Chinese locales use the key as built, and
        // other locales try _en first and fall back to the plain key.
        return if (DensityUtils.isSimplifiedChinese() || DensityUtils.isTraditionalChinese()) {
            barIconUrls[key]
        } else {
            barIconUrls["${key}_en"] ?: barIconUrls[key]
        }
    }
}
