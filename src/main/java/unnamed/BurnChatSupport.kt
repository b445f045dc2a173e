package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

/**
 * Burn-after-reading chats: whether the IM service offers them to this client, a remote switch of
 * the "im" group that is off without a stored value.
 */
object BurnChatSupport {

    @JvmStatic
    fun isSupported(): Boolean =
        GaeaConfigInterface.getInstance().getBoolean("im", "burn_chat_supported_android", false)
}
