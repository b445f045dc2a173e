package com.alibaba.android.dingtalkim.chatv2.consts

/**
 * Which message list of the chat page a list, holder or service call is about: the main chat
 * list, or one of the conversation-thread pages (all threads, followed threads, one thread's
 * details). The value is what a page type is stored as in arguments and bundles; unknown values
 * map to Default.
 */
enum class ChatMsgPageType(val value: Int) {
    Default(0), ConvThreadAll(1), ConvThreadFollowing(2), ConvThreadDetails(3);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ChatMsgPageType {
            for (v in values()) {
                if (v.value == value) {
                    return v
                }
            }
            return Default
        }
    }
}
