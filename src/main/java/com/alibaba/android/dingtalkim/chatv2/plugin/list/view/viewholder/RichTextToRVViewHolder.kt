/*
 * Shows an outgoing rich-text message whose content is bound through an AuthCardHelper. The
 * companion factory turns the avatar on and inflates either the caller's custom layout or the
 * outgoing layout for the bubble type. bindItemViews then creates the helper from the inflated
 * view, and bindViewModel passes it the activity, the message and whether the conversation is a
 * single chat.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import unnamed.BubbleLayouts
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

open class RichTextToRVViewHolder(initParam: InitParam, itemView: View) :
    BaseRichTextRVViewHolder(initParam, itemView) {
    @JvmField
    var contentBinder: AuthCardHelper? = null

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        // Created with a null listener. Until this runs, contentBinder stays null and the safe
        // call in bindViewModel does nothing.
        contentBinder = AuthCardHelper.create(view, null)
    }

    override fun bindViewModel(item: UserMsgViewModel) {
        super.bindViewModel(item)
        contentBinder?.bind(activity, message, getConversation().isSingleChat())
    }

    override fun getLayoutId(): Int {
        return R.layout.im_chatting_item_to_rich_text_v4_card_ly
    }

    companion object RichTextToRVViewHolderFactory {
        fun create(initParam: InitParam): RichTextToRVViewHolder {
            // Set on initParam before it is handed to the constructor.
            initParam.setShowAvatar(true)
            val parent: ViewGroup = initParam.getParent()
            // A custom layout id of 0 falls back to the layout of the bubble type
            val bubbleLayoutId: Int = initParam.customLayoutId?.takeIf { it != 0 } ?: getBubbleLayoutId(
                initParam.bubbleType
            )
            val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(bubbleLayoutId, parent, false)
            return RichTextToRVViewHolder(initParam, itemView)
        }

        fun getBubbleLayoutId(chatBubbleType: AbsChatViewHolder.ChatBubbleType?): Int {
            return BubbleLayouts.getToBubbleLayout(chatBubbleType)
        }
    }
}
