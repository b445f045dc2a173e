/*
 * Base view holder for chat rows that show a mini-app message as rendered markdown inside a card
 * bubble. initView looks up the container and markdown parent, saves the bubble's first
 * background, sets the card corner radius and wires the touch, click and long-click listeners. It
 * then hands the item view to the subclass's initMarkdownView. On each bind it renders the
 * markdown through one renderer that is created lazily and reused, then lets the subclass bind its
 * own content. Touch toggles the pressed background through bindBubbleBackground and
 * bindReplyBackground, and a click opens the mini-app link with the conversation id and type
 * stored at bind time.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgMarkdownService
import com.alibaba.android.dingtalkim.mdrender.layout.MarkdownLayoutHelper
import com.alibaba.android.dingtalkim.views.InterceptableLinearLayout
import com.alibaba.android.dingtalkui.widget.DtCardView
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.wukong.idl.im.models.AuthMediaParam
import com.alibaba.wukong.im.Message
import unnamed.AppContextHolder
import unnamed.BubbleLayouts
import unnamed.CardUtils
import unnamed.ChatFeatureSwitches
import unnamed.DensityUtils
import unnamed.R
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.InitParam
import unnamed.MarkdownRenderer
import unnamed.MessageTextHelper
import unnamed.MessageUtils
import unnamed.ResourceUtils
import unnamed.UserMsgViewModel

abstract class MiniAppMarkdownRVViewHolder(initParam: InitParam, itemView: View) :
    AbsUserMsgRVViewHolder(initParam, itemView) {
    /**
     * Target of the touch, click and long-click listeners and the parent the renderer draws into;
     * set in initView and null if bubbleView has no such child.
     */
    @JvmField
    var markdownParent: InterceptableLinearLayout? = null
    @JvmField
    var container: ViewGroup? = null
    /**
     * Built on the first successful render and reused for every later bind, so the markdown parent
     * and manager settings it captured stay fixed for this holder.
     */
    @JvmField
    var renderer: MarkdownRenderer? = null
    /**
     * Created once and kept, so repeated setupListeners calls attach the same listener instance.
     */
    @JvmField
    var touchListener: View.OnTouchListener? = null
    /**
     * Bubble background captured in initView before any press state is applied; the base
     * bindReplyBackground puts it back.
     */
    @JvmField
    var originalBackground2: Drawable? = null

    fun getContainer(): ViewGroup? {
        return container
    }

    override fun getMessageText(): String {
        // With the talkback switch on, spoken text comes from the renderer and is empty until
        // something has been rendered.
        if (!ChatFeatureSwitches.isChatV2MiniAppContextTalkbackEnabled()) {
            return super.getMessageText()
        }
        return renderer?.getText() ?: ""
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        if (touchListener == null) {
            touchListener = View.OnTouchListener { view, motionEvent ->
                handleTouch(this, view, motionEvent)
            }
        }
        markdownParent?.setOnLongClickListener(AbsChatViewHolder.longClickListener)
        markdownParent?.setOnTouchListener(touchListener)
        // Click and long click share the view with the touch listener; handleTouch returns false,
        // so these still receive the gesture.
        markdownParent?.setOnClickListener { view -> handleClick(this, view) }
        markdownParent?.setInterceptable(true)
    }

    override fun buildContentDescription(): String {
        if (!ChatFeatureSwitches.isChatV2MiniAppContextTalkbackEnabled()) {
            return super.buildContentDescription()
        }
        // Joins the sender name, the localized send label and the rendered markdown text; with the
        // switch off the base description is used instead.
        return StringUtils.getAppendString(
            senderName,
            getStringRes(R.string.dt_accessibility_conversation_send),
            renderer?.getText() ?: ""
        )
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // Stores the values that handleClick reads later; with the switch off they keep their
        // defaults, null and 0, so a click sends no cid and no content-type extra.
        if (ChatFeatureSwitches.isChatV2MiniAppContextTalkbackEnabled()) {
            conversationId = conversation.conversationId()
            contentType = conversation.type()
        }
        // The shared markdown is rendered before the subclass binds its own content for the same
        // message.
        renderMessage(activity, message)
        renderContent(activity, message, position)
    }

    override fun resetBinding() {
        // Cleared only under the same switch that set them, so binding and reset stay symmetric.
        if (ChatFeatureSwitches.isChatV2MiniAppContextTalkbackEnabled()) {
            conversationId = null
            contentType = 0
        }
        super.resetBinding()
    }

    override fun initView(itemView: View) {
        super.initView(itemView)
        // Both lookups go through bubbleView, so a null bubble leaves container and markdownParent
        // null, and every later use of them is null-safe.
        container = bubbleView?.findViewById(R.id.ll_container)
        markdownParent = bubbleView?.findViewById(R.id.ll_markdown_parent)
        // Padding values are in dp and are converted with the app context, for example 6dp top and
        // 3dp bottom become 12px and 6px at density 2.0.
        if (FeatureSwitch2.isMiniAppShareCardTypeEnabled()) {
            markdownParent?.setPadding(
                0,
                DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 6.0f),
                0,
                DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 3.0f)
            )
        }
        // Saved before setupListeners runs, so the first press cannot overwrite the value that is
        // restored later.
        originalBackground2 = bubbleView?.background
        var cardView =
            itemView.findViewById<DtCardView?>(R.id.chatting_card_view)
        // Uses the bubble itself as the card when the layout has no separate chatting_card_view.
        if (cardView == null && bubbleView is DtCardView) {
            cardView = bubbleView as DtCardView?
        }
        CardUtils.setRadius(
            cardView,
            ResourceUtils.getDimensionPixelSize(
                activity,
                R.dimen.im_chat_card_bg_radius
            )
        )
        // setupListeners needs markdownParent, which is looked up above; initMarkdownView runs
        // last, once the base views are ready.
        setupListeners()
        initMarkdownView(itemView)
    }

    override fun getContentWidth(): Int {
        // Width comes from a fixed dimension resource rather than from measuring the view.
        return activity.getResources()
            .getDimensionPixelSize(R.dimen.im_md_content_width)
    }

    /**
     * Each subclass supplies the pressed look; handleTouch calls this on ACTION_DOWN.
     */
    abstract override fun bindBubbleBackground()

    // Restores the bubble background saved in initView.
    override fun bindReplyBackground() {
        bubbleView?.setBackgroundDrawable(originalBackground2)
    }

    abstract fun initMarkdownView(convertView: View?)

    /**
     * Called on every bind after the markdown render.
     */
    abstract fun renderContent(activity: Activity?, message: Message?, position: Int)

    private fun renderMessage(activity: Activity, message: Message) {
        // Only messages with mini-app data are rendered; for others this bind renders no markdown.
        val miniAppDo = MessageUtils.getMiniAppDo(message)
        if (miniAppDo != null) {
            renderMarkdown(
                activity,
                message,
                MessageTextHelper.getMarkdownText(message),
                MessageUtils.getAuthMediaParams(
                    message,
                    1203
                )
            )
        }
    }

    /**
     * Silently does nothing, including creating the renderer, when msgContext has no
     * ChatMsgMarkdownService or the service has no markdownManager.
     */
    private fun renderMarkdown(
        activity: Activity,
        message: Message?,
        text: String?,
        videoAuthMap: Map<String, String>?
    ) {
        val service =
            msgContext.getService(ChatMsgMarkdownService::class.java)
        if (service != null) {
            val markdownManager = service.markdownManager
            if (markdownManager != null) {
                if (renderer == null) {
                    renderer = MarkdownRenderer(
                        markdownParent,
                        markdownManager.getRenderOptions(),
                        markdownManager.getConfig().getStyle(),
                        markdownManager.getImageLoader(),
                        markdownManager.getClickHandler()
                    )
                }
                if (message != null) {
                    // Renders using the message id together with the self flag, the @-mentioned
                    // open ids, the media auth map and per-message layout options.
                    renderer?.render(
                        message.messageId(),
                        message,
                        text,
                        isSelfMessage,
                        message.atOpenIds(),
                        videoAuthMap,
                        MarkdownLayoutHelper.getLayoutOptions(
                            message
                        )
                    )
                }
            }
        }
    }

    /**
     * Set in bindViewModel, cleared in resetBinding and sent as "cid" by handleClick.
     */
    @JvmField
    var conversationId: String? = null
    /**
     * Conversation type as read at bind time; handleClick maps 1 and 2 to a ding_content_type
     * extra, and any other value adds none.
     */
    @JvmField
    var contentType: Int = 0

    companion object {
        fun create(initParam: InitParam, isTo: Boolean): AbsUserMsgRVViewHolder {
            // Direction is written into initParam before inflation, so the holder's constructor
            // sees the same direction used to pick the layout.
            initParam.setIsTo(isTo)

            val parent = initParam.getParent()
            val inflater = LayoutInflater.from(parent.getContext())
            // Inflated with attachToRoot false, because the parent is only used for layout params.
            val itemView =
                inflater.inflate(getLayoutRes(initParam.chatBubbleType, isTo), parent, false)
            val rvViewHolder: AbsUserMsgRVViewHolder
            if (isTo) {
                rvViewHolder = MiniAppMarkdownToRVViewHolder(initParam, itemView)
            } else {
                rvViewHolder = MiniAppMarkdownFromRVViewHolder(initParam, itemView)
            }
            return rvViewHolder
        }

        /**
         * The layout comes from BubbleLayouts by bubble type, using the To table when isTo is true
         * and the From table otherwise.
         */
        fun getLayoutRes(chatBubbleType: AbsChatViewHolder.ChatBubbleType?, isTo: Boolean): Int {
            return if (isTo) BubbleLayouts.getToLayout(chatBubbleType) else BubbleLayouts.getFromLayout(
                chatBubbleType
            )
        }

        // Opens the mini app link in a web view.
        private fun handleClick(holder: MiniAppMarkdownRVViewHolder, v: View?) {
            val md = MessageUtils.getMiniAppDo(holder.message)
            // Does nothing when the message has no mini-app data or the link is null or empty.
            if (md != null && !md.miniAppLink.isNullOrEmpty()) {
                val args = Bundle()
                args.putString("url", md.miniAppLink)
                args.putString("cid", holder.conversationId)
                // Maps contentType to an extra: 1 sends 1007, 2 sends 1008, and 0 (after a reset
                // or with the switch off) sends nothing.
                if (holder.contentType == 1) {
                    args.putInt(
                        "ding_content_type",
                        1007
                    )
                } else if (holder.contentType == 2) {
                    args.putInt(
                        "ding_content_type",
                        1008
                    )
                }
                LightAppRuntimeReverseInterface.getInterfaceImpl()
                    .navToCommonWebView(holder.activity, args)
            }
        }

        // Shows the pressed background while the markdown area is touched.
        private fun handleTouch(
            holder: MiniAppMarkdownRVViewHolder,
            view: View?,
            ev: MotionEvent
        ): Boolean {
            // DOWN shows the pressed background and UP or CANCEL restores it; MOVE and other
            // actions leave it as is until the gesture ends.
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> holder.bindBubbleBackground()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> holder.bindReplyBackground()
                else -> {
                }
            }
            // Returning false leaves the event unconsumed, so click and long-click detection still
            // run on markdownParent.
            return false
        }
    }
}
