package unnamed

import android.widget.Toast
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.android.rimet.realm.RealmInterface
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation

/**
 * Burn-after-reading chats: whether the IM service offers them to this client, a remote switch of
 * the "im" group that is off without a stored value.
 */
object BurnChatSupport {

    @JvmStatic
    fun isSupported(): Boolean =
        GaeaConfigInterface.getInstance().getBoolean("im", "burn_chat_supported_android", false)

    /** The same remote switch, for callers that ask whether burn chats are on. */
    @JvmStatic
    fun isEnabled(): Boolean = isSupported()

    /** Whether the burn-chat list is the list on screen now; set by that list while it shows. */
    @JvmStatic
    var isActive: Boolean = false

    /** Tells the user that the action is not available in a secret chat. */
    @JvmStatic
    fun showUnsupportedToast() {
        val context = AppContextHolder.get().context ?: return
        DtToastTool.showToast(context.getText(R.string.im_chatv2_burn_chat_unsupported), Toast.LENGTH_SHORT)
    }

    /**
     * Answers whether the conversation belongs to an exclusive (realm) org of the user: the realm
     * module names a realm for it. Without the realm module the answer is false.
     */
    @JvmStatic
    fun isRealmConversation(conversation: Conversation?, callback: Callback<Boolean>) {
        val realmId = if (conversation == null) null else RealmInterface.getInstance()?.getConversationRealmId(conversation)
        callback.onSuccess(!realmId.isNullOrEmpty())
    }
}
