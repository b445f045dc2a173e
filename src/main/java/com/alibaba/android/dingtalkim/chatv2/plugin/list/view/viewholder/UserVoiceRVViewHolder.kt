/*
 * Renders a chat voice message and its speech-to-text result inside a RecyclerView row, for both
 * sent and received subclasses. bindItemViews looks up the views once, hands them to
 * playbackHelper and attaches touch and long-click listeners. bindViewModel then passes each
 * message to playbackHelper, feeds the audio data to the voice player and calls bindTranslation.
 * bindTranslation reads the chat item's translate state and sets the divider, the translated text,
 * the tips, the loading flag and the bubble width through updateWidthForLayout. Pressing a bound
 * view swaps the bubble background through handleTouchAction, and the companion holds the listener
 * bodies and the factory that picks the subclass.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkbase.widgets.voice.BaseVoicePlayerView
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayerView
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgTranslateService
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager
import com.alibaba.android.dingtalkim.views.MaxWidthLinearLayout
import com.alibaba.android.dingtalkim.voice.VoiceToTextTipHelper
import com.alibaba.android.dingtalkui.widget.DtCardView
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.AudioExtraBuilder
import unnamed.AudioUrlBuilder
import unnamed.AutoTranslateUtil
import unnamed.AvatarConstants
import unnamed.ChannelUtils
import unnamed.ChatContext2
import unnamed.ChatFeatureSwitches
import unnamed.ChatSessionManager
import unnamed.R
import unnamed.ControlTracker
import unnamed.DensityUtils
import unnamed.EmojiDrawable
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.FeedbackSessionHelper
import unnamed.ImageOptionsFactory
import unnamed.InitParam
import unnamed.InteractionParams
import unnamed.InteractionView
import unnamed.InterceptManager
import unnamed.LogBuilder
import unnamed.LongMessageTextHelper
import unnamed.MessageFlags
import unnamed.PlaybackHelper
import unnamed.ResourceUtils
import unnamed.RetryContext
import unnamed.TranslatableMessage
import unnamed.TranslateSettings
import unnamed.UserMsgViewModel
import unnamed.VoiceChatMenuHandlerWrapper

/**
 * Abstract: the companion's create returns either the sent (isTo) or the received subclass.
 */
abstract class UserVoiceRVViewHolder(initParam: InitParam, itemView: View) : AbsUserMsgRVViewHolder(initParam, itemView) {
    var voicePlayerContainer: View? = null
    var dividerView: View? = null
    var translateContentView: TextView? = null
    /**
     * Asserted non-null with !! in bindItemViews, so every layout used here must contain
     * R.id.voice_play_view.
     */
    var voicePlayerView: VoicePlayerView? = null
    /**
     * Set up once per holder in bindItemViews and then rebound for each message, so it also holds
     * the translate state and the loading flag for the current message.
     */
    val playbackHelper: PlaybackHelper = PlaybackHelper()
    @JvmField val interactionHelper: InteractionView = InteractionView()
    /**
     * Whether this view exists decides which view gets the press-feedback touch listener.
     */
    var cardViewContainerParent: LinearLayout? = null
    var cardView: DtCardView? = null
    @SuppressLint("ClickableViewAccessibility")
    override fun bindItemViews(convertView: View) {
        super.bindItemViews(convertView)
        voicePlayerView = convertView.findViewById(R.id.voice_play_view)
        // Must run after super.bindItemViews so msgContext, activity and the self flag are ready,
        // and it throws if the player view is absent.
        playbackHelper.setup(msgContext, activity, convertView, convertView, voicePlayerView!!, isSelfMessage())
        dividerView = convertView.findViewById(R.id.chatting_divide_line_v)
        translateContentView = convertView.findViewById(R.id.chatting_content_translate_tv)
        voicePlayerContainer = convertView.findViewById(R.id.voice_play_view_container)
        translateContentView?.setClickable(true)
        // A long-press on the translated text opens the text menu through onTextLongClick.
        translateContentView?.setOnLongClickListener(View.OnLongClickListener { v -> onTextLongClick(this@UserVoiceRVViewHolder, v) })
        cardViewContainerParent = convertView.findViewById(R.id.card_view_container_parent)
        cardView = convertView.findViewById(R.id.chatting_card_view)
        // The listener returns false, so the player still handles its own taps while the bubble
        // background follows the press.
        voicePlayerView?.setOnTouchListener(View.OnTouchListener { view, event -> onTextTouch(this@UserVoiceRVViewHolder, view, event) })
        if (FeatureSwitches2.isVoiceLongClickEnabled()) {
            voicePlayerView?.setOnLongClickListener(View.OnLongClickListener { v -> onVoiceLongClick(this@UserVoiceRVViewHolder, v) })
        }
        // Press feedback goes to one view only: the card parent if present, else the player
        // container, else the bubble.
        if (cardViewContainerParent == null) {
            if (voicePlayerContainer == null) {
                bindTouchOnItem()
            } else {
                bindTouchOnContainer()
            }
        } else {
            cardViewContainerParent?.setOnTouchListener(View.OnTouchListener { view, event -> onContainerTouch(this@UserVoiceRVViewHolder, view, event) })
        }
    }

    override fun bindQuoteHelper() {
        super.bindQuoteHelper()
        // The padding is twice the avatar margin on each side; for example a margin of 8px gives
        // 16px left and right, with no vertical padding.
        if (paddingAdjustEnabled && !msgContext.chatConfig.isAvatarHidden()) {
            val padding = 2 * AvatarConstants.avatarMargin
            quoteHelper.setContentPadding(padding, 0, padding, 0)
        }
    }

    override fun bindViewModel(model: UserMsgViewModel) {
        super.bindViewModel(model)
        val message = model.getMessage() ?: return
        // Only received messages are marked read; the holder's own sent messages are skipped.
        if (isMarkReadEnabled() && !isSelfMessage()) {
            setMarkRead(message)
        }
        // The message reaches playbackHelper before the content check, so even non-audio content
        // is bound there.
        playbackHelper.bindMessage(message)
        val content = message.messageContent()
        // Non-audio content skips the player data, translation and click interceptor below.
        if (content !is MessageContent.AudioContent) {
            return
        }
        bindAudioContent(message, content)
        bindTranslation(activity, message)
        if (clickInterceptEnabled) {
            // Taps on the player go through InterceptManager first, and VoiceInterceptCallback
            // passes only a success result back to the player.
            voicePlayerView?.setOnClickInterceptor(object : BaseVoicePlayerView.OnClickInterceptor {
                override fun interceptClickEvent(callback: Callback<Boolean>?) {
                    InterceptManager.getInstance().intercept(activity, message, VoiceInterceptCallback(callback))
                }
            })
        }
    }

    fun buildLogParams(message: Message): Map<String, String>? {
        // The log tag depends on direction: UserVoiceToViewHolder for own messages,
        // UserVoiceFromViewHolder otherwise.
        return LogBuilder.buildTrackParams(if (isSelfMessage()) "UserVoiceToViewHolder" else "UserVoiceFromViewHolder", message)
    }

    fun bindAudioContent(message: Message,
                         content: MessageContent.AudioContent) {
        val url = AudioUrlBuilder.build(content, message)
        if (voicePlayerView != null) {
            // The message id, as a string, is the player's key; volume samples, duration,
            // auth-code extras and track params go with it.
            voicePlayerView!!.setVoiceData(message.messageId().toString(), url, content.volumns(), content.duration(), ImageOptionsFactory.create(), AudioExtraBuilder.build(message, content.getAuthCode(), message.extension()), buildLogParams(message))
        }
    }

    override fun bindBubbleBackground() {
        // No pressed background in thread or thread-detail mode; handleTouchAction calls this on
        // ACTION_DOWN.
        if (msgContext.chatConfig.isThreadMode() || msgContext.chatConfig.isThreadDetailMode()) {
            return
        }
        super.bindBubbleBackground()
    }

    override fun bindReplyBackground() {
        // Called on ACTION_UP or ACTION_CANCEL; in thread modes it restores the thread bubble
        // drawable, and does nothing if there is no bubble.
        if (msgContext.chatConfig.isThreadMode() || msgContext.chatConfig.isThreadDetailMode()) {
            val bubbleView = bubbleView ?: return
            ViewCompat.setBackground(bubbleView, msgContext.context.getDrawable(R.drawable.im_chat_bg_conv_thread))
        } else {
            super.bindReplyBackground()
        }
    }

    /**
     * The feature switches below are read once, when the holder is built, so a switch change only
     * reaches holders created afterwards.
     */
    val paddingAdjustEnabled = FeatureSwitches2.isPaddingAdjustEnabled()

    @SuppressLint("ClickableViewAccessibility")
    fun bindTouchOnItem() {
        bubbleView?.setOnTouchListener(View.OnTouchListener { view, event -> onItemTouch(this@UserVoiceRVViewHolder, view, event) })
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindTouchOnContainer() {
        voicePlayerContainer!!.setOnTouchListener(View.OnTouchListener { view, event -> onCardTouch(this@UserVoiceRVViewHolder, view, event) })
    }

    /**
     * DOWN shows the pressed look and UP or CANCEL restores it; MOVE and other actions change
     * nothing.
     */
    fun handleTouchAction(event: MotionEvent) {
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> bindBubbleBackground()
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> bindReplyBackground()
        }
    }

    /**
     * With translated text the player stretches to the bubble width (MATCH_PARENT plus expand);
     * without it the player wraps its content and shrinks.
     */
    fun updateWidthForLayout(withTranslate: Boolean) {
        val chatItemMaxWidth = ResourceUtils.getDimensionPixelSize(activity, R.dimen.chat_item_max_width)
        // The card parent's horizontal padding is added to each width cap, and counts as 0 when
        // there is no card parent.
        val paddingSpace = (cardViewContainerParent?.paddingLeft ?: 0) + (cardViewContainerParent?.paddingRight ?: 0)
        var lps: ViewGroup.LayoutParams?
        if (withTranslate) {
            // When a play tip is shown, the bubble width comes from the three width resources
            // instead of a single max width.
            if (playbackHelper.hasPlayTip()) {
                val layout = bubbleView as? MaxWidthLinearLayout
                layout?.setWidthResources(R.dimen.chat_item_max_width,
                        R.dimen.chat_item_voice_play_tip_max_width,
                        R.dimen.im_chat_item_voice_bubble_fixed_horizontal_space)
            } else {
                val layout = bubbleView as? MaxWidthLinearLayout
                layout?.setMaxWidth(chatItemMaxWidth + paddingSpace)
            }
            if (voiceTranslateEnabled) {
                // Shrinking and then measuring with UNSPECIFIED specs gives the player's compact
                // natural width.
                voicePlayerView?.shrink()
                voicePlayerView?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val voiceMinWidth = voicePlayerView?.measuredWidth ?: 0
                val playerPadding = (voicePlayerContainer?.paddingLeft ?: 0) + (voicePlayerContainer?.paddingRight ?: 0)
                var minWidth = voiceMinWidth + playerPadding
                // Division binds before subtraction; for example a measured width of 200 plus 20
                // padding gives 220, while 600 max, 200 tip width and 24 padding give
                // 600-100+24=524, so the minimum is 524.
                minWidth = Math.max(minWidth, chatItemMaxWidth - ResourceUtils.getDimensionPixelSize(activity, R.dimen.chat_item_voice_play_tip_max_width) / 2 + paddingSpace)
                voicePlayerContainer?.setMinimumWidth(minWidth)
            }
            lps = voicePlayerView?.layoutParams
            if (lps != null) {
                lps.width = ViewGroup.LayoutParams.MATCH_PARENT
                voicePlayerView?.layoutParams = lps
            }
            // Expand after the width becomes MATCH_PARENT, then requestLayout so the new params
            // take effect.
            voicePlayerView?.expand()
            voicePlayerView?.requestLayout()
        } else {
            if (playbackHelper.hasPlayTip()) {
                val layout = bubbleView as? MaxWidthLinearLayout
                layout?.setWidthResources(R.dimen.chat_item_max_width,
                        R.dimen.chat_item_voice_play_tip_max_width,
                        R.dimen.im_chat_item_voice_bubble_fixed_horizontal_space)
            } else if (voiceTranslateEnabled) {
                val layout = bubbleView as? MaxWidthLinearLayout
                layout?.setMaxWidth(chatItemMaxWidth + paddingSpace)
            } else {
                val layout = bubbleView as? MaxWidthLinearLayout
                // This is the narrowest cap, used when neither a play tip nor voice translate
                // applies; the example numbers above give 524.
                layout?.setMaxWidth(chatItemMaxWidth - ResourceUtils.getDimensionPixelSize(activity, R.dimen.chat_item_voice_play_tip_max_width) / 2 + paddingSpace)
            }
            if (voiceTranslateEnabled) {
                // Clears the minimum width set by the translated branch so a recycled holder does
                // not keep it.
                voicePlayerContainer?.setMinimumWidth(0)
            }
            lps = voicePlayerView?.layoutParams
            if (lps != null) {
                lps.width = ViewGroup.LayoutParams.WRAP_CONTENT
                voicePlayerView?.layoutParams = lps
            }
            voicePlayerView?.shrink()
            voicePlayerView?.requestLayout()
        }
    }

    val clickInterceptEnabled = ChatFeatureSwitches.isVoiceClickInterceptEnabled()
    val voiceTranslateEnabled = FeatureSwitches2.isVoiceTranslateEnabled()
    fun bindTranslation(activity: Activity, msg: Message) {
        // Tips are reset first so a recycled holder shows no stale status before the new state is
        // applied.
        if (tipsView != null) {
            tipsView?.visibility = View.GONE
            msgStatusTipView?.visibility = View.GONE
        }
        // -1 marks "no state known"; it stays this way if a return below is taken before a status
        // is read.
        playbackHelper.setTranslateState(-1)

        if (voiceTranslateEnabled) {
            val params = InteractionParams()
            params.activity = activity
            params.anchorView = bubbleView
            params.isSelf = isSelfMessage()
            params.message = msg
            // The interaction row is anchored to the bubble and refreshed for every bind, whatever
            // the translate status is.
            getInteractionHelper().refreshInteractionView(params)
        }
        val translateService = msgContext.getService<ChatMsgTranslateService>(ChatMsgTranslateService::class.java)
        val voiceTranslateManager = translateService?.getVoiceTranslateManager()
        // With no translate service or manager, nothing past the reset is shown.
        if (voiceTranslateManager == null) {
            return
        }
        val translatableMessage = this.chatItem as? TranslatableMessage
        // Only chat items that are TranslatableMessage have a state; statuses other than 0 to 3
        // match no branch and leave the reset views as they are.
        val state = translatableMessage?.translateState() ?: return
        playbackHelper.setTranslateState(state.status)
        when (state.status) {
            // not translated
            0 -> {
                dividerView?.visibility = View.GONE
                setTranslateVisibility(View.GONE)
                // The loading flag stays on until the voice has been played.
                setTranslateLoading(!MessageFlags.isVoicePlayed(msg))
                getInteractionHelper().hideAutoAudio2TextTip()
                if (voiceTranslateEnabled) updateWidthForLayout(false)
            }
            // translating
            1 -> {
                initTipsView()
                tipsView?.visibility = View.VISIBLE
                msgStatusTipView?.visibility = View.GONE
                // The loading text is set while msgStatusTipView is hidden; only tipsView is
                // shown.
                msgStatusTipView?.setText(R.string.voice_translate_loading_tip)
                setTranslateLoading(false)
                // Empty partial text hides the divider and the text and keeps the narrow width.
                if (TextUtils.isEmpty(state.text)) {
                    dividerView?.visibility = View.GONE
                    if (translateContentView != null) setTranslateVisibility(View.GONE)
                    if (voiceTranslateEnabled) updateWidthForLayout(false)
                } else {
                    dividerView?.visibility = View.VISIBLE
                    if (translateContentView != null) {
                        setTranslateVisibility(View.VISIBLE)
                        // the last three characters are shown in a lighter color
                        val spannable: SpannableString = SpannableString(state.text)
                        val length = spannable.length
                        // For example "hello" (length 5) is tinted from 2 to 5, while "ab" is
                        // tinted over 0 to 2. EXCLUSIVE_INCLUSIVE means text added at the end
                        // would also take the color.
                        if (length > 3) {
                            spannable.setSpan(ForegroundColorSpan(getColor2(R.color.ui_common_black2_color)), length - 3, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        } else {
                            spannable.setSpan(ForegroundColorSpan(getColor2(R.color.ui_common_black2_color)), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                        translateContentView?.text = spannable
                    }
                    if (voiceTranslateEnabled) updateWidthForLayout(true)
                }
                if (voiceTranslateEnabled) {
                    getInteractionHelper().hideVoiceTranslateError()
                    // Feedback is hidden (false) while translating, and is touched only in
                    // non-overseas channels with voice feedback enabled.
                    if (!ChannelUtils.isOverseas() && FeatureSwitches.isVoiceFeedbackEnabled()) getInteractionHelper().updateAutoAudio2Feedback(false, null)
                }
                getInteractionHelper().updateAutoAudio2TextTip(
                        null,
                        if (state.isTidying) getStringRes(R.string.dt_im_voice_typing_tidying) else getStringRes(R.string.dt_msg_transform_ing),
                        getColor2(R.color.ui_common_level2_base_color),
                        null, null
                )
            }
            // translated
            2 -> {
                dividerView?.visibility = View.VISIBLE
                if (translateContentView != null) {
                    setTranslateVisibility(View.VISIBLE)
                    translateContentView?.text = state.text
                }
                setTranslateLoading(false)
                if (voiceTranslateEnabled) {
                    getInteractionHelper().hideVoiceTranslateError()
                    updateWidthForLayout(true)
                }
                // A feature switch can hide the audio-to-text tip entirely.
                if (FeatureSwitches2.isAudioToTextTipHidden()) {
                    getInteractionHelper().hideAutoAudio2TextTip()
                } else {
                    // An empty target language shows a gray tip with the unset wording; a set
                    // language shows a link-colored tip.
                    val isNotSettingLanguage = TextUtils.isEmpty(TranslateSettings.targetLanguage())
                    getInteractionHelper().updateAutoAudio2TextTip(
                            null,
                            if (ChannelUtils.isOverseas()) getStringRes(R.string.dt_im_audio_to_text) else VoiceToTextTipHelper.instance.getTipText(!isNotSettingLanguage),
                            getColor2(
                                    if (isNotSettingLanguage) R.color.ui_common_gray1_color else R.color.ui_common_link_color
                            ),
                            { v -> onTranslateHintClick(this@UserVoiceRVViewHolder, v) },
                            { v -> onSettingsHintClick(activity, voiceTranslateManager, msg, v) }
                    )
                }
                // Once translated, the feedback entry is enabled with a click handler that submits
                // the current text.
                if (voiceTranslateEnabled && !ChannelUtils.isOverseas() && FeatureSwitches.isVoiceFeedbackEnabled()) {
                    getInteractionHelper().updateAutoAudio2Feedback(true) { v -> onFeedbackHintClick(msg, this@UserVoiceRVViewHolder, v) }
                }
            }
            // translate failed
            3 -> {
                // With voice translate on, a failure keeps any partial text, adds a retry line in
                // the danger color and shows the same tip and feedback entries as the translated
                // case.
                if (voiceTranslateEnabled) {
                    if (!TextUtils.isEmpty(state.text)) {
                        dividerView?.visibility = View.VISIBLE
                        if (translateContentView != null) {
                            setTranslateVisibility(View.VISIBLE)
                            translateContentView?.text = state.text
                        }
                    } else {
                        dividerView?.visibility = View.GONE
                        if (translateContentView != null) {
                            setTranslateVisibility(View.GONE)
                        }
                    }
                    setTranslateLoading(false)
                    updateWidthForLayout(true)
                    // The retry handler gets a fresh ChatContext2 that carries only this holder's
                    // msgContext.
                    val menuContext = ChatContext2()
                    menuContext.msgContext = msgContext
                    getInteractionHelper().updateVoiceTranslateError(
                            getStringRes(R.string.dt_im_voice_translate_error_retry),
                            getColor2(R.color.ui_theme_danger1_color)
                    ) { v -> onRetryClick(activity, msg, menuContext, v) }
                    if (FeatureSwitches2.isAudioToTextTipHidden()) {
                        getInteractionHelper().hideAutoAudio2TextTip()
                    } else {
                        val isNotSettingLanguage = TextUtils.isEmpty(TranslateSettings.targetLanguage())
                        getInteractionHelper().updateAutoAudio2TextTip(
                                null,
                                if (ChannelUtils.isOverseas()) getStringRes(R.string.dt_im_audio_to_text) else VoiceToTextTipHelper.instance.getTipText(!isNotSettingLanguage),
                                getColor2(if (isNotSettingLanguage) R.color.ui_common_gray1_color else R.color.ui_common_link_color),
                                { v -> onTranslateEntryClick(this@UserVoiceRVViewHolder, v) },
                                { v -> onTranslateSettingsClick(activity, voiceTranslateManager, msg, v) }
                        )
                    }
                    if (!ChannelUtils.isOverseas() && FeatureSwitches.isVoiceFeedbackEnabled()) {
                        getInteractionHelper().updateAutoAudio2Feedback(true) { v -> onFeedbackClick(msg, this@UserVoiceRVViewHolder, v) }
                    }
                } else {
                    // Without voice translate, the failure shows a 10dp warning icon plus the
                    // failure text in the tip row instead of a retry line.
                    val drawable = EmojiDrawable(getStringRes(R.string.icon_warn_fill), ResourceUtils.getColor(R.color.ui_common_level2_base_color))
                    drawable.setIconWidth(DensityUtils.dp2px(activity, 10f))
                    drawable.setIconHeight(DensityUtils.dp2px(activity, 10f))
                    getInteractionHelper().updateAutoAudio2TextTip(
                            drawable, StringUtils.concat(" ", getStringRes(R.string.msg_transform_audio_to_text_failed)), getColor2(R.color.ui_common_level2_base_color),
                            null, null
                    )
                    dividerView?.visibility = View.GONE
                    setTranslateVisibility(View.GONE)
                    setTranslateLoading(true)
                }
            }
        }
    }

    fun setTranslateVisibility(visibility: Int) {
        // Keeps the translated text's visibility in step with the divider, and is a no-op when the
        // layout has no translate view.
        if (translateContentView != null) translateContentView?.setVisibility(visibility)
    }

    fun getInteractionHelper(): InteractionView {
        return interactionHelper
    }

    fun setTranslateLoading(loading: Boolean) {
        // The loading state lives in playbackHelper, not in any view of this holder.
        playbackHelper.setLoading(loading)
    }

    /**
     * Listener bodies are static and get the holder passed in, so the lambdas in bindItemViews and
     * bindTranslation only forward to them.
     */
    companion object {
        fun create(initParam: InitParam,
                   isTo: Boolean): UserVoiceRVViewHolder {
            // isTo is written into initParam before delegating, so the subclass receives it
            // already set.
            if (isTo) {
                initParam.setIsTo(true)
                return UserVoiceToRVViewHolder.create(initParam)
            } else {
                initParam.setIsTo(false)
                return UserVoiceFromRVViewHolder.create(initParam)
            }
        }

        private fun onVoiceLongClick(holder: UserVoiceRVViewHolder, view: View): Boolean {
            AbsChatRVViewHolder.log("onLongClick voice player")
            // Opens the message menu at offset 0,0 and returns true to consume the long-press.
            holder.showMessageMenu(view, 0f, 0f)
            return true
        }

        private fun onContainerTouch(holder: UserVoiceRVViewHolder, view: View, event: MotionEvent): Boolean {
            holder.handleTouchAction(event)
            // Returning false leaves the event to the view's own handling; only the background is
            // changed.
            return false
        }

        private fun onTextTouch(holder: UserVoiceRVViewHolder, view: View, event: MotionEvent): Boolean {
            holder.handleTouchAction(event)
            return false
        }

        private fun onItemTouch(holder: UserVoiceRVViewHolder, view: View, event: MotionEvent): Boolean {
            holder.handleTouchAction(event)
            return false
        }

        private fun onTextLongClick(holder: UserVoiceRVViewHolder, view: View): Boolean {
            val message = holder.message ?: return false
            val translateContentView = holder.translateContentView
            // Returns false, leaving the long-press unconsumed, when there is no message, no
            // translated text or no content container.
            if (translateContentView == null || translateContentView.length() == 0) return false
            val container = holder.contentViewContainer ?: return false
            if (FeatureSwitches2.isTranslateLongClickMenuEnabled()) {
                // When the switch is on, the message menu opens as well as the text menu below.
                holder.showMessageMenu(view, 0f, 0f)
            }
            ChatSessionManager.getInstance().showTextMenu(holder.translateContentView, container, LongMessageTextHelper(holder.translateContentView, message))
            return true
        }

        private fun onTranslateHintClick(holder: UserVoiceRVViewHolder, v: View) {
            // Same behaviour as onTranslateEntryClick: it tracks "translate_entrance" and opens
            // settings for the item's conversation.
            ControlTracker.getInstance().uploadClickPropsWithSpmD("translate_entrance")
            TranslateSettings.openSetting(holder.chatItem?.conversation())
        }

        private fun onSettingsHintClick(activity: Activity, voiceTranslateManager: VoiceTranslateManager, msg: Message, v: View) {
            ContactInterface.getInstance().openPage(activity, AutoTranslateUtil.buildSettingParams(voiceTranslateManager, msg))
        }

        private fun onFeedbackHintClick(msg: Message, holder: UserVoiceRVViewHolder, v: View) {
            val messageContent = msg.messageContent()
            if (messageContent !is MessageContent.AudioContent) return
            // The auth URL is preferred and the plain URL is the fallback.
            val voiceUrl: String = (messageContent.getAuthUrl()) ?: (messageContent.url())
            val voiceText = if ((holder.translateContentView != null) && (holder.translateContentView!!.text != null)) holder.translateContentView!!.text.toString()
            else ""
            var mediaID = ""
            try {
                // If conversion throws, mediaId stays an empty string and the feedback is still
                // submitted.
                mediaID = MediaIdManagerWrapper.transferToMediaIdFromUrl(voiceUrl)
            } catch (e: Exception) {
                // ignore
            }
            val params: MutableMap<String, String> = HashMap()
            params["mediaId"] = mediaID
            params["content"] = voiceText
            params["messageId"] = msg.messageId().toString()
            // Submits three keys: mediaId, content (the shown translated text, or empty) and
            // messageId.
            FeedbackSessionHelper.submit(params)
        }

        private fun onTranslateEntryClick(holder: UserVoiceRVViewHolder, v: View) {
            ControlTracker.getInstance().uploadClickPropsWithSpmD("translate_entrance")
            TranslateSettings.openSetting(holder.chatItem?.conversation())
        }

        private fun onTranslateSettingsClick(activity: Activity, voiceTranslateManager: VoiceTranslateManager, msg: Message, v: View) {
            ContactInterface.getInstance().openPage(activity, AutoTranslateUtil.buildSettingParams(voiceTranslateManager, msg))
        }

        private fun onFeedbackClick(msg: Message, holder: UserVoiceRVViewHolder, v: View) {
            val messageContent = msg.messageContent()
            if (messageContent !is MessageContent.AudioContent) return
            // The same steps as onFeedbackHintClick: auth URL first, an empty mediaId on failure,
            // then the same three keys.
            val voiceUrl: String = (messageContent.getAuthUrl()) ?: (messageContent.url())
            val voiceText = if ((holder.translateContentView != null) && (holder.translateContentView!!.text != null)) holder.translateContentView!!.text.toString()
            else ""
            var mediaID = ""
            try {
                mediaID = MediaIdManagerWrapper.transferToMediaIdFromUrl(voiceUrl)
            } catch (e: Exception) {
                // ignore
            }
            val params: MutableMap<String, String> = HashMap()
            params["mediaId"] = mediaID
            params["content"] = voiceText
            params["messageId"] = msg.messageId().toString()
            FeedbackSessionHelper.submit(params)
        }

        private fun onRetryClick(activity: Activity, msg: Message, menuContext: ChatContext2, v: View) {
            // Retry goes through the voice menu handler with a RetryContext, a 0L argument and no
            // callback.
            VoiceChatMenuHandlerWrapper(RetryContext()).handle(activity, msg.conversation(), msg, 0L, menuContext, null)
        }

        private fun onCardTouch(holder: UserVoiceRVViewHolder, view: View, event: MotionEvent): Boolean {
            holder.handleTouchAction(event)
            return false
        }
    }
}
