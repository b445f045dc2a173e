/*
 * Draws the chat page background and its watermark from one of three sources: a configured color,
 * a group theme image loaded off the main thread, or a chat theme image delivered through live
 * data. onCreate creates the immersive manager in a disabled state, registers a listener on it,
 * and starts the group theme load unless a background color is configured. onResume shows the
 * watermark and observes the chat theme live data, and onPause removes that observer. In immersive
 * mode, theme images go to an activity-level image view and feed the manager; its state callbacks
 * blur the bottom area, adjust the list padding and tint the navigation bar.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.bg

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.alibaba.android.dingtalkim.chat.grouptheme.GroupThemeVO
import com.alibaba.android.dingtalkim.chat.theme.idl.`object`.ChatThemeItemObject
import com.alibaba.android.dingtalkim.chat.watermark.WaterMarkPresenter
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgEnterpriseService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgThemeService
import com.alibaba.android.dingtalkim.immersive.ImmersiveManager
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.wukong.im.Conversation

import unnamed.AbTestFlags
import unnamed.AddPanelConfig
import unnamed.BaseComponent
import unnamed.BlurUtils
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.ChatMsgContext
import unnamed.R
import unnamed.ConvThreadHelper
import unnamed.DensityUtils
import unnamed.FeatureSwitch2
import unnamed.GroupThemeManager
import unnamed.HashUtils
import unnamed.ImageOptionsFactory
import unnamed.IntParser
import unnamed.MainHandler3
import unnamed.ResourceUtils
import unnamed.ViewPaddingUtils

/**
 * 聊天页面 - 背景组件
 */
class ChatMsgBackgroundComponent(msgContext: ChatMsgContext) : BaseComponent(msgContext) {

    // 是否使用 V2 水印默认色
    private val isV2Theme = FeatureSwitch2.isChatWaterMarkEnabled()
    /**
     * Gates registering the enterprise background refresh action in registerRefreshAction and
     * clearing it in onDestroy.
     */
    private val enterpriseThemeEnabled = ChatFeatureSwitches.isChatV2WatermarkRefreshBroadcastEnabled()
    /**
     * Evaluated once at construction. It is false on thread, search, share, draft, preview and
     * forward pages, so no immersive manager is created there and applyBackgroundImage does
     * nothing.
     */
    private val immersiveEnabled = (ChatFeatureSwitches.isChatV2ImmersiveGroupThemeEnabled()
        && FeatureSwitch2.isImmersiveThemeEnabled()
        && !msgContext.config.isThreadPage()
        && !msgContext.config.isSearchPage()
        && !msgContext.config.isSharePage()
        && !msgContext.config.isDraftPage()
        && !msgContext.config.isPreviewPage()
        && !msgContext.config.isForwardPage())
    // 沉浸式管理器
    private var immersiveManager: ImmersiveManager? = null

    // 水印容器View
    private lateinit var ivWaterMark: ImageView

    // 聊天背景主题数据
    private var chatThemeLiveData: LiveData<ChatThemeItemObject>? = null
    /**
     * Created lazily so that observe and removeObserver always receive the same Observer instance.
     * The emitted item is ignored, and applyChatBackground rereads the live data value instead.
     */
    private val chatThemeObserver by lazy {
        Observer<ChatThemeItemObject> { themeItem ->
            log("observe chatThemeItemChanged")
            applyChatBackground()
        }
    }

    // 沉浸式时保存列表原始 paddingBottom，退出沉浸式时恢复
    private var savedListPaddingBottom: Int? = null

    // 沉浸式状态回调
    private val immersiveModeListener = ImmersiveManager.ImmersiveModeListener { state ->
        applyImmersiveState(state)
    }

    /**
     * A configured background color takes precedence here; without one, the default chat
     * background color is applied only when the AB flag is on.
     */
    override fun onViewInflated() {
        super.onViewInflated()

        // 绑定水印视图
        ivWaterMark = rootView.findViewById(R.id.iv_water_mark)

        val backgroundColor = msgContext.config.getBackgroundColor()
        if (backgroundColor != null) {
            // A configured value equal to Color.TRANSPARENT clears the root background. Any other
            // value is passed through ResourceUtils.getColor.
            if (backgroundColor == android.graphics.Color.TRANSPARENT) {
                rootView.background = null
            } else {
                rootView.setBackgroundColor(ResourceUtils.getColor(msgContext.context, backgroundColor))
            }
        } else if (AbTestFlags.isK2AndB1Enabled()) {
            rootView.setBackgroundColor(ChatBubbleDrawables.getChatBgColor(msgContext.context))
        }
    }

    /**
     * The refresh action only re-shows the watermark; onDestroy replaces it with null so the
     * service stops calling into this component.
     */
    override fun registerRefreshAction() {
        super.registerRefreshAction()

        // 企业背景刷新时重新显示水印
        if (enterpriseThemeEnabled) {
            msgContext.getService(ChatMsgThemeService::class.java)?.setEnterpriseBackgroundRefreshAction {
                showWaterMark()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // 开启沉浸式时初始化沉浸式管理器并监听状态
        if (immersiveEnabled) {
            // The manager comes from the activity and starts disabled. Later state changes reach
            // this component only through immersiveModeListener.
            val manager = ImmersiveManager.of(activity)
            manager.setImmersiveEnabled(false)
            manager.addListener(immersiveModeListener)
            immersiveManager = manager
        }

        // With a configured color, no group theme is loaded, and onResume also skips chat theme
        // observation, so only the color is shown.
        if (msgContext.config.getBackgroundColor() != null) {
            log("backgroundColor is configured")
            return
        }

        loadGroupThemeAsync()
    }

    /**
     * Both callbacks are detached before super.onDestroy, so neither the theme service nor the
     * immersive manager keeps this component's lambdas.
     */
    override fun onDestroy() {
        // 移除企业背景刷新回调
        if (enterpriseThemeEnabled) {
            msgContext.getService(ChatMsgThemeService::class.java)?.setEnterpriseBackgroundRefreshAction(null)
        }
        // 在 super.onDestroy() 之前清理沉浸式监听
        immersiveManager?.removeListener(immersiveModeListener)
        immersiveManager = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // 停止监听聊天背景主题变化
        chatThemeLiveData?.removeObserver(chatThemeObserver)
    }

    /**
     * Runs on every resume. The observer is added here and removed in onPause, so registrations
     * stay paired. LiveData hands its latest value to a newly active observer, so the background
     * is reapplied on each resume when a value exists.
     */
    override fun onResume() {
        super.onResume()

        // 显示水印
        showWaterMark()

        // 背景色已配置时不监听聊天背景主题
        if (msgContext.config.getBackgroundColor() != null) {
            return
        }

        // 监听聊天背景主题变化
        chatThemeLiveData = msgContext.getService(ChatMsgThemeService::class.java)?.chatThemeItemLiveData
        // Tied to the page lifecycle owner, so LiveData also stops delivering updates when that
        // owner is destroyed.
        chatThemeLiveData?.observe(msgContext.lifecycleOwner, chatThemeObserver)
    }

    /**
     * 异步加载群主题：有本地数据时先在主线程应用，再按本地版本号拉取最新主题。
     */
    private fun loadGroupThemeAsync() {
        // The group theme key comes from the conversation's shared extension; an empty key means
        // there is no group theme and nothing is loaded.
        val conv = msgContext.getConversation()
        val groupTheme = conv.extension("groupTheme")
        if (TextUtils.isEmpty(groupTheme)) {
            return
        }
        val component = this
        // The local theme lookup runs on a new thread. When a local copy exists, it is applied on
        // the main thread through the handler. The remote fetch always runs afterwards with the
        // local version, or 0 when there is no local copy.
        DensityUtils.newThread("GroupTheme").start {
            val themeObject = GroupThemeManager.getInstance().getGroupTheme2(groupTheme)
            val localVersion = themeObject?.version ?: 0
            if (themeObject != null) {
                val vo = GroupThemeVO.parseFromObject(themeObject)
                // Stored in the page service so that showWaterMark can read its watermark color
                // later.
                msgContext.getService(ChatMsgPageService::class.java)?.setGroupTheme(vo)
                MainHandler3.getHandler().post { component.applyGroupTheme(vo) }
            }
            GroupThemeManager.getInstance().fetchCurrentTheme(groupTheme, localVersion)
        }
    }

    /**
     * Applies the image only when a mobile media id is present. The watermark is refreshed only
     * when the theme carries a watermark color and the enterprise orgId is positive; a missing
     * service yields 0 and skips the refresh.
     */
    private fun applyGroupTheme(vo: GroupThemeVO?) {
        if (vo == null) return

        if (!TextUtils.isEmpty(vo.backgroundMobileImageMediaId)) {
            val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
            val immersive = isImmersiveTheme()
            val imageView = selectThemeImageView(immersive)
            val bgUrl = HashUtils.getMediaUrl(vo.backgroundMobileImageMediaId)
            applyBackgroundImage(imageView, vo.themeId, bgUrl, immersive)
            imageMagician.setImageDrawable(imageView, bgUrl, null)
            imageView.visibility = View.VISIBLE
        }

        // 群主题带水印色且 orgId 有效时刷新水印
        val orgId = msgContext.getService(ChatMsgEnterpriseService::class.java)?.orgId ?: 0L
        if (vo.backgroundWatermarkColor != null && orgId > 0L) {
            showWaterMark()
        }
    }

    /**
     * Example: a private chatThemeId of "123" parses above 0, so the private chatThemeImmersive
     * value is used; otherwise the shared extension is used. The result is true only when the
     * value parses to exactly 1.
     */
    private fun isImmersiveTheme(): Boolean {
        // 设置过本地 chatThemeId 时取本地扩展字段，否则取会话扩展字段
        val ext = if (IntParser.parseLong(msgContext.conversation.privateExtension("chatThemeId")) > 0)
            msgContext.conversation.privateExtension("chatThemeImmersive")
        else
            msgContext.conversation.extension("chatThemeImmersive")
        return IntParser.parseInt(ext) == 1
    }

    /**
     * Reads the live data's current value rather than the observer argument. It returns early,
     * logging the conversation id, when the item or its chatTheme is null.
     */
    private fun applyChatBackground() {
        log("onChatBackgroundThemeChanged, cid=${getConversationId()}")

        val chatThemeItem = chatThemeLiveData?.value
        if (chatThemeItem?.chatTheme == null) {
            log("incorrect chat theme, cid=${getConversationId()}")
            return
        }
        val chatTheme = chatThemeItem.chatTheme

        // 刷新背景
        if (!TextUtils.isEmpty(chatTheme?.backgroundMobileMediaId)) {
            // Deal background
            val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
            val immersive = isImmersiveTheme()
            val imageView = selectThemeImageView(immersive)
            val bgUrl = HashUtils.getMediaUrl(chatTheme?.backgroundMobileMediaId)
            // The numeric themeId is converted to a string to match the signature that
            // applyGroupTheme also calls.
            applyBackgroundImage(imageView, chatThemeItem.themeId.toString(), bgUrl, immersive)
            imageMagician.setImageDrawable(
                imageView,
                bgUrl,
                null,
                52,
                true,
                true,
                ImageOptionsFactory.create(),
                ImageOptionsFactory.create()
            )
            imageView.visibility = View.VISIBLE
        }

        // 显示水印
        showWaterMark()
    }

    /**
     * 对位图最底一行像素按间隔采样，取平均颜色，用作导航栏背景色。
     *
     * @param bitmap 原始背景 Bitmap
     * @return 采样像素的平均颜色；位图不可用时返回聊天默认背景色
     */
    private fun averageBottomColor(bitmap: Bitmap): Int {
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) {
            return ChatBubbleDrawables.getChatBgColor(context)
        }

        val y = bitmap.height - 1
        // Step between sampled columns. For width 1080 the step is 90, so columns 0 to 990 give 12
        // samples; for widths under 24 the step is 1 and every column is read.
        val sampleCount = Math.max(1, bitmap.width / 12)
        // Channel sums are kept as Long values, so long rows of bright pixels cannot overflow the
        // totals.
        var red = 0L
        var green = 0L
        var blue = 0L
        var samples = 0

        var x = 0
        while (x < bitmap.width) {
            val pixel = bitmap.getPixel(x, y)
            red += Color.red(pixel).toLong()
            green += Color.green(pixel).toLong()
            blue += Color.blue(pixel).toLong()
            samples++
            x += sampleCount
        }

        if (samples == 0) {
            return ChatBubbleDrawables.getChatBgColor(context)
        }

        // Integer division truncates each average, and Color.rgb makes the result fully opaque.
        return Color.rgb(
            (red / samples).toInt(),
            (green / samples).toInt(),
            (blue / samples).toInt()
        )
    }

    /**
     * Does nothing when immersive mode is disabled or the url is empty. Otherwise it clears the
     * root background so the image view shows through.
     */
    private fun applyBackgroundImage(imageView: ImageView, themeId: String, url: String?, immersive: Boolean) {
        if (!immersiveEnabled || TextUtils.isEmpty(url)) {
            return
        }
        // 沉浸式模式下 rootView 不绘制背景
        rootView.background = null
        // 暗黑模式下给背景图叠加遮罩
        if (immersive && ThemeHelper.isDarkMode()) {
            // The dark overlay is applied only to immersive themes in dark mode. Every other case
            // clears the filter, so an earlier overlay does not carry over.
            imageView.setColorFilter(ResourceUtils.getColor(context, R.color.im_chat_immersive_bg_dark_overlay))
        } else {
            imageView.clearColorFilter()
        }

        val manager = immersiveManager ?: return
        // The state is captured before updateTheme. If updateTheme changes it, this method stops,
        // and the blur source is not updated.
        val targetState = manager.getCurrentState()
        manager.updateTheme(themeId, url, immersive)
        if (manager.getCurrentState() != targetState) {
            return
        }

        // 状态未变且背景图已就绪时才更新模糊源图
        imageView.post {
            if (manager.getCurrentState() != targetState) {
                return@post
            }
            if (imageView.drawable == null) {
                return@post
            }
            manager.updateBlurSource(imageView)
        }
    }

    /**
     * 根据当前沉浸式状态，对 bottom_blurred_bg_view 应用模糊背景，
     * 并调整输入区等视图的背景、列表底部内边距和导航栏颜色。
     *
     * @param state 当前的沉浸式状态
     */
    private fun applyImmersiveState(state: AddPanelConfig) {
        // These views are looked up in the whole activity and may be absent; the restore branch
        // uses safe calls on each of them.
        val blurredBgView = activity.findViewById<View>(R.id.bottom_blurred_bg_view)
        val navBarLayout = activity.findViewById<View>(R.id.native_menu_bar_layout)
        val inputView = activity.findViewById<View>(R.id.input_view)
        val menuInputView = activity.findViewById<View>(R.id.menu_input_view)
        val pilotLayout = activity.findViewById<View>(R.id.input_pilot_layout)
        val displayTimeContainer = activity.findViewById<View>(R.id.display_time_container)
        val msgListService = msgContext.getService(ChatMsgListService::class.java)

        // Only the enabled state with a bitmap counts as immersive. An enabled state without a
        // bitmap takes the restore branch.
        if (state.enabled && state.bgBitmap != null) {
            BlurUtils.applyBlur(blurredBgView, BlurUtils.getBlurBackground(activity), state.bgBitmap, null)
            ViewPaddingUtils.resetPadding(navBarLayout)
            ViewPaddingUtils.resetPadding(inputView)
            ViewPaddingUtils.resetPadding(menuInputView)
            ViewPaddingUtils.resetPadding(pilotLayout)
            ViewPaddingUtils.resetPadding(displayTimeContainer)
            // 仅首次进入沉浸式时保存原始值，防止多次状态切换丢失
            if (savedListPaddingBottom == null) {
                savedListPaddingBottom = msgListService?.listViewPaddingBottom ?: 0
            }
            val immersiveBottom = ResourceUtils.getDimensionPixelSize(
                context,
                R.dimen.im_chat_detail_immersive_msg_list_margin_bottom
            )
            // Using max keeps the list padding from shrinking below its original value.
            msgListService?.listViewPaddingBottom = Math.max(savedListPaddingBottom ?: 0, immersiveBottom)
            applyNavigationBarColor(averageBottomColor(state.bgBitmap))
        } else {
            ViewPaddingUtils.resetPadding(blurredBgView)
            val bgColor = ChatBubbleDrawables.getChatBgColor(context)
            navBarLayout?.setBackgroundColor(bgColor)
            inputView?.setBackgroundColor(bgColor)
            menuInputView?.setBackgroundColor(bgColor)
            pilotLayout?.setBackgroundColor(bgColor)
            displayTimeContainer?.setBackgroundColor(bgColor)
            // Restores the padding only if it was saved on entry; clearing the saved value
            // afterwards lets the next entry capture a fresh original.
            savedListPaddingBottom?.let { original -> msgListService?.listViewPaddingBottom = original }
            savedListPaddingBottom = null
            applyNavigationBarColor(bgColor)
        }
    }

    /**
     * The flag lets the window draw the navigation bar color. From API 29 on, contrast enforcement
     * is turned off so the system does not add its own scrim over the chosen color.
     */
    private fun applyNavigationBarColor(color: Int) {
        val sdkVersion = Build.VERSION.SDK_INT
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.navigationBarColor = color

        if (sdkVersion < Build.VERSION_CODES.Q) {
            return
        }
        activity.window.isNavigationBarContrastEnforced = false
    }

    /**
     * The normal view sits in this component's root and the immersive view in the activity. The
     * immersive view is chosen only when the feature is on, the theme is immersive and the view
     * exists; the other view is hidden, and callers make the chosen one visible.
     */
    private fun selectThemeImageView(immersive: Boolean): ImageView {
        val normalImageView = rootView.findViewById<ImageView>(R.id.iv_theme_image)
        val immersiveImageView = activity.findViewById<ImageView>(R.id.iv_immersive_theme_image)
        return if (immersiveEnabled && immersive && immersiveImageView != null) {
            normalImageView.visibility = View.GONE
            immersiveImageView.visibility = View.VISIBLE
            immersiveImageView
        } else {
            immersiveImageView?.visibility = View.GONE
            normalImageView
        }
    }

    /**
     * 显示水印
     */
    private fun showWaterMark() {
        // Thread contexts show no watermark.
        if (ConvThreadHelper.isThreadContext(msgContext)) {
            return
        }

        val groupTheme = msgContext.getService(ChatMsgPageService::class.java)?.groupTheme
        val themeItem = chatThemeLiveData?.value

        // 水印颜色优先级：群主题水印色 → 聊天主题 waterMarkColor → 默认色（V2 或旧版）
        val defaultColorRes = if (isV2Theme) R.color.chat_bg_water_color_v2 else R.color.chat_bg_water_color
        // Example: a group theme watermark color is used first. Without it, the chat theme's
        // waterMarkColor is used, and then the default resource, V2 or legacy depending on the
        // switch.
        val themePresetColor = themeItem?.chatTheme?.waterMarkColor ?: ResourceUtils.getColor(context, defaultColorRes)
        val watermarkColor = (groupTheme?.backgroundWatermarkColor) ?: themePresetColor

        // 显示水印
        WaterMarkPresenter(activity, object : WaterMarkPresenter.IModel {
            override fun getConversation(): Conversation {
                return msgContext.conversation
            }
        }, object : WaterMarkPresenter.IView {
            override fun getWaterView(): View {
                return ivWaterMark
            }
        }).show(object : IChatMsgHost {
            override fun getLifecycleOwner(): LifecycleOwner {
                return msgContext.lifecycleOwner
            }

            override fun getConversation(): Conversation {
                return msgContext.conversation
            }

            override fun getActivity(): Activity {
                return activity
            }
        }, watermarkColor)
    }

    /**
     * Used only in log messages.
     */
    private fun getConversationId(): String {
        return msgContext.getConversation().conversationId()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_chat_msg_bg
    }

    override fun getComponentName(): String {
        return "ChatMsgBackgroundComponent"
    }
}
