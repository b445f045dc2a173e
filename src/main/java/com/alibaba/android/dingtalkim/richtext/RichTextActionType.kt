package com.alibaba.android.dingtalkim.richtext

/**
 * What a rich-text send does besides sending; [action] is the value carried in the send
 * parameters (SendRichTextParam.mAction).
 */
enum class RichTextActionType(val action: String) {
    EDIT_MSG("edit_msg"),
}
