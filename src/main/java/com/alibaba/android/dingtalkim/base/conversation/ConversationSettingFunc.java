package com.alibaba.android.dingtalkim.base.conversation;

/**
 * The functions of a conversation's settings page that other pages can open directly.
 */
public enum ConversationSettingFunc {
    /** The files sent in the chat. */
    func_file,
    /** The pictures and videos sent in the chat. */
    func_pic,
    /** The links sent in the chat. */
    func_link,
    /** Searching the chat's messages. */
    func_search
}
