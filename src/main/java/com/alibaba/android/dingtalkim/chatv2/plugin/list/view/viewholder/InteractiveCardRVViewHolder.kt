/*
 * Adjusts the width and bubble styling of interactive card messages in the chat list, depending on
 * feature switches, tablet layout, which side the avatar is on and whether the message has a
 * thread. Binding calls drive it: bindViewModel sets the card width, bindQuoteHelper and
 * updateSelectVisibility restyle the bubble, and bindReplyBackground sets the horizontal offset
 * before the base class binds the reply background. updateCardStyle either strips the bubble down
 * to a bare card or builds a bubble drawable with padding. resetCardStyle clears backgrounds,
 * foreground, padding and long-click on whichever of the views exist.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import com.alibaba.android.dingtalkim.thread.message.MessageThreadChatArchitecture
import unnamed.AvatarConstants
import unnamed.BubbleInfo
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.DensityUtils
import unnamed.R
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.InitParam
import unnamed.MessageThreadFilter
import unnamed.UserMsgViewModel
import unnamed.ViewPaddingUtils

abstract class InteractiveCardRVViewHolder(
    initParam: InitParam,
    itemView: View,
) : BaseCardRVViewHolder(initParam, itemView) {

    /**
     * 满足条件时，卡片最大宽度减去 24
     */
    fun calcBubbleMaxWidth(originMaxWidth: Float, hasMessageThread: Boolean): Float {
        // && binds tighter than ||, so the OS check only gates the tablet case, while
        // avatar-on-right or a thread shrinks the width on its own. Example: 300 becomes 276 when
        // the avatar is on the right, whatever the OS check returns.
        return if (FeatureSwitch2.isOsVersionSupported() && isTabletLayout() ||
            isAvatarOnRight() || hasMessageThread) {
            originMaxWidth - 24
        } else {
            originMaxWidth
        }
    }

    /**
     * 计算卡片的最大宽度
     */
    fun calcCardMaxWidth(originMaxWidth: Float) = calcBubbleMaxWidth(originMaxWidth, isChatV2)

    /**
     * 卡片内容的宽度
     */
    open fun getContentWidth2() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * 消息是否支持 Chat V2 的消息帖子
     */
    val isChatV2: Boolean
        get() = MessageThreadFilter.isSupportedThreadMessage(message, MessageThreadChatArchitecture.CHAT_V2)

    fun isTabletLayout(): Boolean = DensityUtils.isTabletLayout(activity)

    override fun shouldShowBubbleExtra() = !ChatFeatureSwitches.isForwardFilterConvThreadEnabled()

    /**
     * 更新卡片的样式
     */
    fun updateCardStyle(hasMessageThread: Boolean) {
        // A bound card takes the plain style and the legacy -12dp shift, and skips all of the
        // bubble logic below.
        if (isCardBound()) {
            resetCardStyle()
            applyContentOffset(true)
            return
        }
        applyContentOffset(false)
        // With this switch on and no thread, the bubble is left as it is, except that a hidden
        // bubble on the left side is reset. The OS check below handles the no-thread case the same
        // way.
        if (ChatFeatureSwitches.isForwardFilterConvThreadEnabled() && !hasMessageThread) {
            if (initParam.isBubbleHidden()) {
                if (!isAvatarOnRight()) {
                    resetCardStyle()
                }
            }
            return
        }
        if (!FeatureSwitch2.isOsVersionSupported() && !hasMessageThread) {
            if (initParam.isBubbleHidden()) {
                if (!isAvatarOnRight()) {
                    resetCardStyle()
                }
            }
            return
        }
        // Without the card container or the bubble view there is nothing to style, so the method
        // stops silently.
        val cardView = cardContainer ?: return
        val bubbleView = bubbleView ?: return
        // Phone layout, avatar on the left and no thread: the card is shown without a bubble, and
        // long-press on the bubble is turned off.
        if (!isTabletLayout() && !isAvatarOnRight() && !hasMessageThread) {
            if (initParam.isBubbleHidden()) {
                resetCardStyle()
            } else {
                bubbleView.background = null
                ViewPaddingUtils.setPadding(cardView, 0, 0, 0, 0)
                bubbleView.isLongClickable = false
            }
        } else {
            // Otherwise a bubble drawable is built from the current style, sequence, avatar side
            // and footer state. The card is padded on the left, top and right but not at the
            // bottom.
            val info = BubbleInfo()
            info.bubbleStyle = ChatAdapterHelper.getBubbleStyle(this)
            info.messageSequence = messageSequence
            info.avatarOnRight = isAvatarOnRight()
            info.footerEnabled = isBubbleFooterEnabled
            ChatBubbleDrawables.createBubbleDrawable(
                activity,
                isSelfMessage,
                false,
                info,
            ).also { bubbleView.updateBubbleMaterial(it) }
            AvatarConstants.cardPadding.also {
                ViewPaddingUtils.setPadding(cardView, it, it, it, 0)
            }
            bubbleView.isLongClickable = true
        }

    }

    fun applyContentOffset(isLegacy: Boolean) {
        // Legacy mode shifts the bubble container left by the dp12 dimension. Otherwise the shift
        // is cleared, so a recycled holder does not keep a stale offset.
        bubbleContainer?.apply {
            translationX = if (isLegacy) {
                -1 * getDimensionPixelSize2(R.dimen.dp12).toFloat()
            } else {
                0f
            }
        }
    }

    /**
     * 重置卡片的样式
     */
    fun resetCardStyle() {
        bubbleContainer?.apply {
            background = null
        }
        bubbleView?.apply {
            background = null
            // View foreground is only available from API 23, so older devices keep theirs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                foreground = null
            }
            isLongClickable = false
        }
        cardContainer?.apply {
            ViewPaddingUtils.setPadding(this, 0, 0, 0, 0)
        }
    }

    public override fun bindQuoteHelper() {
        super.bindQuoteHelper()
        updateCardStyle(isChatV2)
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // Width is only recalculated when the OS check passes or the message supports Chat V2
        // threads. Otherwise the base class width stays.
        if (FeatureSwitch2.isOsVersionSupported() || isChatV2) {
            calcCardMaxWidth(computeMaxWidth()).also(::setBaseCardWidth)
        }
    }

    /**
     * 显示选择框
     */
    override fun updateSelectVisibility(isVisible: Boolean) {
        super.updateSelectVisibility(isVisible)
        val currentMaxWidth = computeMaxWidth()
        // The selection state is passed as hasMessageThread, so showing the checkbox narrows the
        // card by 24, just as a thread would.
        val targetMaxWidth = calcBubbleMaxWidth(currentMaxWidth, isVisible)
        // This is measured before setBaseCardWidth, which may change cardWidth, so the refresh
        // below reacts to the real change.
        val isMaxWidthChanged = cardWidth.compareTo(targetMaxWidth) != 0 // 目标宽度与当前宽度不等时刷新
        setBaseCardWidth(targetMaxWidth)
        // Hiding the checkbox clears the old style first, so updateCardStyle starts from bare
        // views.
        if (!isVisible) {
            resetCardStyle()
        }
        updateCardStyle(isVisible)

        if (isMaxWidthChanged) {
            updateWaveCardWidget()
        }
    }

    override fun setBaseCardWidth(width: Float) {
        if (!FeatureSwitches2.isNoAvatarCardWidthFixEnabled()) {
            super.setBaseCardWidth(width)
            return
        }
        // An unchanged width returns early and leaves the layout params untouched.
        if (width == cardWidth) {
            return
        }
        setCardWidthRaw(width)
        val bubbleView = bubbleView ?: return
        // 仅在气泡已有固定宽度时，改为内容宽度
        bubbleView.layoutParams?.apply {
            // Only a fixed pixel width, which is positive, is swapped; WRAP_CONTENT and
            // MATCH_PARENT are negative and stay. Reassigning layoutParams makes the view lay out
            // again.
            if (this.width > 0) {
                val contentWidth = getContentWidth2()
                if (this.width != contentWidth) {
                    this.width = contentWidth
                    bubbleView.layoutParams = this
                }
            }
        }
    }

    override fun bindReplyBackground() {
        // This mirrors the first step of updateCardStyle. The unbound case also applies the card
        // foreground before the base reply background is bound.
        if (isCardBound()) {
            resetCardStyle()
            applyContentOffset(true)
        } else {
            applyContentOffset(false)
            applyCardForeground()
        }
        super.bindReplyBackground()
    }

    companion object
}
