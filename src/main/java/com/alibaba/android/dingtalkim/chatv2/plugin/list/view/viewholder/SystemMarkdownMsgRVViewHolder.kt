/*
 * Renders a system chat message whose body is markdown. bindItemViews finds the markdown container
 * and sets its background and its spacing in thread details. bindItem then passes markdown view
 * models to renderMarkdown, which creates one MdViewRenderer per holder from the markdown service
 * on first use and renders with a style tinted by the chat theme. If either of two feature
 * switches is on when the holder is built, a load callback is attached that post-processes the
 * finished spans. bindItemViews must run before the first render, because the renderer is built
 * with whatever markdownLayout holds at that moment.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgMarkdownService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgThemeService
import com.alibaba.android.dingtalkim.mdrender.layout.MdLoadCallback
import com.alibaba.android.dingtalkim.mdrender.layout.MdMsgConfigs
import unnamed.BaseMsgViewModel
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.GroupThemeManager
import unnamed.InitParam
import unnamed.R
import unnamed.MarkdownMsgViewModel
import unnamed.MarkdownRenderConfig
import unnamed.MdViewRenderer
import unnamed.SystemMarkdownStyle
import unnamed.SystemMsgSpanProcessor
import unnamed.ViewPaddingUtils

/**
 * ViewHolder for system messages whose content is rendered as markdown.
 */
open class SystemMarkdownMsgRVViewHolder(initParam: InitParam, itemView: View) :
    AbsChatRVViewHolder(initParam, itemView) {

    /**
     * Assigned in bindItemViews and handed to the renderer only when the renderer is first
     * created.
     */
    private var markdownLayout: LinearLayout? = null
    private var markdownRenderer: MdViewRenderer? = null
    /**
     * One style object kept for the holder's lifetime; its text color is overwritten on every
     * render.
     */
    private val markdownStyle = SystemMarkdownStyle()
    /**
     * Stays null unless a switch was on at construction, in which case render receives a null
     * callback.
     */
    private var loadCallback: MdLoadCallback? = null

    /**
     * Null when the conversation has a group theme, or when the theme service, its live data value
     * or the theme itself is missing; otherwise the theme's system message color.
     */
    fun getSystemMsgColor(): Int? {
        return if (GroupThemeManager.hasGroupTheme(message?.conversation())) {
            null
        } else msgContext.getService(ChatMsgThemeService::class.java)?.chatThemeItemLiveData?.value?.chatTheme?.systemMsgColor
    }

    init {
        if (ChatFeatureSwitches.isSystemMsgBackgroundV2Enabled()
            || ChatFeatureSwitches.isSystemMsgMenuFeedbackEnabled()
        ) {
            loadCallback = object : MdLoadCallback {
                override fun onComplete(tv: TextView, builder: SpannableStringBuilder) {
                    // The background switch is read again at completion time, so centring follows
                    // its current value, while span processing runs whenever the callback exists.
                    if (ChatFeatureSwitches.isSystemMsgBackgroundV2Enabled()
                        && this@SystemMarkdownMsgRVViewHolder.pageType != ChatMsgPageType.ConvThreadDetails
                    ) {
                        tv.gravity = Gravity.CENTER
                    }
                    // Reads the holder's message at completion time, not the message that started
                    // the render.
                    SystemMsgSpanProcessor.process(
                        this@SystemMarkdownMsgRVViewHolder.activity,
                        this@SystemMarkdownMsgRVViewHolder.message,
                        builder
                    )
                }
            }
        }
    }

    open fun renderMarkdown(viewModel: MarkdownMsgViewModel) {
        val message = viewModel.getMessage()
        // Without the markdown service nothing renders and no renderer is created.
        val service = msgContext.getService(
            ChatMsgMarkdownService::class.java
        ) ?: return
        // Built once and reused across rebinds, sharing the service's executor, parse cache,
        // layout renderer and parser.
        if (markdownRenderer == null) {
            markdownRenderer = MdViewRenderer(
                markdownLayout,
                service.instantExecutor,
                service.parseCacher.cache(),
                service.layoutRender,
                service.parser
            )
        }
        // Reset on every bind so a recycled holder picks up the current conversation's theme
        // color.
        markdownStyle.setTextColor(getSystemMsgColor())
        val textStyle = MdMsgConfigs.fromMessage(message)
        var markdownConfig = MarkdownRenderConfig.create(textStyle, markdownStyle)
        // 线程详情中左对齐
        if (pageType == ChatMsgPageType.ConvThreadDetails) {
            // If create returns null or the config has no text style, gravity is left as is and
            // the null or unchanged config still reaches render.
            markdownConfig?.getTextStyle()?.setGravity(Gravity.LEFT)
        }
        markdownRenderer?.let { markdownRenderer ->
            markdownRenderer.render(
                message.messageId(),
                message,
                viewModel.getMarkdownText(),
                false,
                message.atOpenIds(),
                viewModel.getRenderExtra(),
                markdownConfig,
                loadCallback
            )
        }
    }

    /**
     * With bubble footers enabled the container has no background; otherwise it gets the
     * conversation's system background resource.
     */
    override fun bindItemViews(rootView: View) {
        super.bindItemViews(rootView)
        markdownLayout = rootView.findViewById(R.id.ll_markdown_parent)

        //背景色或背景图
        if (isBubbleFooterEnabled()) {
            markdownLayout?.let {
                it.background = null
            }
        } else {
            markdownLayout?.let {
                it.setBackgroundResource(ChatBubbleDrawables.getConvSysBgRes(msgContext))
            }
        }
        if (pageType == ChatMsgPageType.ConvThreadDetails) {
            // 减小线程详情系统卡片左右边距
            val padding = 0
            // Only left and right are set to 0; top and bottom are passed as null.
            ViewPaddingUtils.setPadding(markdownLayout, padding, null, padding, null)
            ViewPaddingUtils.setMargins(markdownLayout, padding, null, padding, null)
        }
    }

    override fun shouldShowMsgTime(showMsgTime: Boolean): Boolean {
        return if (pageType == ChatMsgPageType.ConvThreadDetails) {
            // 线程详情不显示消息时间
            false
        } else super.shouldShowMsgTime(showMsgTime)
    }

    /**
     * Other view model types are ignored, so the views keep whatever the previous bind left.
     */
    override fun bindItem(viewModel: BaseMsgViewModel) {
        if (viewModel is MarkdownMsgViewModel) {
            renderMarkdown(viewModel)
        }
    }

    fun getMarkdownRenderer() = markdownRenderer
    fun getMarkdownLayout() = markdownLayout
    fun getMarkdownStyle() = markdownStyle

    /**
     * A renderer set here replaces the one renderMarkdown would create and is used from the next
     * render on.
     */
    fun setMarkdownRenderer(renderer: MdViewRenderer?) {
        markdownRenderer = renderer
    }

    /**
     * Factory for creating ViewHolders
     */
    companion object FACTORY {
        fun create(initParam: InitParam): SystemMarkdownMsgRVViewHolder {
            val group = initParam.getParentView()
            // Inflates chatting_item_system_markdown with the parent's context and the parent as
            // container.
            val itemView = ChatMsgItemViewFactory.inflateItemView(
                group.context,
                layoutId, group
            )
            return SystemMarkdownMsgRVViewHolder(initParam, itemView)
        }

        val layoutId: Int
            get() = R.layout.chatting_item_system_markdown
    }

    /**
     * Returns 0; the item view is inflated in FACTORY.create instead.
     */
    override fun getLayoutRes(): Int = 0
}
