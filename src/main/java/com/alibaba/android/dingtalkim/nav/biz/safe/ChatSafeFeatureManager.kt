package com.alibaba.android.dingtalkim.nav.biz.safe

import android.os.Bundle
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

/**
 * The safety features a chat's owner can switch on: a chat whose extension "forbid_screenshot" is
 * "1" may not be captured, and its pictures open in the browser without saving or forwarding.
 */
object ChatSafeFeatureManager {
    private const val EXT_FORBID_SCREENSHOT = "forbid_screenshot"

    /** Whether the chat window of [conversation] must not be captured. */
    fun forbiddenChatWindowScreenshot(conversation: Conversation?): Boolean =
        conversation?.extension(EXT_FORBID_SCREENSHOT) == "1"

    /** Applies the chat's safety features to the extras of a picture of [message] about to open. */
    fun handlePreviewCommonImage(conversation: Conversation?, message: Message?, extras: Bundle?) {
        if (extras == null || !forbiddenChatWindowScreenshot(conversation ?: message?.conversation())) return
        extras.putBoolean("k_forbiden_screen_shot", true)
        extras.putBoolean("is_disable_save", true)
        extras.putBoolean("save_to_phone_enter_hide", true)
        extras.putBoolean("forward_enter_hide", true)
    }
}
