/*
 * Shows an outgoing robot markdown message whose width is tied to the screen: screen width less
 * dp2px(140), so a 1080-pixel screen where that offset is 420 gives 660. bindItemViews creates an
 * AuthCardHelper with the item listener. It also sizes the bubble and, under
 * FeatureSwitches2.isSwitchAt1201Enabled(), the chatting_card_view card. refreshBubbleStyle later
 * redraws the bubble and resizes the card again, depending on whether a background is shown. With
 * ChatFeatureSwitches.isForwardFilterConvThreadEnabled() on, both methods stop right after their
 * superclass call.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.AbsUserMsgHolder
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import com.alibaba.android.dingtalkui.widget.DtCardView
import unnamed.BubbleInfo
import unnamed.BubbleLayouts
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.DensityUtils
import unnamed.AvatarConstants
import unnamed.FeatureSwitches2
import unnamed.InitParam
import unnamed.R

class RobotMarkdownExToRVViewHolder(initParam: InitParam, itemView: View) :
    RobotMarkdownExRVViewHolder(initParam, itemView) {
    @JvmField
    var contentBinder: AuthCardHelper? = null
    @JvmField
    var cardView: DtCardView? = null

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        if (ChatFeatureSwitches.isForwardFilterConvThreadEnabled()) {
            return
        }

        // Created before the bubbleView check, so the helper exists even when there is no bubble
        // view to size.
        contentBinder = AuthCardHelper.create(
            itemView, getItemListener()
        )
        val bubbleView: View = bubbleView ?: return
        // cardView is only looked up here, under this switch; when it stays null,
        // refreshBubbleStyle stops at its cardView check.
        if (FeatureSwitches2.isSwitchAt1201Enabled()) {
            cardView = itemView.findViewById(R.id.chatting_card_view)
            val cardViewLP: ViewGroup.LayoutParams? =
                cardView?.layoutParams
            if (cardViewLP != null) {
                cardViewLP.width =
                    DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(
                        activity, 140f
                    )
            }
            if (cardView != null) {
                cardView?.setLayoutParams(cardViewLP)
            }
        }
        // Sized on every bind, whichever switch is on, with the same screen-relative width as the
        // card.
        val lp: ViewGroup.LayoutParams = bubbleView.getLayoutParams()
        lp.width = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(
            activity, 140f
        )
        bubbleView.setLayoutParams(lp)
    }

    // 更新气泡背景
    override fun refreshBubbleStyle() {
        super.refreshBubbleStyle()
        if (ChatFeatureSwitches.isForwardFilterConvThreadEnabled()) {
            return
        }
        if (!FeatureSwitches2.isSwitchAt1201Enabled()) {
            return
        }
        val sectionDivider: View = getContentContainer() ?: return
        // All three views must exist; if one is missing, the bubble stays as the superclass
        // refresh left it.
        val cardView1: DtCardView = cardView ?: return
        val bubbleView: View = bubbleView ?: return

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
            sectionDivider.setPadding(margin, margin, margin, 0)
            val lp: ViewGroup.LayoutParams = cardView1.layoutParams
            // Inside a drawn bubble the card is twice CONTENT_PADDING narrower than the bubble
            // width set in bindItemViews, one padding per side. With the 660 example it gets 660 -
            // 2 * CONTENT_PADDING.
            lp.width =
                DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(
                    activity, 140f
                ) - 2 * AbsUserMsgHolder.CONTENT_PADDING
            cardView1.setLayoutParams(lp)
            bubbleView.setLongClickable(true)
        } else {
            // Without a bubble the padding is dropped and the card gets the full width back, so a
            // view that earlier showed a bubble does not keep the narrower card.
            ViewCompat.setBackground(bubbleView, null)
            sectionDivider.setPadding(0, 0, 0, 0)
            var lp: ViewGroup.LayoutParams = cardView1.layoutParams
            lp.width =
                DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(
                    activity, 140f
                )
            cardView1.setLayoutParams(lp)
            bubbleView.setLongClickable(false)
        }
    }

    override fun getLayoutId(): Int {
        // Picks the v2 layout under the same switch that enables the card handling above.
        return if (FeatureSwitches2.isSwitchAt1201Enabled()) R.layout.chatting_item_to_markdown_ex_text_v2 else R.layout.chatting_item_to_markdown_ex_text
    }

    companion object RobotMarkdownExToRVViewHolderFactory {
        fun create(initParam: InitParam): RobotMarkdownExToRVViewHolder {
            val parent: ViewGroup = initParam.getParent()
            // A custom layout id of 0 falls back to the layout of the bubble type
            val bubbleLayoutId: Int = initParam.customLayoutId?.takeIf { it != 0 } ?: getBubbleLayoutId(
                initParam.bubbleType
            )
            val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(bubbleLayoutId, parent, false)

            return RobotMarkdownExToRVViewHolder(initParam, itemView)
        }

        fun getBubbleLayoutId(chatBubbleType: AbsChatViewHolder.ChatBubbleType?): Int {
            return BubbleLayouts.getToBubbleLayout(chatBubbleType)
        }
    }
}
