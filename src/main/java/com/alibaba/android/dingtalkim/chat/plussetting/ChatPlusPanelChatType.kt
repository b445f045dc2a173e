/*
 * Lists the two plus-panel chat types, each with its settings storage key, and finds a type by its
 * enum name.
 */
package com.alibaba.android.dingtalkim.chat.plussetting

enum class ChatPlusPanelChatType(val storageKey: String) {
    OTO("chat_plus_panel_settings_oto"),
    GROUP("chat_plus_panel_settings_group"),
    ;

    companion object {
        @JvmStatic
        fun fromName(name: String?): ChatPlusPanelChatType? {
            // The match is exact and case-sensitive, so "oto" or null returns null.
            for (type in values()) {
                if (type.name == name) {
                    return type
                }
            }
            return null
        }
    }
}
