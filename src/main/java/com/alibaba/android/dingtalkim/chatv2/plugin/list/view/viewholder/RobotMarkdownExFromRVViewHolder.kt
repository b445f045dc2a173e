/*
 * Shows an incoming robot markdown message and, when FeatureSwitches2.isSwitchAt1201Enabled() is
 * on, draws its bubble itself after the superclass refresh. The bubble config or the avatar side
 * decides whether the bubble is drawn. If it is, a background from ChatBubbleDrawables is applied
 * and the content container gets padding; if not, both are cleared. The same switch selects the v2
 * item layout, while the companion factory inflates a custom layout or one chosen by bubble type.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import unnamed.AvatarConstants
import unnamed.BubbleInfo
import unnamed.BubbleLayouts
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.InitParam
import unnamed.R

class RobotMarkdownExFromRVViewHolder(initParam: InitParam, itemView: View) :
    RobotMarkdownExRVViewHolder(initParam, itemView) {
    // 更新气泡背景
    override fun refreshBubbleStyle() {
        super.refreshBubbleStyle()
        // Both switch checks leave whatever the superclass refresh set untouched.
        if (ChatFeatureSwitches.isForwardFilterConvThreadEnabled()) {
            return
        }
        if (!FeatureSwitches2.isSwitchAt1201Enabled()) {
            return
        }
        val bubbleView: View = bubbleView ?: return
        val sectionDivider: View = getContentContainer() ?: return

        // Either condition is enough: with showBackground false but the avatar on the right, the
        // bubble is still drawn.
        if (bubbleConfig.showBackground() || isAvatarOnRight()) {
            val bubble: BubbleInfo = BubbleInfo()
            bubble.bubbleStyle = ChatAdapterHelper.getBubbleStyle(this)
            bubble.enabled = enabledFlag
            bubble.avatarOnRight = isAvatarOnRight()

            val bgDrawable: Drawable? = ChatBubbleDrawables.createChatBubbleBg(
                activity, isSelfMessage(), false, bubble
            )
            applyBubbleBackground(bubbleView, bgDrawable)

            // padding
            val margin: Int = AvatarConstants.BUBBLE_PADDING
            // Bottom padding stays 0, so the content reaches the lower edge of the container.
            sectionDivider.setPadding(margin, margin, margin, 0)
            bubbleView.setLongClickable(true)
        } else {
            // Background, padding and long-click are cleared together, so a view that earlier
            // showed a bubble loses all three.
            ViewCompat.setBackground(bubbleView, null)
            sectionDivider.setPadding(0, 0, 0, 0)
            bubbleView.setLongClickable(false)
        }
    }

    override fun getLayoutId(): Int {
        return if (FeatureSwitches2.isSwitchAt1201Enabled()) R.layout.chatting_item_from_markdown_ex_text_v2 else R.layout.chatting_item_from_markdown_ex_text
    }

    companion object RobotMarkdownExFromRVViewHolderFactory {
        fun create(initParam: InitParam): RobotMarkdownExFromRVViewHolder {
            val parent: ViewGroup = initParam.getParent()
            // A custom layout id of 0 falls back to the layout of the bubble type
            val bubbleLayoutId: Int = initParam.customLayoutId?.takeIf { it != 0 } ?: getBubbleLayoutId(
                initParam.bubbleType
            )
            val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(bubbleLayoutId, parent, false)
            return RobotMarkdownExFromRVViewHolder(initParam, itemView)
        }

        fun getBubbleLayoutId(chatBubbleType: AbsChatViewHolder.ChatBubbleType?): Int {
            return BubbleLayouts.getFromBubbleLayout(chatBubbleType)
        }
    }
}
