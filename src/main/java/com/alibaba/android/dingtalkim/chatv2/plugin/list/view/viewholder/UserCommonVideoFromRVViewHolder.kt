/*
 * Holder for incoming common-video messages. create uses a non-zero layoutId from InitParam when
 * given, and falls back to the incoming bubble layout otherwise. getLayoutResId picks between two
 * layouts by the topic-group gray switch.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import unnamed.BubbleLayouts
import unnamed.ImGrayConfig
import unnamed.InitParam
import unnamed.R

class UserCommonVideoFromRVViewHolder(param: InitParam, itemView: View) : UserCommonVideoRVViewHolder(param, itemView) {
    override fun getLayoutResId(): Int {
        // The switch is read on every call, so its value at that moment decides the layout.
        if (ImGrayConfig.isTopicGroupEnabled()) {
            return R.layout.chatting_item_from_common_video_v2
        }
        return R.layout.chatting_item_from_common_video
    }

    companion object {
        fun create(initParam: InitParam): UserCommonVideoFromRVViewHolder {
            val container = initParam.getParent()
            // A non-zero layout id in the init param overrides the bubble layout
            val layoutRes = initParam.layoutId.takeIf { it != 0 } ?: getLayoutForBubble(initParam.bubbleType)
            val root = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
            return UserCommonVideoFromRVViewHolder(initParam, root)
        }

        fun getLayoutForBubble(bubbleType: AbsChatViewHolder.ChatBubbleType): Int {
            // Used only when InitParam gives no layout id.
            return BubbleLayouts.getFromLayout(bubbleType)
        }
    }
}
