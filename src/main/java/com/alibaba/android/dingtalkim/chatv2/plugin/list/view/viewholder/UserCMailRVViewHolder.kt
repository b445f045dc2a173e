/*
 * Base for chat holders that show mail cards. bindViewModel reads a MailDo body and fills header,
 * content, file count, author and the action row. The action row is inflated from a stub only once
 * and is then reused. Reply, reply-all and forward clicks pass through companion helpers into
 * sendMailAction with type 1, 2 or 3. That method checks canOperate, stamps the mail id, saves the
 * mail context, logs a click and opens the editor or the forward screen. A tap on the card itself
 * goes to onTransToChatClick.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo
import com.alibaba.dingtalk.cmailbase.mail.MailInterface
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import unnamed.AppContextHolder
import unnamed.BurnChatSupport
import unnamed.ChatConversationUtils
import unnamed.ControlTracker
import unnamed.ConversationHelper
import unnamed.DensityUtils
import unnamed.DisplayTypeUtils
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

abstract class UserCMailRVViewHolder(initParam: InitParam, itemView: View) : UserThirdPartyRVViewHolder(
    initParam, itemView
) {
    /**
     * These stay null until bindActionButtons inflates the action stub, and a null replyView marks
     * that it has not been inflated yet.
     */
    var replyView: View? = null
    var replyAllView: View? = null
    var forwardView: View? = null
    var actionBlankView: View? = null
    override fun createClickListener(activity: Activity?, message: Message?): View.OnClickListener {
        // The listener captures the activity and message given when it is created.
        return View.OnClickListener { v: View ->
            onTransToChatClick(
                activity,
                message,
                this@UserCMailRVViewHolder,
                v
            )
        }
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        val message: Message = viewModel.getMessage()
        val o = DisplayTypeUtils.getMessageBody(message)
        // Messages whose body is not mail keep only the base binding.
        if (o !is MailDo) {
            return
        }
        val md: MailDo = o
        // The header colour is passed as an ARGB hex string.
        bindHeader(md.mailTitle, AppContextHolder.getInstance().getContext().getString(R.string.mail_header), "#FFF25643")
        bindContent(md.mailContent)
        bindFileCount(md.mailFileCount)
        bindAuthor(md.mailAuthor, md.mailDate)
        bindActionButtons(message, md)
    }

    fun bindActionButtons(message: Message, md: MailDo) {
        if (replyView == null) {
            // If there is no stub, or inflation gives null, the buttons stay unbound; replyView
            // stays null, so the next bind tries again.
            val actionStub: ViewStub = getActionStub() ?: return
            actionStub.setLayoutResource(R.layout.email_action)
            val realView: View = actionStub.inflate() ?: return
            replyView = realView.findViewById(R.id.view_reply)
            replyAllView = realView.findViewById(R.id.view_reply_all)
            forwardView = realView.findViewById(R.id.view_forward)
            actionBlankView = realView.findViewById(R.id.mail_action_blank)
        }
        // Actions are only offered when the mail can be identified
        val showAction = !(TextUtils.isEmpty(md.mailMessageID) && TextUtils.isEmpty(md.mailId))
        // The blank view takes the place of the buttons. Example: an empty mailMessageID with a
        // non-empty mailId still shows the actions.
        actionBlankView?.visibility = if (showAction) View.GONE else View.VISIBLE
        replyView?.visibility = if (showAction) View.VISIBLE else View.GONE
        replyAllView?.visibility = if (showAction) View.VISIBLE else View.GONE
        forwardView?.visibility = if (showAction) View.VISIBLE else View.GONE
        // Listeners are set again on each bind so they capture the current message and mail.
        replyView?.setOnClickListener { v: View ->
            onReplyClick(
                this@UserCMailRVViewHolder,
                message, md, v
            )
        }
        replyAllView?.setOnClickListener { v: View ->
            onReplyAllClick(
                this@UserCMailRVViewHolder,
                message, md, v
            )
        }
        forwardView?.setOnClickListener { v: View ->
            onForwardClick(
                this@UserCMailRVViewHolder,
                message, md, v
            )
        }
    }

    fun sendMailAction(message: Message, md: MailDo, type: Int) {
        if (!canOperate()) {
            BurnChatSupport.showUnsupportedToast()
            return
        }
        // Overwrites mailId on the given MailDo with the message id before the context is saved.
        md.mailId = message.messageId().toString()

        ChatConversationUtils.saveMailContext(message, md)
        // Any type other than 1, 2 or 3 only saves the context and opens nothing.
        when (type) {
            1 -> {
                ControlTracker.getInstance()
                    .ctrlClicked("mail_chat_reply_click")
                // A reply passes the conversation only when replying in it is allowed, and null
                // otherwise; reply-all always passes it.
                val conversation: Conversation? = message.conversation()
                MailInterface.getInstance().openMailEditor(
                    activity,
                    md,
                    if (!ConversationHelper.canReplyInConversation(conversation)) null else conversation,
                    type
                )
            }
            2 -> {
                ControlTracker.getInstance()
                    .ctrlClicked("mail_chat_replyall_click")
                MailInterface.getInstance().openMailEditor(activity, md, message.conversation(), type)
            }
            3 -> {
                ControlTracker.getInstance()
                    .ctrlClicked("mail_chat_transmit_click")
                MailInterface.getInstance().openMailForward(activity, md, type)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onTransToChatClick(activity: Activity?, message: Message?, holder: UserCMailRVViewHolder, view: View) {
            // Returns silently unless the activity, message, content and conversation are all
            // present and the content type is 400.
            if (
                activity == null ||
                message == null ||
                message.messageContent() == null ||
                message.conversation() == null ||
                message.messageContent().type() != 400
                ) {
                return
            }
            if (!holder.canOperate()) {
                BurnChatSupport.showUnsupportedToast()
                return
            }
            val o = DisplayTypeUtils.getMessageBody(message)
            if (o !is MailDo) {
                return
            }
            val mailDo: MailDo? = o
            // Offline messages show an error toast instead of opening the editor.
            if (message.status() == Message.MessageStatus.OFFLINE) {
                DensityUtils.showToast(holder.getStringRes(R.string.and_wukong_error_param_error))
                return
            }
            ChatConversationUtils.saveMailContext(message, mailDo)
            ControlTracker.getInstance().ctrlClicked("mail_trans_to_chat_click")
            // The card tap uses mode 0, apart from the 1–3 used for the action buttons.
            MailInterface.getInstance().openMailEditor(activity, mailDo, message.conversation(), 0)
        }

        @JvmStatic
        fun onReplyClick(self: UserCMailRVViewHolder, message: Message, mail: MailDo, view: View) {
            self.sendMailAction(message, mail, 1)
        }

        @JvmStatic
        fun onReplyAllClick(self: UserCMailRVViewHolder, message: Message, mail: MailDo, view: View) {
            self.sendMailAction(message, mail, 2)
        }

        @JvmStatic
        fun onForwardClick(self: UserCMailRVViewHolder, message: Message, mail: MailDo, view: View) {
            self.sendMailAction(message, mail, 3)
        }
    }
}
