/*
 * Sets up the received-side interactive card row. The factory turns off full width and picks the
 * item layout, and the overrides choose the layout resource, content width and message tail based
 * on feature switches. The width and tail overrides return the parent's result when their switch
 * is off.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.chat.msgtail.MsgTailManager
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory

import unnamed.BubbleLayouts
import unnamed.ChatFeatureSwitches
import unnamed.R
import unnamed.FeatureSwitches2
import unnamed.ImGrayConfig
import unnamed.MsgTailHelper
import unnamed.InitParam

open class InteractiveCardFromRVViewHolder(
    initParam: InitParam,
    itemView: View
) : InteractiveCardRVViewHolder(initParam, itemView) {

    override fun getLayoutRes(): Int {
        return if (!ImGrayConfig.isTopicGroupEnabled()) {
            R.layout.chatting_item_from_card_opt_v2
        } else {
            R.layout.chatting_item_from_card_opt_v3
        }
    }

    /**
     * With the width fix on, the width is a fixed dimension instead of the value the parent
     * computes.
     */
    override fun getContentWidth2(): Int {
        if (!FeatureSwitches2.isNoAvatarCardWidthFixEnabled()) {
            return super.getContentWidth2()
        }
        return getDimensionPixelSize2(R.dimen.im_md_content_width)
    }

    override fun createMsgTailManager(): MsgTailManager? {
        return if (ChatFeatureSwitches.isChatV2InteractiveCardMessageTailEnabled()) {
            MsgTailHelper.createTailManager(activity)
        } else {
            super.createMsgTailManager()
        }
    }

    /**
     * Matches createMsgTailManager: with the switch on, tails are enabled and the helper builds
     * the tail manager.
     */
    override fun isMsgTailEnabled(): Boolean {
        return ChatFeatureSwitches.isChatV2InteractiveCardMessageTailEnabled() || super.isMsgTailEnabled()
    }

    companion object Factory {

        fun create(initParam: InitParam): InteractiveCardFromRVViewHolder {
            initParam.setFullWidth(false)
            val parent = initParam.container
            val layoutResOverride = initParam.layoutResOverride
            // A null and a zero override are both treated as no override, so in either case the
            // bubble type decides the layout.
            val itemLayoutRes = if (layoutResOverride != null && layoutResOverride != 0) {
                layoutResOverride
            } else {
                getBubbleStyle(initParam.bubbleType)
            }
            val itemView = ChatMsgItemViewFactory.inflateItemView(
                parent.context,
                itemLayoutRes,
                parent
            )
            return InteractiveCardFromRVViewHolder(initParam, itemView)
        }

        /**
         * 获取消息气泡的布局样式
         * */
        fun getBubbleStyle(chatBubbleType: AbsChatViewHolder.ChatBubbleType?): Int {
            return BubbleLayouts.layoutFor(chatBubbleType)
        }
    }
}
