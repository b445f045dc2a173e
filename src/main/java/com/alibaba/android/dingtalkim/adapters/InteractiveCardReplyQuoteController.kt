package com.alibaba.android.dingtalkim.adapters

import android.app.Activity
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import com.alibaba.android.dingtalkbase.domain.DDDomain
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.LaiwangSpanFixTextView
import com.alibaba.android.dingtalkbase.widgets.voice.BaseVoicePlayerView
import com.alibaba.android.dingtalkbase.widgets.voice.EncryptVoicePlayerView
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayerView
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import com.alibaba.wukong.im.ReplyInfoHost
import unnamed.ApiCallback2
import unnamed.AudioExtraBuilder
import unnamed.AudioUrlBuilder
import unnamed.ChatConfig
import unnamed.ChatFeatureSwitches
import unnamed.ChatMessageHelper
import unnamed.ChatNavigator2
import unnamed.ChatTrackUtils
import unnamed.DomainUtils
import unnamed.EmotionReportRequest
import unnamed.EmotionReporter
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.FileCopier
import unnamed.ImageOptionsFactory
import unnamed.ImGrayConfig
import unnamed.InterceptManager
import unnamed.LogBuilder
import unnamed.MessageUtils
import unnamed.ClickableMovementMethod
import unnamed.NameUtils
import unnamed.LongParser
import unnamed.ReplyImageLoader
import unnamed.ReplyNavigator
import unnamed.EncryptFileDownloader
import unnamed.SpaceMessageHelper2
import unnamed.R
import unnamed.TimeFormatter
import unnamed.TopicUserProfileConverter

/**
 * rootView must contain both the stub and the container, and every child view is looked up from
 * rootView rather than from the inflated view. host is optional and every call to it is
 * null-guarded. pageConfig is only read by openReference, and only when a feature switch allows
 * it.
 */
class InteractiveCardReplyQuoteController(
        private val rootView: View,
        private val activity: Activity,
        private val pageConfig: ChatConfig? = null,
        private val host: Host? = null
) {

    /**
     * Looked up once at construction. Inflating a ViewStub a second time throws, so ensureInflated
     * only calls inflate while replyView is still null.
     */
    private val viewStub: ViewStub? = this.rootView.findViewById<ViewStub?>(R.id.vs_card_reply_quote)
    /**
     * Shown by a successful bindMessage and hidden by reset. Its visibility is separate from the
     * inflated replyView.
     */
    private val container: View? = this.rootView.findViewById<View?>(R.id.ll_card_reply_quote_container)

    // Incremented on every bind; asynchronous callbacks compare against it to drop stale results.
    private var generation: Long = 0L
    /**
     * A non-null value means inflation succeeded and all child fields below were looked up.
     * clearViews uses it as its guard.
     */
    private var replyView: View? = null
    private var nickText: TextView? = null
    private var quoteText: LaiwangSpanFixTextView? = null
    private var translationText: TextView? = null
    private var quoteImage: ImageView? = null
    private var videoContainer: View? = null
    private var videoImage: ImageView? = null
    private var videoSizeText: TextView? = null
    private var videoDurationText: TextView? = null
    private var voiceContainer: View? = null
    private var voicePlayer: VoicePlayerView? = null
    private var encryptVoicePlayer: EncryptVoicePlayerView? = null
    private var dividerLine: View? = null
    private var translateText: TextView? = null
    private var partialAudioText: TextView? = null

    /**
     * replyMessage, replyContent and quoteInfo are set together only after bindMessage has passed
     * every check, and reset clears them together. Click and gesture handlers return early if any
     * of them is null.
     */
    private var replyMessage: Message? = null
    private var replyContent: MessageContent.ReplyMessageContent? = null
    private var quoteInfo: BaseReplyMsgViewHolder.QuoteInfo? = null
    /**
     * Replaced on every bind and null between reset and a successful bind. While it is null,
     * onTouch returns false and the touch is not consumed.
     */
    private var gestureDetector: GestureDetectorCompat? = null
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race with another
     * thread. The safe cast turns a missing or different artifact into null, and every image call
     * through obtainMagician then does nothing.
     */
    private val imageMagicianLazy: Lazy<ImageMagician?> = lazy(LazyThreadSafetyMode.NONE) {
        Doraemon.getArtifact("IMAGE") as? ImageMagician
    }

    companion object {
        /**
         * DOWN reports pressed and UP or CANCEL report released to the host before the event
         * reaches the detector. The controller is passed in at event time, so the detector read
         * here is whichever one the latest bind installed.
         */
        private fun onTouch(controller: InteractiveCardReplyQuoteController, view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> controller.host?.onPressedChanged(true)
                MotionEvent.ACTION_UP -> controller.host?.onPressedChanged(false)
                MotionEvent.ACTION_CANCEL -> controller.host?.onPressedChanged(false)
            }
            return controller.gestureDetector?.onTouchEvent(event) ?: false
        }
    }

    /**
     * Callbacks into the owning chat row. The controller never requires them, because host itself
     * may be null.
     */
    interface Host {
        fun getVoiceTranslateManager(): VoiceTranslateManager?

        fun isInTopicChat(): Boolean

        fun onLocateSource(message: Message, sourceMessage: Message)

        fun onLongPress()

        fun onPressedChanged(pressed: Boolean)
    }

    /**
     * Returns true if the views exist or were just inflated. Returns false only when there is no
     * stub or inflate gives null, and bindMessage then refuses to bind.
     */
    private fun ensureInflated(): Boolean {
        if (this.replyView != null) {
            return true
        } else {
            val stub = this.viewStub
            val inflated = stub?.inflate()
            if (inflated == null) {
                return false
            } else {
                this.replyView = inflated
                this.nickText = this.rootView.findViewById<TextView?>(R.id.tv_send_nick)
                this.quoteText = this.rootView
                        .findViewById<LaiwangSpanFixTextView?>(R.id.tv_quote_text)
                this.translationText = this.rootView
                        .findViewById<TextView?>(R.id.tv_quote_translation_text)
                this.quoteImage = this.rootView.findViewById<ImageView?>(R.id.iv_quote_img)
                this.videoContainer = this.rootView.findViewById<View?>(R.id.layout_video)
                this.videoImage = this.rootView.findViewById<ImageView?>(R.id.video_img)
                this.videoSizeText = this.rootView.findViewById<TextView?>(R.id.video_size)
                this.videoDurationText = this.rootView.findViewById<TextView?>(R.id.video_duration)
                this.voiceContainer = this.rootView.findViewById<View?>(R.id.voice_play_view_container)
                this.voicePlayer = this.rootView.findViewById<VoicePlayerView?>(R.id.voice_play_view)
                this.encryptVoicePlayer = this.rootView.findViewById<EncryptVoicePlayerView?>(R.id.encrypt_voice_play_view)
                this.dividerLine = this.rootView.findViewById<View?>(R.id.chatting_divide_line_v)
                this.translateText = this.rootView.findViewById<TextView?>(R.id.chatting_content_translate_tv)
                this.partialAudioText = this.rootView.findViewById<TextView?>(R.id.tv_partial_audio_text)
                // Both players have their fast-play UI turned off once, at inflation. clearViews
                // does not undo this.
                this.voicePlayer?.setPlayFastUiEnable(false)
                this.encryptVoicePlayer?.setPlayFastUiEnable(false)
                // Hides whatever the layout shows by default, so the first bind starts from the
                // same blank state as a rebind.
                this.clearViews()
                // The listener is installed once. It reads gestureDetector through the controller
                // on each event, so later binds need not reinstall it.
                inflated.setOnTouchListener { touchedView, event -> onTouch(this, touchedView, event) }
                return true
            }
        }
    }

    /**
     * Returns every optional part to GONE and empty, and removes the voice click interceptor and
     * downloader so a player left over from an earlier bind cannot call back into this controller.
     * The nick text is emptied but its visibility is left alone.
     */
    private fun clearViews() {
        if (this.replyView == null) {
            return
        } else {
            this.nickText?.setText(null as CharSequence?)
            this.quoteText?.apply {
                text = null
                setVisibility(View.GONE)
                setMovementMethod(null)
            }
            this.translationText?.apply {
                text = null
                setVisibility(View.GONE)
            }
            this.quoteImage?.apply {
                setVisibility(View.GONE)
                setImageDrawable(null)
            }
            this.videoContainer?.setVisibility(View.GONE)
            this.videoImage?.setImageDrawable(null)
            this.voiceContainer?.setVisibility(View.GONE)
            this.dividerLine?.setVisibility(View.GONE)
            this.translateText?.apply {
                setVisibility(View.GONE)
                text = null
            }
            this.partialAudioText?.setVisibility(View.GONE)
            this.voicePlayer?.setOnClickInterceptor(null)
            this.encryptVoicePlayer?.apply {
                setOnClickInterceptor(null)
                setVoiceFileDownloader(null)
            }
        }
    }

    /**
     * Returns a topic id only when the reply's conversation id equals both the message's
     * "topicSourceCid" extension and the reply's source conversation id, and the conversation
     * passes isSupportedConversation. For example, cid "a", extension "a" and source "b" gives 0.
     * When the checks pass, a positive id from TopicUserProfileConverter wins; otherwise the
     * "topicId" extension is parsed.
     */
    private fun resolveTopicId(message: Message, replyInfo: MessageContent.ReplyMessageContent): Long {
        val replyMessageVal = message.conversation() ?: return 0L
        val conversationId = replyMessageVal.conversationId()
        val topicSourceCid = message.extension("topicSourceCid")
        val sourceCid = BaseReplyMsgViewHolder.getSourceConversationId(replyInfo)
        if (!TextUtils.equals(conversationId, topicSourceCid) || !TextUtils.equals(conversationId, sourceCid)) {
            return 0L
        } else if (!this.isSupportedConversation(replyMessageVal)) {
            return 0L
        } else {
            val topicId = TopicUserProfileConverter.getTopicId(message) as Number?
            return if (topicId!!.toLong() > 0L) topicId.toLong() else LongParser.parseLong(message.extension("topicId"))
        }
    }

    /**
     * True only for a topic conversation that none of the three ConversationUtils checks excludes.
     * Both resolveTopicId and openReference depend on this same gate.
     */
    private fun isSupportedConversation(conversation: Conversation): Boolean {
        return if (!TopicUserProfileConverter.isTopicConversation(conversation)) {
            false
        } else if (ConversationUtils.isTopicUnsupported(conversation)) {
            false
        } else if (ConversationUtils.isTopicRestricted(conversation)) {
            false
        } else if (ConversationUtils.isTopicDisabled(conversation)) {
            false
        } else {
            true
        }
    }

    /**
     * Matches on spaceId, fileId and fileType; fileName is not compared. A null first argument
     * gives false. TextUtils.equals treats two null ids as equal.
     */
    private fun isSameSpace(first: SpaceDo?, second: SpaceDo): Boolean {
        return if (first != null && TextUtils.equals(first.spaceId, second.spaceId)
                && TextUtils.equals(first.fileId, second.fileId)
                && TextUtils.equals(first.fileType, second.fileType)) {
            true
        } else {
            false
        }
    }

    /**
     * Public, and handleClick also runs it before any navigation. The reply and source must share
     * a conversation id, both messages must be plain, the reply must be neither recalled nor
     * invalid, and the source must be neither unavailable nor hidden.
     */
    fun isQuotable(message: Message, replyInfo: MessageContent.ReplyMessageContent, sourceMessage: Message): Boolean {
        val replyMessage = message.conversation()
        val conversationId = replyMessage?.conversationId()
        return if (conversationId == null) {
            false
        } else if (!TextUtils.equals(conversationId, BaseReplyMsgViewHolder.getSourceConversationId(replyInfo))) {
            false
        } else if (!MessageUtils.isPlainMessage(message)) {
            false
        } else if (!MessageUtils.isPlainMessage(sourceMessage)) {
            false
        } else if (MessageUtils.isRecalled(message)) {
            false
        } else if (MessageUtils.isInvalid(message)) {
            false
        } else if (MessageUtils.isUnavailable(sourceMessage)) {
            false
        } else {
            !MessageUtils.isHiddenMessage(sourceMessage)
        }
    }

    /**
     * The nick is always set. A recalled or invalid reply shows only a hint string. Otherwise,
     * text is bound always in topic conversations but elsewhere only when there is no imageInfo.
     * Each of the image, video and media binders checks its own data, so several sections can be
     * visible together.
     */
    private fun bindContent(message: Message, content: MessageContent.ReplyMessageContent, quote: BaseReplyMsgViewHolder.QuoteInfo, sourceMessage: Message) {
        this.nickText?.setText(content.sourceNick)
        if (MessageUtils.isRecalled(message)) {
            this.showHint(R.string.dt_im_msg_has_recalled)
        } else if (MessageUtils.isInvalid(message)) {
            this.showHint(R.string.dt_im_msg_invalid)
        } else {
            if (TopicUserProfileConverter.isTopicConversation(message.conversation())) {
                this.bindText(quote, sourceMessage)
            } else if (quote.imageInfo == null) {
                this.bindText(quote, sourceMessage)
            }

            this.bindImage(quote)
            this.bindVideo(quote)
            this.bindMedia(quote, sourceMessage)
        }
    }

    /**
     * Only makes the quote text visible with the string resource. Markdown and the movement method
     * stay as clearViews left them.
     */
    private fun showHint(textRes: Int) {
        this.quoteText?.setVisibility(View.VISIBLE)
        this.quoteText?.setText(textRes)
    }

    /**
     * Markdown starts enabled unless the quote is partial. If the quote has a url or showAction,
     * the source type is not whitelisted and the text is non-empty, the whole text is coloured
     * with replyBlueColor and markdown is turned off. The colour span would be lost if markdown
     * rendering ran.
     */
    private fun bindText(quote: BaseReplyMsgViewHolder.QuoteInfo, message: Message) {
        var markdownEnabled = !quote.isPartial
        val text = quote.text as CharSequence?
        val builder = SpannableStringBuilder(text ?: "")
        if ((!TextUtils.isEmpty(quote.url) || quote.showAction) && !BaseReplyMsgViewHolder.isSourceTypeWhiteListed(this.replyMessage, message)) {
            if (builder.length > 0) {
                markdownEnabled = false
                builder.setSpan(ForegroundColorSpan(BaseReplyMsgViewHolder.replyBlueColor), 0, builder.length, 17)
            }
        }

        // The partial flag selects the mode passed to NameUtils.setRichText: 4 when partial,
        // otherwise 5.
        val mode = if (quote.isPartial) 4 else 5
        this.setMarkdownText(quoteText, builder, message, markdownEnabled, mode)
        // The quote's originalText goes into the translation view with the same markdown flag and
        // mode, and is hidden when empty.
        this.setMarkdownText(translationText, quote.originalText, message, markdownEnabled, mode)
    }

    /**
     * An empty sequence hides the view and clears it. Otherwise the text is first run through
     * MarkdownReplyUtils.render, then either set as rich text with clickable spans or set plainly
     * with no movement method.
     */
    private fun setMarkdownText(view: TextView?, sequence: CharSequence?, message: Message, markdownEnabled: Boolean, mode: Int) {
        if (view == null) {
            return
        } else if (TextUtils.isEmpty(sequence)) {
            view.setVisibility(View.GONE)
            view.setText(null as CharSequence?)
        } else {
            view.setVisibility(View.VISIBLE)
            val formatted = MarkdownReplyUtils.render(this.activity, sequence, message, this.replyMessage)
            if (markdownEnabled) {
                NameUtils.setRichText(this.activity, message, view, formatted, NameUtils.getTextSize(view, 13.0f),
                        true, mode)
                // setMovementMethod makes a TextView clickable and long-clickable. The two calls
                // below reset that, so taps outside a link span still reach the row's gesture
                // detector.
                view.setMovementMethod(ClickableMovementMethod.getInstance())
                view.setClickable(false)
                view.setLongClickable(false)
            } else {
                view.setText(formatted)
                view.setMovementMethod(null)
            }
        }
    }

    /**
     * imageInfo takes priority over fileInfo. For imageInfo, the url is given to both
     * ReplyImageLoader and the image magician. For fileInfo, an already cached key is shown at
     * once; otherwise the thumbnail is fetched asynchronously.
     */
    private fun bindImage(quote: BaseReplyMsgViewHolder.QuoteInfo) {
        val imageView = this.quoteImage ?: return
        val imageInfo = quote.imageInfo
        val fileInfo = quote.fileInfo

        if (imageInfo != null) {
            imageView.setVisibility(View.VISIBLE)
            ReplyImageLoader.load(this.activity, imageView, imageInfo.url)
            this.loadImage(imageView, imageInfo.url, imageInfo.type, imageInfo.extras)
            return
        } else if (fileInfo != null) {
            imageView.setVisibility(View.VISIBLE)
            val resolvedKey = this.resolveSpaceKey(fileInfo)
            if (!TextUtils.isEmpty(resolvedKey)) {
                this.obtainMagician()?.setImageDrawable(imageView, resolvedKey, null as String?)
            } else {
                this.loadSpaceImage(fileInfo, imageView)
            }
        }
    }

    /**
     * Tries the thumbnail key first and falls back to the full file key. Returns null when neither
     * is in the image cache.
     */
    private fun resolveSpaceKey(spaceDo: SpaceDo): String? {
        val primaryKey = this.findCachedImage(SpaceMessageHelper2.buildThumbnailKey(spaceDo.spaceId, spaceDo.fileId, spaceDo.fileType))
        return primaryKey ?: this.findCachedImage(
                SpaceMessageHelper2.buildFileKey(spaceDo.spaceId, spaceDo.fileId, spaceDo.fileType, spaceDo.fileName))
    }

    /**
     * Returns the key only when the magician reports a cache entry for it. A null or empty key, or
     * a missing magician, gives null.
     */
    private fun findCachedImage(key: String?): String? {
        return if (key != null && !TextUtils.isEmpty(key)) {
            if (java.lang.Boolean.TRUE == this.obtainMagician()?.hasImageCache(key)) key else null
        } else {
            null
        }
    }

    /**
     * The success callback is posted to the view's thread. It does nothing if bindMessage has run
     * since, if the activity is finishing or destroyed, or if the current quote no longer points
     * at the same space file. The returned cacheKey is not used; the key is looked up in the cache
     * again, and nothing is drawn if it is still missing.
     */
    private fun loadSpaceImage(spaceDo: SpaceDo, imageView: ImageView) {
        val startGeneration = this.generation
        SpaceMessageHelper2.fetchThumbnail(spaceDo, object : ApiCallback2<String>() {
            override fun onSuccess(cacheKey: String?) {
                imageView.post {
                    if (!this@InteractiveCardReplyQuoteController.isCurrentGeneration(startGeneration)) return@post
                    if (!this@InteractiveCardReplyQuoteController.activity.isFinishing
                            && !this@InteractiveCardReplyQuoteController.activity.isDestroyed) {
                        val quote = this@InteractiveCardReplyQuoteController.quoteInfo
                        if (!this@InteractiveCardReplyQuoteController.isSameSpace(quote?.fileInfo, spaceDo)) return@post
                        val imageKey = this@InteractiveCardReplyQuoteController
                                .resolveSpaceKey(spaceDo)
                        if (imageKey != null) {
                            this@InteractiveCardReplyQuoteController.obtainMagician()?.setImageDrawable(imageView,
                                    imageKey, null as String?)
                        }
                    }
                }
            }
        })
    }

    /**
     * Does nothing without videoInfo. Otherwise it shows the video block with its thumbnail, a
     * formatted size and a formatted duration.
     */
    private fun bindVideo(quote: BaseReplyMsgViewHolder.QuoteInfo) {
        val videoInfo = quote.videoInfo ?: return
        this.videoContainer?.setVisibility(View.VISIBLE)
        this.videoImage?.let { this.loadImage(it, videoInfo.url, videoInfo.type, videoInfo.extras) }
        this.videoSizeText?.text = FileCopier.formatSize(videoInfo.size)
        this.videoDurationText?.text = TimeFormatter.formatDuration(videoInfo.duration)
    }

    /**
     * Runs only when the reply-flag gray switch is on and the reply is not a forwarded message.
     * Only plain audio and encrypted audio source content show a player; any other type returns
     * before the quote text is hidden.
     */
    private fun bindMedia(quote: BaseReplyMsgViewHolder.QuoteInfo, message: Message) {
        if (!ImGrayConfig.isMessageReplyFlagV2()) {
            return
        } else if (this.replyMessage == null || !replyMessage!!.isForwardMsg()) {
            val content = message.messageContent()
            when (content) {
                is MessageContent.AudioContent -> {
                    this.voiceContainer?.setVisibility(View.VISIBLE)
                    this.voicePlayer?.setVisibility(View.VISIBLE)
                    this.encryptVoicePlayer?.setVisibility(View.GONE)
                    this.voicePlayer?.resetPlayer()
                    this.voicePlayer?.bindVoice(this.buildCacheKey(message), AudioUrlBuilder.build(content, message),
                            content.volumns(), content.duration(), ImageOptionsFactory.create(),
                            AudioExtraBuilder.build(message, content.authCode, message.extension()),
                            this.buildExtras(message))
                    this.setClickInterceptor(message, this.voicePlayer)
                }
                is MessageContent.EncryptAudioContent -> {
                    // Without a SpaceDo the method returns before anything is shown, so the text
                    // bound earlier stays visible.
                    val spaceDo = SpaceMessageHelper2.getSpaceDo(message) ?: return
                    this.voiceContainer?.setVisibility(View.VISIBLE)
                    this.voicePlayer?.setVisibility(View.GONE)
                    this.encryptVoicePlayer?.setVisibility(View.VISIBLE)
                    this.encryptVoicePlayer?.resetPlayer()
                    this.encryptVoicePlayer?.bindEncryptVoice(this.buildCacheKey(message), LogBuilder.Companion.getVoiceUrl(
                            message), spaceDo, this.limitVolumes(content.volumns()), content.duration(),
                            ImageOptionsFactory.create(), ImageOptionsFactory.create(),
                            this.buildExtras(message))
                    this.setVoiceDownloader(message)
                    this.setClickInterceptor(message, this.encryptVoicePlayer)
                }
                else -> return
            }

            // The player replaces the quoted text. For audio quotes, non-empty quote text is shown
            // in the separate partial-audio view instead.
            this.quoteText?.setVisibility(View.GONE)
            if (quote.isAudio) {
                val text = quote.text
                if (!TextUtils.isEmpty(text)) {
                    this.partialAudioText?.setVisibility(View.VISIBLE)
                    this.partialAudioText?.text = quote.text
                }
            }

            this.bindTranslation(message, quote)
        }
    }

    /**
     * Shown only for non-audio quotes while the hide-translate switch is off, and only when the
     * host's translate manager returns a result for this message and reply content. The divider
     * and text appear only for status 2 with non-empty text.
     */
    private fun bindTranslation(message: Message, quote: BaseReplyMsgViewHolder.QuoteInfo) {
        if (!quote.isAudio) {
            if (!ChatFeatureSwitches.isReplyAudioHideTranslateEnabled()) {
                val content = this.replyContent ?: return
                val translateResult = this.host?.getVoiceTranslateManager()?.getTranslateResult(message, content)
                        ?: return

                if (translateResult.status == 2 && !TextUtils.isEmpty(translateResult.text)) {
                    this.dividerLine?.setVisibility(View.VISIBLE)
                    this.translateText?.setVisibility(View.VISIBLE)
                    this.translateText?.text = translateResult.text
                }

            }
        }
    }

    /**
     * Lists of 50 or more entries are cut to their first 49. For example, 60 entries become 49, 50
     * become 49, and 49 stay as they are. A null list passes through unchanged.
     */
    private fun limitVolumes(volumes: List<Int?>?): List<Int?>? {
        return if (volumes != null && volumes.size >= 50) volumes.take(49) else volumes
    }

    /**
     * On each player click, InterceptManager decides whether to block playback. If the controller
     * has been rebound since this bind, TRUE is reported instead, so a player from an earlier bind
     * does not start.
     */
    private fun setClickInterceptor(message: Message, view: BaseVoicePlayerView?) {
        val startGeneration = this.generation
        view?.setOnClickInterceptor(object : BaseVoicePlayerView.OnClickInterceptor {
            override fun interceptClickEvent(callback: Callback<Boolean>?) {
                InterceptManager.getInstance().intercept(this@InteractiveCardReplyQuoteController.activity,
                        message, object : ApiCallback2<Boolean>() {
                    override fun onSuccess(isIntercept: Boolean?) {
                        CallbackUtils.onSuccess(callback, if (!this@InteractiveCardReplyQuoteController
                                .isCurrentGeneration(startGeneration)) java.lang.Boolean.TRUE else isIntercept)
                    }
                })
            }
        })
    }

    /**
     * Wraps the player's listener so data, error and progress callbacks are forwarded only while
     * the generation is unchanged. cancel is passed straight to SpaceInterface without a
     * generation check.
     */
    private fun setVoiceDownloader(message: Message) {
        val startGeneration = this.generation
        this.encryptVoicePlayer?.setVoiceFileDownloader(object : EncryptVoicePlayerView.VoiceFileDownloader {
            override fun downLoadFile(spaceDo: SpaceDo?, listener: ApiEventListener<String?>?) {
                val guardedListener = object : ApiEventListener<String?> {
                    override fun onDataReceived(key: String?) {
                        if (this@InteractiveCardReplyQuoteController.isCurrentGeneration(startGeneration)) {
                            listener?.onDataReceived(key)
                        }
                    }

                    override fun onException(error: String?, message: String?) {
                        if (this@InteractiveCardReplyQuoteController.isCurrentGeneration(startGeneration)) {
                            listener?.onException(error, message)
                        }
                    }

                    override fun onProgress(id: Any?, progress: Int) {
                        if (this@InteractiveCardReplyQuoteController.isCurrentGeneration(startGeneration)) {
                            listener?.onProgress(id, progress)
                        }
                    }
                }

                EncryptFileDownloader.getInstance().download(message, true, spaceDo, guardedListener)
            }

            override fun cancel(spaceDo: SpaceDo?) {
                SpaceInterface.getInstance().cancelDownload(spaceDo)
            }
        })
    }

    /**
     * Shared by the image and video thumbnails. A null magician makes this a no-op.
     */
    private fun loadImage(view: ImageView, url: String?, type: Int, extras: MutableMap<String, String>?) {
        this.obtainMagician()?.setImageDrawable(view, url, null, type, true,
                false, extras, ImageOptionsFactory.create())
    }

    /**
     * Acts only for a supported topic conversation with a positive topicId; otherwise the tap does
     * nothing. The native-topic switch chooses whether the reply or the source message fills the
     * request. pageConfig is attached only when the nav-opt switch is on. The method then reports
     * the request and tracks "extend_reference_click".
     */
    private fun openReference(message: Message, reference: Message, topicId: Long) {
        val conversation = message.conversation() ?: return
        if (this.isSupportedConversation(conversation)) {
            if (topicId > 0L) {
                val targetMessage = if (FeatureSwitch2.isNativeTopicPageEnabled())
                    message
                else
                    reference
                val request = EmotionReportRequest(
                        MessageUtils.getSourceKey(message), topicId).apply {
                    this.conversation = targetMessage.conversation()
                    messageId = targetMessage.messageId()
                    createdAt = targetMessage.createdAt()
                    targetMessageId = targetMessage.messageId()
                    senderId = targetMessage.senderId()
                    this.message = targetMessage
                    chatConfig =
                            if (!FeatureSwitches2.isNavToNativeTopicPageOptEnabled())
                                null
                            else
                                pageConfig
                    domain = DomainUtils.toDomain(DDDomain.getDomain(activity))
                }
                EmotionReporter.report(activity, request)
                ChatTrackUtils.track(conversation, "extend_reference_click")
            }
        }
    }

    /**
     * Compares a captured value with the current counter. Any bindMessage after the capture makes
     * this false.
     */
    private fun isCurrentGeneration(generation: Long): Boolean {
        return if (generation != this.generation) false else true
    }

    private fun obtainMagician(): ImageMagician? = this.imageMagicianLazy.value

    /**
     * Ignored while the activity is finishing or destroyed, or when the bound state is incomplete
     * or not quotable. Branches are tried in order and only the first match runs: image area,
     * video area, link text, action text, and otherwise openReference. So a tap on the image never
     * reaches openReference.
     */
    private fun handleClick(event: MotionEvent) {
        if (!this.activity.isFinishing && !this.activity.isDestroyed) {
            val replyMessage = this.replyMessage ?: return
            val replyContent = this.replyContent ?: return
            val quoteInfo = this.quoteInfo ?: return
            val sourceMessage = replyContent.sourceMessage ?: return
            if (!this.isQuotable(replyMessage, replyContent, sourceMessage)) {
                return
            }

            val hasImage = quoteInfo.imageInfo != null || quoteInfo.fileInfo != null
            if (hasImage && this.isTouchInside(event, this.quoteImage)) {
                // Read before openImage is called. When isSafeToOpen returns false, the
                // ReplyNavigator handler is called as well, with imageInfo taking priority over
                // fileInfo.
                val safeToOpen = MessageUtils.isSafeToOpen(sourceMessage)
                ChatMessageHelper.openImage(this.activity, replyMessage,
                        sourceMessage, quoteInfo.imageInfo, this.quoteImage)
                if (!safeToOpen) {
                    val imageInfo = quoteInfo.imageInfo
                    val fileInfo = quoteInfo.fileInfo
                    if (imageInfo != null) {
                        ReplyNavigator.onImageClick(this.activity,
                                imageInfo.url, replyMessage, false)
                    } else if (fileInfo != null) {
                        ReplyNavigator.onFileClick(this.activity,
                                fileInfo, replyMessage, true)
                    }
                }
            } else if (quoteInfo.videoInfo != null && this.isTouchInside(event, this.videoContainer)) {
                ChatMessageHelper.openVideo(this.activity, replyMessage, sourceMessage, this.videoContainer)
            } else if (!TextUtils.isEmpty(quoteInfo.url)
                    && !BaseReplyMsgViewHolder.isSourceTypeWhiteListed(replyMessage, sourceMessage)
                    && this.isTouchInside(event, this.quoteText)) {
                BaseReplyMsgViewHolder.openSourceMessage(this.activity,
                        replyMessage.conversation(), sourceMessage, quoteInfo.url)
                ReplyNavigator.onLinkClick(this.activity, quoteInfo.url,
                        replyMessage.conversationId(), replyMessage.messageId())
            } else if (quoteInfo.showAction && this.isTouchInside(event, this.quoteText)) {
                // A showAction tap on the text does something only for forward-combine content.
                // Other content is still caught by this branch, so openReference is not reached.
                if (sourceMessage.messageContent() is MessageContent.ForwardCombineContent) {
                    ChatNavigator2.openForwardCombine(this.activity, sourceMessage)
                }
            } else {
                this.openReference(replyMessage, sourceMessage, quoteInfo.topicId)
            }
        }
    }

    /**
     * Compares the raw screen point with the view's on-screen bounds. Rect.contains excludes the
     * right and bottom edges. For example, a 50x40 view at (100,200) contains (120,210) but not
     * (150,210). A null or non-visible view never matches.
     */
    private fun isTouchInside(event: MotionEvent, view: View?): Boolean {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
            return rect.contains(event.rawX.toInt(), event.rawY.toInt())
        } else {
            return false
        }
    }

    /**
     * The track prefix depends on whether the bound reply was sent by the current user. The
     * parameters combine the reply and the given source message.
     */
    private fun buildExtras(sourceMessage: Message): MutableMap<String, String>? {
        val prefix = if (MessageUtils.isSentByMe(this.replyMessage))
            "ReplyMsgToViewHolder"
        else
            "ReplyMsgFromViewHolder"
        return LogBuilder.Companion.buildTrackParams(prefix, this.replyMessage, sourceMessage)
    }

    /**
     * Joins the reply's id and the source's id with an underscore. For example, reply 12 and
     * source 34 give "12_34".
     */
    private fun buildCacheKey(sourceMessage: Message): String {
        val replyMessage = this.replyMessage
        return replyMessage?.messageId().toString() + '_' + sourceMessage.messageId()
    }

    /**
     * Hides the container and clears state and views without advancing the generation. Only
     * bindMessage moves the counter.
     */
    fun reset() {
        this.replyMessage = null
        this.replyContent = null
        this.quoteInfo = null
        this.container?.setVisibility(View.GONE)
        this.clearViews()
    }

    /**
     * Returns true only when the quote was bound and the container made visible. Any false return
     * leaves the container hidden after reset. The generation is advanced first so callbacks from
     * the previous bind are dropped, and the pressed state is cleared because the old detector is
     * discarded.
     */
    fun bindMessage(message: Message?): Boolean {
        this.generation++
        this.gestureDetector = null
        this.host?.onPressedChanged(false)
        this.reset()
        if (message != null && MessageUtils.isReplyMessage(message) && MessageUtils.isPlainMessage(message)) {
            val messageContent = message.messageContent()
            if (messageContent is ReplyInfoHost) {
                val replyInfo = if (messageContent is ReplyInfoHost) messageContent else null
                if (replyInfo != null) {
                    val replyInfoVal = replyInfo.replyInfo
                    if (replyInfoVal != null) {
                        val sourceMessage = replyInfoVal.sourceMessage ?: return false
                        val quote = BaseReplyMsgViewHolder.buildRecallQuote(message)
                                ?: return false
                        // Inside topic chat, partial quotes are never shown, and neither is any
                        // quote while the forward-to-thread flag is off.
                        if (this.host?.isInTopicChat() == true &&
                                (quote.isPartial || !ImGrayConfig.isMsgForwardToThread())) {
                            return false
                        }
                        // Inflation happens only after every content check has passed, so the stub
                        // is left untouched for messages that will not show a quote.
                        if (!this.ensureInflated()) {
                            return false
                        }
                        // State is stored before bindContent because bindText, bindMedia and the
                        // helpers read replyMessage and replyContent from the fields.
                        quote.topicId = this.resolveTopicId(message, replyInfoVal)
                        this.replyMessage = message
                        this.replyContent = replyInfoVal
                        this.quoteInfo = quote
                        // The handler keeps this bind's generation, so gestures are ignored once a
                        // newer bind has run.
                        val gestureHandler = GestureHandler(this.generation)
                        this.gestureDetector = GestureDetectorCompat(this.activity, gestureHandler)
                        this.container?.setVisibility(View.VISIBLE)
                        this.bindContent(message, replyInfoVal, quote, sourceMessage)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Each gesture callback first checks that its captured generation is still current, so a
     * detector left from an earlier bind cannot act on newer state.
     */
    inner class GestureHandler(private val generation: Long): GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true on down is what lets GestureDetector keep tracking the gesture and report
         * taps, double taps and long presses.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        /**
         * This fires only after the double-tap timeout has passed with no second tap, so a double
         * tap never also runs handleClick.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (!this@InteractiveCardReplyQuoteController.isCurrentGeneration(generation)) return false
            this@InteractiveCardReplyQuoteController.handleClick(e)
            return true
        }

        /**
         * A double tap asks the host to locate the source message in the chat. It needs the bound
         * reply and its source message.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!this@InteractiveCardReplyQuoteController.isCurrentGeneration(generation)) return false
            val replyMessage =
                    this@InteractiveCardReplyQuoteController.replyMessage ?: return false
            val replyContent =
                    this@InteractiveCardReplyQuoteController.replyContent ?: return false
            val sourceMessage = replyContent.sourceMessage ?: return false
            this@InteractiveCardReplyQuoteController.host?.onLocateSource(replyMessage, sourceMessage)
            return true
        }

        /**
         * A long press is passed to the host without any position or state check beyond the
         * generation.
         */
        override fun onLongPress(e: MotionEvent) {
            if (!this@InteractiveCardReplyQuoteController.isCurrentGeneration(generation)) return
            this@InteractiveCardReplyQuoteController.host?.onLongPress()
        }
    }
}
