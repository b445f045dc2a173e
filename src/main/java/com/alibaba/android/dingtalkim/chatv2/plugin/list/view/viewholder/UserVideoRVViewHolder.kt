/*
 * Renders a video message as a chat-list bubble. bindItemViews looks up the thumbnail, play icon,
 * size and duration labels, duration mask and card view once per holder. bindQuoteHelper sets the
 * bubble background, padding and image bounds for tablet, quote and plain layouts. bindViewModel
 * fills those views from a VideoUserMsgViewModel and installs a fresh ClickListener. Until
 * bindItemViews runs, the view fields are null, so every `?.` call elsewhere does nothing. Factory
 * chooses the "to" or "from" subclass.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.alibaba.android.dingtalkim.imtools.MessageCountDownManager
import com.alibaba.android.dingtalkui.widget.DtCardView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.AvatarConstants
import unnamed.BubbleInfo
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.R
import unnamed.DurationFormatter
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.FileCopier
import unnamed.ImageLoadHelper
import unnamed.ImageOptionsFactory
import unnamed.InitParam
import unnamed.MessageTracker
import unnamed.MessageUtils
import unnamed.TransitionHelper
import unnamed.UserMsgViewModel
import unnamed.VideoClickHandler
import unnamed.VideoUserMsgViewModel
import unnamed.ViewTracker
import unnamed.AppContextHolder
import unnamed.ServiceLocator
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import unnamed.Logger

abstract class UserVideoRVViewHolder(param: InitParam, itemView: View) :
    AbsUserMsgRVViewHolder(param, itemView) {

    var layoutImageView: View? = null
    var contentImage: ImageView? = null
    var playImage: ImageView? = null
    var sizeText: TextView? = null
    var durationText: TextView? = null
    var durationMask: View? = null
    var cardView: DtCardView? = null

    /**
     * The artifact is looked up on the first getImageMagician call. If it is not an ImageMagician,
     * the safe cast yields null and thumbnail loading is skipped.
     */
    private val imageMagicianLazy: Lazy<ImageMagician?> =
        lazy { Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT) as? ImageMagician }
    /**
     * Read once when the holder is built, and both switches must be on. A later switch change does
     * not affect holders that already exist.
     */
    private val durationMaskVisible: Boolean =
        ChatFeatureSwitches.isChatV2VideoDurationMaskEnabled() && FeatureSwitch2.isVideoDurationMaskEnabled()

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        // If there is no bubble, the base binding still happens but every field below stays null.
        val bubble = bubbleView ?: return
        layoutImageView = bubble.findViewById(R.id.layout_image)
        contentImage = bubble.findViewById(R.id.chatting_content_image)
        playImage = bubble.findViewById(R.id.img_play)
        sizeText = bubble.findViewById(R.id.video_size)
        durationText = bubble.findViewById(R.id.video_duration)
        durationMask = bubble.findViewById(R.id.video_duration_mask)
        // The card view is looked up in the whole item view, not just inside the bubble.
        cardView = view.findViewById(R.id.chatting_card_view)

        // Sizes are given in sp, so both labels follow the user's font scale.
        sizeText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
        durationText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)

        // One dimension bounds both width and height, giving a square limit. For example, 200px
        // caps the thumbnail at 200×200.
        val maxWidth = getDimensionPixelSize2(R.dimen.chat_item_max_width_v2)
        contentImage?.maxWidth = maxWidth
        contentImage?.maxHeight = maxWidth

        // 重新调整一下视频显示大小的布局
        if (sizeText != null && durationText != null) {
            // The duration label takes over the size label's layout params and so its slot, and
            // the size label is hidden. bindViewModel still writes the size text, but it is never
            // shown.
            val sizeLayoutParams = sizeText?.layoutParams
            durationText?.setPadding(
                0,
                0,
                AvatarConstants.paddingEnd,
                AvatarConstants.paddingBottom
            )
            durationText?.layoutParams = sizeLayoutParams
            sizeText?.visibility = View.GONE
        }
        playImage?.setImageResource(R.drawable.video_play_button_normal_v8)

        // Visibility is fixed here per holder. It is not re-evaluated on later binds.
        durationMask?.visibility = if (durationMaskVisible) View.VISIBLE else View.GONE

        bindPlayButtonTouch(contentImage, playImage)
    }

    /**
     * Handles three cases. On tablet layouts there is no background, no padding and full bounds,
     * and long-click follows quote mode. On phones in quote mode the bubble background is drawn
     * with padding. On phones outside quote mode the bubble has no background and is not
     * long-clickable.
     */
    override fun bindQuoteHelper() {
        super.bindQuoteHelper()
        val bubble = bubbleView ?: return
        val image = contentImage ?: return
        val maxWidth = getDimensionPixelSize2(R.dimen.chat_item_max_width_v2)
        if (ServiceLocator.layoutStrategy.isPad()) {
            ViewCompat.setBackground(bubble, null)
            layoutImageView?.setPadding(0, 0, 0, 0)
            image.maxWidth = maxWidth
            image.maxHeight = maxWidth
            bubble.isLongClickable = quoteHelper.isQuoteMode()
        } else {
            if (quoteHelper.isQuoteMode()) {
                // The drawable factory receives the adapter resolved from this holder and the
                // message sequence.
                val bubbleInfo = BubbleInfo().apply {
                    adapter = ChatAdapterHelper.resolveAdapter(this@UserVideoRVViewHolder)
                    sequence = messageSequence
                }
                val drawable = ChatBubbleDrawables.createChatBubbleBg(
                    activity,
                    isSelfMessage,
                    false,
                    bubbleInfo
                )
                applyBubbleBackground(bubble, drawable)
                val padding: Int = AvatarConstants.padding
                // Bottom padding is left at 0, so the thumbnail sits flush with the bubble's lower
                // edge.
                layoutImageView?.setPadding(
                    padding,
                    padding,
                    padding,
                    0
                )
                // Padding on both sides is subtracted so image plus padding still fits the
                // maximum. For example, 200 − 2×8 = 184px.
                image.maxWidth = maxWidth - 2 * AvatarConstants.padding
                image.maxHeight = maxWidth - 2 * AvatarConstants.padding
                bubble.isLongClickable = true
            } else {
                ViewCompat.setBackground(bubble, null)
                layoutImageView?.setPadding(0, 0, 0, 0)
                image.maxWidth = maxWidth
                image.maxHeight = maxWidth
                bubble.isLongClickable = false
            }
        }
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // Other view-model types, and invalid video ones, get only the base binding.
        if (viewModel !is VideoUserMsgViewModel) return
        if (!viewModel.isValid) return
        val message = viewModel.message
        MessageUtils.fillNames(activity, message, viewModel.url)
        MessageTracker.track(message, viewModel.url, "")
        getImageMagician()?.setImageDrawable(
            contentImage,
            viewModel.url,
            contentGroup as? AbsListView,
            viewModel.placeholder,
            ImageOptionsFactory.getDefaultOptions()
        )
        // The content is cast to VideoContent without a check.
        sizeText?.text = FileCopier.formatSize((message.messageContent() as MessageContent.VideoContent).size())
        durationText?.text = DurationFormatter.format(viewModel.duration)
        ImageLoadHelper.load(
            contentImage,
            viewModel.width,
            viewModel.height,
            getDimensionPixelSize2(R.dimen.chat_item_max_width_v2),
            quoteHelper.isQuoteMode()
        )
        // Runs after ImageLoadHelper.load, so it copies whatever width that call left on the
        // thumbnail.
        if (durationMaskVisible) {
            syncDurationMaskWidth()
        }
        // A new listener is attached on every bind, so a recycled holder opens its current message
        // rather than a previous one.
        contentImage?.setOnClickListener(ClickListener(message, this))
        contentImage?.contentDescription = messageText
        markMessageRead(message)
    }

    override fun bindReplyBackground() {
        // On tablet layouts the reply background is cleared instead of using the base class's
        // background. With no bubble, nothing happens.
        if (ServiceLocator.layoutStrategy.isPad()) {
            ViewCompat.setBackground(bubbleView ?: return, null)
        } else {
            super.bindReplyBackground()
        }
    }

    /**
     * Only a positive concrete width is copied. MATCH_PARENT and WRAP_CONTENT are negative, so
     * they leave the mask unchanged. Reassigning layoutParams only when the width differs avoids
     * needless relayouts. For example, a thumbnail width of 320 with a mask width of 0 sets the
     * mask to 320.
     */
    private fun syncDurationMaskWidth() {
        val contentLp = contentImage?.layoutParams ?: return
        val maskView = durationMask ?: return
        val maskLp = maskView.layoutParams ?: return
        val targetWidth = contentLp.width
        if (targetWidth > 0 && maskLp.width != targetWidth) {
            maskLp.width = targetWidth
            maskView.layoutParams = maskLp
        }
    }

    override fun showFullWidth(): Boolean = false

    fun getImageMagician(): ImageMagician? = imageMagicianLazy.value

    /**
     * Captures the message and holder at bind time, so a click always acts on the message that was
     * bound then.
     */
    internal class ClickListener(
        private val message: Message,
        private val holder: UserVideoRVViewHolder
    ) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            if (message.messageContent() !is MessageContent.VideoContent) return
            holder.markAsRead(message)
            // The countdown starts only for incoming messages not yet read. Self-sent messages and
            // already-read ones skip it.
            if (!message.iHaveRead() && AppContextHolder.get().account.currentUid != message.senderId()) {
                message.read()
                // The countdown is created per message and keyed with the conversation's tag, then
                // handed to the holder to run.
                val countdownMessage = MessageCountDownManager.getInstance().createCountDown(
                    message,
                    holder.conversation.tag()
                )
                holder.startCountDown(countdownMessage)
            }
            // Browsable videos open the browse page. Otherwise the chat page opens, with the
            // message id passed both as an argument and in the extras bundle.
            if (VideoClickHandler.canBrowse(message)) {
                VideoClickHandler.navToBrowsePage(holder.activity, holder.contentGroup, message)
                Logger.debug("UserVideoViewHolder", "navToBrowsePage mid=", message.messageId())
            } else {
                val extraParams = Bundle().apply {
                    putLong("intent_key_message_id", message.messageId())
                }
                VideoClickHandler.navToChatPage(
                    holder.activity,
                    message.conversation()?.conversationId(),
                    message,
                    TransitionHelper.create(message.messageId(), holder.contentImage),
                    null,
                    null,
                    extraParams
                )
            }
            // Tracking happens after either navigation path, but not for non-video content, which
            // returns early.
            ViewTracker.track(holder.activity, message)
        }
    }

    companion object Factory {

        fun create(param: InitParam, isTo: Boolean): UserVideoRVViewHolder {
            // The direction flag is stored on param before delegating, so the chosen subclass is
            // built with it already set.
            param.setTo(isTo)
            return if (isTo) {
                UserVideoToRVViewHolder.create(param)
            } else {
                UserVideoFromRVViewHolder.create(param)
            }
        }
    }
}
