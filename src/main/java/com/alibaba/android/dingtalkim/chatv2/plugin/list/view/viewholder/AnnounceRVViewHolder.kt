/*
 * Shows group announcement messages in four variants, chosen by two flags: toMessage and isDing.
 * create works out both flags from the param's display type. bindItemViews sets up
 * variant-specific helpers: AuthCardHelper for to-messages, and the reply row plus
 * DingConfirmHolder for ding messages that are not to-messages. bindViewModel fills in the
 * announcement text and the tip click, then the ding clicks and the helper bindings. getLayoutRes
 * and bindReplyBackground pick a layout and a background from the same four-way table.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import android.widget.TextView
import com.alibaba.android.ding.base.interfaces.DingInterface
import com.alibaba.android.dingtalkbase.models.dos.announce.AnnounceMessageDo
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import unnamed.ChatNavigator2
import unnamed.DingConfirmHolder
import unnamed.DisplayTypeUtils
import unnamed.R
import unnamed.InitParam
import unnamed.ItemViewFactory
import unnamed.UserMsgViewModel

class AnnounceRVViewHolder(
    initParam: InitParam,
    itemView: View,
    @JvmField val toMessage: Boolean,
    @JvmField val isDing: Boolean
) : UserTextRVViewHolder(initParam, itemView) {

    /**
     * Created only when toMessage is true, so the bind call for other variants is skipped by the
     * safe call.
     */
    @JvmField
    var messageHelper: AuthCardHelper? = null

    @JvmField
    var tipView: TextView? = null

    @JvmField
    var replyLayout: View? = null

    /**
     * Created only for ding messages that are not to-messages.
     */
    @JvmField
    var tipHelper: DingConfirmHolder? = null

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        tipView = bubbleView?.findViewById(R.id.tv_tip)
        // toMessage is checked first, so a ding to-message gets the AuthCardHelper and never a
        // reply row or tip helper.
        if (toMessage) {
            messageHelper = AuthCardHelper.create(itemView, getItemListener())
        } else if (isDing) {
            replyLayout = bubbleView?.findViewById(R.id.layout_reply)
            replyLayout?.setOnClickListener { onReplyClick() }
            tipHelper = DingConfirmHolder().also { it.bindViews(bubbleView) }
        }
    }

    private fun onReplyClick() {
        // Does nothing when no message is bound or getItemListener returns null.
        message?.let {
            val listener = getItemListener()
            listener?.onReply(it)
        }
    }

    /**
     * Built from a tip string and the current content text. Ding messages use lst_msg_tip_ding,
     * and all others use lst_msg_tip_group_announce.
     */
    override fun getMessageText(): String = StringUtils.getAppendString(
        getStringRes(if (isDing) R.string.lst_msg_tip_ding else R.string.lst_msg_tip_group_announce),
        chattingContentView?.text
    )

    /**
     * The first matching branch wins. A ding to-message takes chatting_item_to_announce_ding, not
     * the to_v2 layout.
     */
    override fun getLayoutRes(): Int = when {
        isDing && toMessage -> R.layout.chatting_item_to_announce_ding
        isDing -> R.layout.chatting_item_from_announce_ding
        toMessage -> R.layout.chatting_item_to_announce_v2
        else -> R.layout.chatting_item_from_announce_v2
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        val amd = DisplayTypeUtils.parseMessageContent(viewModel.message())
                as? AnnounceMessageDo
        // When the content does not parse to an AnnounceMessageDo, the text is set to empty, so no
        // text is left over from an earlier bound message.
        chattingContentView?.text = amd?.text ?: ""
        // Set on every bind, so the click opens the conversation of the view model bound now.
        tipView?.setOnClickListener {
            ChatNavigator2.openAnnounce(activity, viewModel.message().conversation())
        }
        if (isDing) {
            if (!toMessage) {
                // The reply row is shown only when the message is marked isAt.
                replyLayout?.visibility = if (viewModel.message().isAt) View.VISIBLE else View.GONE
                tipHelper?.bindMessage(activity, viewModel.message())
            }
            // Read once per bind. A null or empty value makes the click do nothing, as checked in
            // onDingClick.
            val dingId = viewModel.message().privateExtension("dingId")
            val listener = View.OnClickListener {
                onDingClick(dingId)
            }
            // The same listener goes on both the bubble and the content text, so a tap on either
            // opens the ding detail.
            bubbleView?.setOnClickListener(listener)
            chattingContentView?.setOnClickListener(listener)
        }
        if (toMessage) {
            messageHelper?.bind(activity, viewModel.message(), getConversation().isSingleChat)
        }
    }

    private fun onDingClick(dingId: String?) {
        if (!dingId.isNullOrEmpty()) {
            DingInterface.getInstance().openDingDetail(activity, dingId)
        }
    }

    override fun bindReplyBackground() {
        // Uses the same flag order as getLayoutRes, so each variant gets the background that
        // matches its layout.
        val bgRes = when {
            isDing && toMessage -> R.drawable.im_announce_ding_to_bg_left_normal
            isDing -> R.drawable.im_announce_ding_from_bg_right_normal
            toMessage -> R.drawable.announce_chatto_bg_normal
            else -> R.drawable.announce_chatfrom_bg_normal
        }
        bubbleView?.setBackgroundResource(bgRes)
    }

    companion object {
        fun create(initParam: InitParam): AnnounceRVViewHolder {
            // first throws NoSuchElementException when no MsgDisplayType has the param's display
            // type value.
            val displayType = MsgDisplayType.values().first { it.typeValue() == initParam.displayTypeValue() }
            val to = displayType.isTo
            // Only the two announce-ding card types set isDing; every other display type gives a
            // plain announcement.
            val isDing =
                displayType == MsgDisplayType.ToAnnounceDingCard || displayType == MsgDisplayType.FromAnnounceDingCard
            // isTo drives both the inflation and the toMessage flag, which keeps the inflated view
            // and getLayoutRes in the same direction.
            return AnnounceRVViewHolder(initParam, ItemViewFactory.inflateItemView(initParam, to), to, isDing)
        }
    }
}
