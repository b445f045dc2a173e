/*
 * Sets up the interactive card row shown without an avatar. The factory and getBubbleStyle pick
 * the item layout from the bubble type and feature switches. With the width fix on, bindItemViews
 * replaces the base card width with one derived from the screen width and side paddings.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.util.DisplayMetrics
import android.view.View

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory

import unnamed.BubbleLayouts
import unnamed.ChatFeatureSwitches
import unnamed.DensityUtils
import unnamed.R
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.InitParam

open class InteractiveCardNoAvatarRVViewHolder(
    initParam: InitParam,
    itemView: View
) : InteractiveCardRVViewHolder(initParam, itemView) {

    /**
     * A reused buffer that getBaseCardWidth fills with the current display size on each call.
     */
    val displayMetrics = DisplayMetrics()

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        // Only with the width fix on is the base card width replaced by the screen-based value;
        // otherwise the parent's width stays.
        if (FeatureSwitches2.isNoAvatarCardWidthFixEnabled()) {
            setBaseCardWidth(getBaseCardWidth())
        }
    }

    /**
     * Returns the width left for the card: the screen width in pixels minus both side paddings,
     * converted to dp. For example, a 1080 px screen with 48 px of padding on each side gives 984
     * px before conversion.
     */
    override fun getBaseCardWidth(): Float {
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val paddingLeft = activity.resources.getDimensionPixelOffset(
            R.dimen.chat_card_no_avatar_padding_left
        )
        val paddingRight = activity.resources.getDimensionPixelOffset(
            R.dimen.chat_card_no_avatar_padding_right
        )
        return DensityUtils.pxToDp(activity, displayMetrics.widthPixels - paddingLeft - paddingRight)
    }

    override fun getLayoutRes(): Int {
        // The plain opt layout is used only when the OS check fails and the row is not a legacy
        // layout; every other case gets v2.
        return if (!FeatureSwitch2.isOsVersionSupported() && !initParam.isLegacyLayout()) {
            R.layout.chatting_item_no_avatar_card_opt
        } else {
            R.layout.chatting_item_no_avatar_card_opt_v2
        }
    }

    companion object Factory {

        fun create(initParam: InitParam): InteractiveCardNoAvatarRVViewHolder {
            // Unlike the received-side card, this factory leaves full width unchanged. A null or
            // zero override means the bubble type picks the layout.
            val parent = initParam.container
            val layoutResOverride = initParam.layoutResOverride
            val itemLayoutRes = if (layoutResOverride != null && layoutResOverride != 0) {
                layoutResOverride
            } else {
                getBubbleStyle(initParam.bubbleType)
            }
            val itemView = ChatMsgItemViewFactory.inflateItemView(parent.context, itemLayoutRes, parent)
            return InteractiveCardNoAvatarRVViewHolder(initParam, itemView)
        }

        /**
         * The row layout of a no-avatar card of the list view type: every such view type that is
         * no thread row uses the markdown no-avatar card row.
         */
        fun getLayoutResId(viewType: Int): Int {
            // viewType is not read here; only the height-fix switch chooses between the v2 and the
            // original markdown layout.
            return if (ChatFeatureSwitches.isChatMsgV2NoAvatarCardHeightFixEnabled()) {
                R.layout.chatting_item_markdown_no_avatar_card_v2
            } else {
                R.layout.chatting_item_markdown_no_avatar_card
            }
        }

        /**
         * 获取消息气泡的布局样式
         * */
        fun getBubbleStyle(chatBubbleType: AbsChatViewHolder.ChatBubbleType): Int {
            // Thread root rows get the shared bubble layout only when their switch is on. Every
            // other bubble type falls through to the same markdown choice that getLayoutResId
            // makes.
            if (
                chatBubbleType == AbsChatViewHolder.ChatBubbleType.THREAD_ROOT
                && FeatureSwitches2.isConvThreadRootLayoutNoAvatarCardEnabled()
            ) {
                return BubbleLayouts.layoutFor(chatBubbleType)
            }
            return if (ChatFeatureSwitches.isChatMsgV2NoAvatarCardHeightFixEnabled()) {
                R.layout.chatting_item_markdown_no_avatar_card_v2
            } else {
                R.layout.chatting_item_markdown_no_avatar_card
            }
        }
    }
}
