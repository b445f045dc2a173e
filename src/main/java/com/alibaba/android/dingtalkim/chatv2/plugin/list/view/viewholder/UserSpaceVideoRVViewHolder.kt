/*
 * Builds and fills a chat bubble for a video message whose content is a space file: it finds the
 * image, play button, size and duration views, sizes the image and its bubble, and loads the
 * thumbnail and labels from the message's SpaceDo. bindQuoteHelper and bindViewModel rely on
 * bindItemViews having run first; until then contentImage and the labels are null and their image
 * and sizing work is skipped. bindViewModel stores spaceDo before loading, because loadSpaceImage
 * reads it. Two feature switches, read once in init, choose the V2 size limits and whether the
 * size label is hidden. Subclasses supply send-state display through updateSendState, and create
 * picks the outgoing or incoming subclass.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import com.alibaba.android.dingtalkim.adapters.ChatImageHelper
import com.alibaba.android.dingtalkui.widget.DtCardView
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator
import com.alibaba.wukong.im.Message
import unnamed.AvatarConstants
import unnamed.BubbleInfo
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.ChatMsgProvider
import unnamed.R
import unnamed.DisplayTypeUtils
import unnamed.DurationFormatter
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.FileCopier
import unnamed.ImageSizeHelper
import unnamed.InitParam
import unnamed.SpaceContentHelper
import unnamed.SpaceMessageHelper
import unnamed.UserMsgViewModel

abstract class UserSpaceVideoRVViewHolder(initParam: InitParam, itemView: View) : AbsUserMsgRVViewHolder(initParam, itemView) {

    /**
     * Fetched once per holder in init and shared by both image loading paths.
     */
    private val imageMagician: ImageMagician
    /**
     * When true, labels use 10sp and the image cap comes from chat_item_max_width_v2 in
     * bindItemViews, bindQuoteHelper and bindViewModel.
     */
    private val enableV2Layout: Boolean
    /**
     * When true, bindItemViews hides the size label and puts the duration label in its place.
     */
    private val hideSize: Boolean

    /**
     * to get content image
     */
    var contentImage: ImageView? = null
        private set
    /**
     * Set only in bindViewModel when the message resolves to a SpaceDo; loadSpaceImage loads
     * nothing while it is null.
     */
    var spaceDo: SpaceDo? = null
        private set
    var playButton: ImageView? = null
        private set
    /**
     * Container around the image whose padding bindQuoteHelper switches between bubble padding and
     * zero.
     */
    private var layoutImage: View? = null

    var videoSizeView: TextView? = null
    var durationView: TextView? = null

    var cardView: DtCardView? = null
        private set

    init {
        this.imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
        this.enableV2Layout = FeatureSwitch2.isMsgImgVideoSizeOptimizationEnabled()
        this.hideSize = FeatureSwitch2.isMsgVideoSizeHiddenEnabled()
    }

    /**
     * Does nothing until bindItemViews has found the content image or when the URL is null;
     * otherwise it hands the message and spec to ChatImageHelper with the shared imageMagician.
     */
    fun loadImage(activity: Activity?, message: Message?, url: String?, imageProperty: ChatMsgImageCalculator.ImageSpec) {
        if (contentImage == null || url == null) {
            return
        }

        ChatImageHelper.displayImage(activity, message, contentImage, null, imageMagician,
                url, imageProperty)
    }

    /**
     * Needs a non-null activity, spec and target view, a non-empty URL and a stored spaceDo; if
     * any is missing it returns without loading.
     */
    fun loadSpaceImage(activity: Activity?, url: String?, imageProperty: ChatMsgImageCalculator.ImageSpec?, imageView: ImageView?) {
        if (activity == null || TextUtils.isEmpty(url) || imageProperty == null || imageView == null) {
            return
        }
        val spaceDo = this.spaceDo ?: return
        ChatImageHelper.displaySpaceImage(activity, spaceDo, url, imageProperty, imageView, null, imageMagician, 120)
    }

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)

        // Without a bubble view, every child field stays null, so later binds skip their image,
        // label and sizing steps.
        val bubble = bubbleView ?: return
        layoutImage = bubble.findViewById<View>(R.id.layout_image)
        contentImage = bubble.findViewById<ImageView>(R.id.chatting_content_image)
        playButton = bubble.findViewById<ImageView>(R.id.video_play_btn)
        videoSizeView = bubble.findViewById<TextView>(R.id.video_size)
        durationView = bubble.findViewById<TextView>(R.id.video_duration)

        // The V2 layout caps both width and height at the same size, so the image fits a square.
        if (enableV2Layout) {
            videoSizeView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            durationView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)

            val maxSize = getDimensionPixelSize2(R.dimen.chat_item_max_width_v2)
            contentImage?.maxWidth = maxSize
            contentImage?.maxHeight = maxSize
        }

        // The duration label is given the size label's layout params object, so it takes the slot
        // the hidden size label held. Nothing changes unless both labels were found.
        if (hideSize) {
            val videoSizeView = this.videoSizeView
            val durationView = this.durationView
            if (videoSizeView != null && durationView != null) {
                val lp = videoSizeView.layoutParams
                durationView.setPadding(0, 0, AvatarConstants.spaceS, AvatarConstants.spaceSs)
                durationView.layoutParams = lp
                videoSizeView.visibility = View.GONE
            }
        }

        // Showed content: file from drive
        val fromDrive = bubble.findViewById<View>(R.id.tv_from_dirve) as TextView
        fromDrive.setText(R.string.dt_space_tag_file)
        // Tapping the space tag opens the space with the holder's activity; the clicked view is
        // not used.
        fromDrive.setOnClickListener { openSpace(this, it) }

        // The card view is looked up from the whole item view, not only the bubble.
        cardView = view.findViewById(R.id.chatting_card_view)
        playButton?.setImageResource(R.drawable.video_play_button_normal_v8)
        bindPlayButtonTouch(contentImage, playButton)
    }

    /**
     * Picks one of two looks. With a quote or the avatar on the right, the image gets a bubble
     * background and padding on three sides, and its cap shrinks by twice the padding (cap 200 px,
     * padding 8 px gives 184 px). Otherwise the bubble has no background or padding and the full
     * cap applies.
     */
    override fun bindQuoteHelper() {
        super.bindQuoteHelper()

        val bubble = bubbleView ?: return
        val imageView: ImageView = contentImage ?: return
        val maxSize: Int
        if (enableV2Layout) {
            maxSize = getDimensionPixelSize2(R.dimen.chat_item_max_width_v2)
        } else {
            maxSize = getDimensionPixelSize2(R.dimen.chat_item_max_width)
        }
        // Long-click on the bubble is enabled only in the framed look.
        if (quoteHelper.hasQuote() || isAvatarOnRight) {
            // Setup size
            val info = BubbleInfo()
            info.avatar = ChatAdapterHelper.getAvatar(this)
            info.enabled = enabledFlag
            info.isAvatarOnRight = isAvatarOnRight
            info.isFooterEnabled = isBubbleFooterEnabled
            // Setup bubble background
            val drawables = ChatBubbleDrawables.createChatBubbleBg(activity, isSelfMessage(), false, info)
            applyBubbleBackground(bubble, drawables)
            // Setup padding
            val image = layoutImage
            image?.setPadding(AvatarConstants.bubblePadding, AvatarConstants.bubblePadding, AvatarConstants.bubblePadding, 0)
            // Setup max size
            imageView.maxWidth = maxSize - AvatarConstants.bubblePadding * 2
            imageView.maxHeight = maxSize - AvatarConstants.bubblePadding * 2
            bubble.setLongClickable(true)
        } else {
            // Setup bubble background
            ViewCompat.setBackground(bubble, null)
            // Setup padding
            val image = layoutImage
            image?.setPadding(0, 0, 0, 0)
            // Setup max size
            imageView.maxWidth = maxSize
            imageView.maxHeight = maxSize
            bubble.setLongClickable(false)
        }
    }

    /**
     * Only ChatMsgProvider view models carry a message; any other kind keeps just the superclass
     * binding.
     */
    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)

        if (viewModel !is ChatMsgProvider) {
            return
        }
        val activity = this.activity
        val message = viewModel.getMessage()
        if (message.messageContent() != null) {
            val bizObj = SpaceContentHelper.getSpaceInfo(message)
            if (bizObj is SpaceDo) {
                val spaceInfo = bizObj
                spaceDo = spaceInfo

                SpaceMessageHelper.bindSpaceMessage(spaceInfo, message)

                val imageProperty = ChatImageHelper.getImageProperty(spaceInfo)
                val imageUrl = ChatImageHelper.getImageUrl(spaceInfo)
                val displayThreshold = DisplayTypeUtils.dp2px(this.activity, 120f)
                // The threshold is 120dp in pixels, for example 360 px at density 3. A 400x300
                // picture has height 300 < 360, so it goes through loadSpaceImage. Only when both
                // sides reach 360 does it use loadImage.
                val enableSpaceImage = spaceInfo.picHeight < displayThreshold || spaceInfo.picWidth < displayThreshold
                if (enableSpaceImage) {
                    loadSpaceImage(activity, imageUrl, imageProperty, contentImage)
                } else {
                    loadImage(activity, message, imageUrl, imageProperty)
                }
                // computes image view size
                if (enableV2Layout && contentImage != null) {
                    val imageView: ImageView = contentImage!!
                    // fix image view size
                    val layoutParams = imageView.layoutParams
                    // Only resizes when the current layout size already reaches the cap in either
                    // direction.
                    if (layoutParams != null && (layoutParams.width >= imageView.maxWidth || layoutParams.height >= imageView.maxHeight)) {
                        ImageSizeHelper.adjustImageSize(imageView, layoutParams.width, layoutParams.height, getDimensionPixelSize2(R.dimen.chat_item_max_width_v2), quoteHelper.hasQuote())
                    }
                }

                // The size text is set even when hideSize has made the label GONE.
                videoSizeView?.text = FileCopier.formatFileSize(spaceInfo.fileSize)
                durationView?.text = DurationFormatter.format(spaceInfo.duration)
            }
        }
        // The click listener, send state, description and read mark are applied even when the
        // content is not a SpaceDo.
        val imageView = contentImage
        if (imageView != null) {
            imageView.setOnClickListener(ChatImageHelper.createClickListener(activity, message, null, this, conversation.tag()))
        }
        // Runs after spaceDo is updated, so subclasses see the current file when they show
        // progress.
        updateSendState()

        if (contentImage != null) {
            contentImage!!.contentDescription = getMessageText()
        }
        markMessageRead(message)
    }

    /**
     * The bubble extra is shown only while the forward-filter thread switch is off.
     */
    override fun shouldShowBubbleExtra(): Boolean {
        return !ChatFeatureSwitches.isForwardFilterConvThreadEnabled()
    }

    /**
     * 更新发送状态
     */
    abstract fun updateSendState()

    companion object {
        private fun openSpace(holder: UserSpaceVideoRVViewHolder, v: View) {
            SpaceInterface.getInstance().openSpace(holder.activity)
        }

        // Stores the direction flag on initParam before delegating to the outgoing or incoming
        // subclass factory.
        fun create(initParam: InitParam, isTo: Boolean): UserSpaceVideoRVViewHolder {
            initParam.setTo(isTo)
            return if (isTo) UserSpaceVideoToRVViewHolder.create(initParam) else UserSpaceVideoFromRVViewHolder.create(initParam)
        }
    }
}
