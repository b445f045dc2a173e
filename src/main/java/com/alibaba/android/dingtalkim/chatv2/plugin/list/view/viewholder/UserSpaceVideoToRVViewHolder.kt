/*
 * Outgoing form of the space video bubble: it picks its layout from a gray switch, adds an auth
 * card helper and a progress helper with a cancel button, and shows the send state on the image.
 * updateSendState, called at the end of the parent's view-model binding, dims and disables the
 * image and hides the play button until the message is SENT. It then refreshes the card helper and
 * the progress, and frames the card according to the bubble style. The progress helper exists only
 * when bindItemViews found both the progress bar and the cancel button.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.alibaba.android.dingtalkbase.widgets.SectorRoundProgressBar
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.wukong.im.Message
import unnamed.BubbleLayouts
import unnamed.CardUtils
import unnamed.ChatBubbleDrawables
import unnamed.R
import unnamed.ImGrayConfig
import unnamed.InitParam
import unnamed.ProgressHelper
import unnamed.ResourceUtils

class UserSpaceVideoToRVViewHolder(initParam: InitParam, itemView: View) : UserSpaceVideoRVViewHolder(initParam, itemView) {

    /**
     * Stays null when the bubble lacks round_progress or img_cancel; updateSendState then skips
     * progress binding.
     */
    private var progressHelper: ProgressHelper? = null
    private var bubbleHelper: AuthCardHelper? = null

    /**
     * The v2 layout is used only while the topic-group gray switch is on.
     */
    override fun getLayoutRes(): Int
        = if (ImGrayConfig.isTopicGroupEnabled()) {
            R.layout.chatting_item_to_space_video_v2
        } else {
            R.layout.chatting_item_to_space_video
        }

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)

        bubbleHelper = AuthCardHelper.create(view, itemListener)

        val bubble = bubbleView
        val progressBar = (if (bubble != null) bubble.findViewById<View>(R.id.round_progress) as SectorRoundProgressBar? else null) ?: return
        var cancelButton: ImageView? = null
        if (bubbleView != null) {
            cancelButton = bubbleView!!.findViewById<ImageView>(R.id.img_cancel)
        }
        if (cancelButton == null) {
            return
        }
        // Built with the message known when views are bound; updateSendState rebinds it with the
        // current message and spaceDo.
        progressHelper = ProgressHelper(activity, message, progressBar, cancelButton)
    }

    /**
     * Darkening lays translucent black over the drawable with SRC_ATOP, and undarkening clears the
     * filter. The image drawable is used first, else the background, and nothing happens when both
     * are null.
     */
    fun tintView(imageView: ImageView?, isDarkening: Boolean) {
        if (imageView == null) {
            return
        }
        if (isDarkening) {
            val drawable = if (imageView.drawable == null) imageView.background else imageView.drawable
            if (drawable != null) {
                drawable.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
            }
        } else {
            val drawable = if (imageView.drawable == null) imageView.background else imageView.drawable
            if (drawable != null) {
                drawable.clearColorFilter()
            }
        }
    }

    override fun updateSendState() {
        val message = message ?: return
        val activity = this.activity
        // Any status other than SENT counts as unsent: the image is dimmed and disabled, and the
        // play button hidden.
        if (message.status() == Message.MessageStatus.SENT) {
            tintView(contentImage, false)
            playButton?.setImageResource(R.drawable.video_play_button_normal_v8)
            bindPlayButtonTouch(contentImage, playButton)
            contentImage?.isEnabled = true
            playButton?.visibility = View.VISIBLE
        } else {
            tintView(contentImage, true)
            // Replaces the image's touch listener with one that consumes nothing, so the touch
            // binding set on the sent path does not act.
            setTouchConsumer(contentImage)
            contentImage?.isEnabled = false
            playButton?.visibility = View.GONE
        }

        if (bubbleHelper != null) {
            bubbleHelper!!.bind(activity, message, isSpecialConversation())
        }
        // The progress is bound to the current message and file before refresh redraws it.
        if (progressHelper != null) {
            progressHelper!!.bindProgress(activity, message, spaceDo)
        }
        if (progressHelper != null) {
            progressHelper!!.refresh()
        }
        // 边框
        if (ChatBubbleDrawables.isV8Style()) {
            CardUtils.setupCard(contentImage, ResourceUtils.getDrawable(activity, R.drawable.im_chat_video_arrow_left),
                    ResourceUtils.getDrawable(activity, R.drawable.im_chat_video_bg), cardView, ChatBubbleDrawables.getCardRadius().toInt())
            CardUtils.setForeground(cardView, ChatBubbleDrawables.getChatCardLayout())
        } else {
            CardUtils.setupCard(contentImage, ResourceUtils.getDrawable(activity, R.drawable.im_chat_video_arrow_left),
                    ResourceUtils.getDrawable(activity, R.drawable.im_chat_video_bg), cardView, ResourceUtils.getDimensionPixelSize(activity, R.dimen.im_chat_pic_corner_radius))
            CardUtils.setForeground(cardView, R.drawable.fg_im_chat_card_view)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setTouchConsumer(imageView: ImageView?) {
        if (imageView == null) {
            return
        }

        imageView.setOnTouchListener { _, _ -> false }
    }

    companion object {
        /**
         * Inflates the layout for initParam's bubble type into the parent view without attaching
         * it, and marks initParam as outgoing.
         */
        fun create(initParam: InitParam): UserSpaceVideoToRVViewHolder {
            initParam.setTo(true)
            val root = initParam.getParentView()
            val itemView = LayoutInflater.from(root.context).inflate(getBubbleLayout(initParam.bubbleType), root, false)
            return UserSpaceVideoToRVViewHolder(initParam, itemView)
        }

        fun getBubbleLayout(chatBubbleType: AbsChatViewHolder.ChatBubbleType): Int {
            return BubbleLayouts.getLayoutRes(chatBubbleType)
        }
    }
}
