/*
 * Handles the AI reply message-menu action. In an encrypted conversation it shows a toast and
 * stops. Otherwise it records a click, loads the sender's name asynchronously and then sends an
 * in-process broadcast with the message, name, partial-reply selection and menu seed.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.dingtalkbase.tools.MenuObject
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

class AiReplyMenu : ChatMenuHandler {

    /**
     * Receivers match the action string and read the extras by these keys, so renaming any of them
     * breaks the receiving side.
     */
    private fun sendAiReplyBroadcast(context: Context, message: Message?, menuSeed: Long, partialReply: PartialReplyObject?, userName: String?) {
        val intent = Intent("intent_action_show_ai_reply_response")
        intent.putExtra("message", message)
        intent.putExtra("user_name", userName)
        // set stuff regarding partial reply
        intent.putExtra("intent_key_reply_part_of_text", partialReply)
        intent.putExtra("intent_key_menu_seed", menuSeed)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun handle(context: Context?, conversation: Conversation?, message: Message?, menuSeed: Long, chatContext: ChatContext2?, menuObject: MenuObject?) {
        // The encryption check comes before the null checks, so an encrypted conversation shows
        // the toast even when the context or message is null.
        if (ConversationUtils.isEncryptConversation(conversation, true)) {
            DensityUtils.showToast(R.string.dt_im_encrypt_conv_AIReply_unavailable)
            return
        }
        context ?: return
        message ?: return
        ControlTracker.getInstance().ctrlClicked("dt_im_message_menu_aireply_click")

        val lifecycleOwner = chatContext?.host?.lifecycleOwner
        MarkdownReplyUtils.loadSenderName(context , lifecycleOwner, message, object : ApiCallback2<String>() {
            override fun onSuccess(s: String?) {
                // Only the success path sends the broadcast here, and partialReply is read when
                // the name arrives, not when the menu was tapped.
                sendAiReplyBroadcast(context, message, menuSeed, chatContext?.partialReply, s)
            }
        })

    }
}
