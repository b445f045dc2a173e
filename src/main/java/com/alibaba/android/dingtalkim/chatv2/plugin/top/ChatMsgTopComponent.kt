/*
 * Builds and runs the chat page's top bar: the title box with its title, subtitle, right menu
 * icons, group tags and member count, plus a foldable top menu below it. onCreate registers the
 * immersive and conversation-change listeners. onViewCreated then builds the box, styles it, wires
 * unread counts, observes the top view model's title, subtitle, menu and tag live data, and
 * refreshes the top menu. The menu listener's show callbacks and root layout changes are turned
 * into a top margin that is reported through onComponentMarginChanged, and list scrolls or drags
 * fold the menu. Immersive state switches between a blurred image background with white text and
 * the theme's title bar colors; onDestroy removes the registrations again.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.top

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter
import com.alibaba.android.dingtalkbase.widgets.OneBoxView
import com.alibaba.android.dingtalkim.IMBaseActivity
import com.alibaba.android.dingtalkim.chat.guide.ChatGuideContract
import com.alibaba.android.dingtalkim.chat.title.ChatTitleClickUseCase
import com.alibaba.android.dingtalkim.chat.unread.ChatUnreadUseCase
import com.alibaba.android.dingtalkim.chatcontext.`object`.ChatContextUpdateObject
import com.alibaba.android.dingtalkim.chatcontext.ui.TopMenuListener
import com.alibaba.android.dingtalkim.chatcontext.ui.TopMenuManager
import com.alibaba.android.dingtalkim.chatv2.core.ConversationChangeType
import com.alibaba.android.dingtalkim.chatv2.listener.SingleConversationChangeListener
import com.alibaba.android.dingtalkim.chatv2.plugin.base.LayoutChangeModel
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConversationService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgOneBoxService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService
import com.alibaba.android.dingtalkim.grouptag.GroupTagShowType
import com.alibaba.android.dingtalkim.grouptag.GroupTagUnifyService
import com.alibaba.android.dingtalkim.immersive.ImmersiveManager
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.models.OneBoxObject
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost
import com.alibaba.android.dingtalkim.plugin.host.IOneBoxHost
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.MessageListener
import unnamed.R
import unnamed.BannerSizeUtils
import unnamed.BaseComponent
import unnamed.BlurImageParam
import unnamed.CallbackProxy
import unnamed.ChatFeatureSwitch
import unnamed.ChatLayoutSwitch
import unnamed.ChatMsgContext
import unnamed.ChatPageMode
import unnamed.ChatTypeUtils
import unnamed.ClawStateShowHelper
import unnamed.ResourceUtils
import unnamed.ConversationIconUtils
import unnamed.DisplayUtils
import unnamed.CryptionManager
import unnamed.GroupTagStyle
import unnamed.ImFeatureSwitch
import unnamed.ImmersiveBackgroundUtils
import unnamed.ImmersiveState
import unnamed.MainHandler
import unnamed.MemberCountUtils
import unnamed.MenuAction
import unnamed.MessageSequenceSwitch
import unnamed.OneBoxViewAdapter
import unnamed.PcStateShowHelper
import unnamed.PcStateUtils
import unnamed.PopupUnreadUseCase
import unnamed.RightMenuData
import unnamed.ThemeColorUtils
import unnamed.ThemeUtils
import unnamed.TitleColorUtils
import unnamed.TitleData
import unnamed.TopBannerUtils
import unnamed.TopMenuRepository
import unnamed.UiUtils
import unnamed.ViewBoundMenuAction

/**
 * 聊天页顶部插件
 */
class ChatMsgTopComponent(msgContext: ChatMsgContext) : BaseComponent(msgContext), OneBoxCenter.OneBoxObjectUpdateListener,
    SingleConversationChangeListener {
    /**
     * Never assigned here, so it stays null; refreshGroupTags builds its tag views only while this
     * is empty.
     */
    private var subtitle: String? = null
    /**
     * Holds a color, not a count: BackgroundLoadCallback sets it to white and onImmersiveState
     * resets it to null. While it is set, it tints the back icon, the default title color, the
     * unread icon and the pull text.
     */
    private var memberCount: Int? = null
    /**
     * The subtitle text as it was before applySpanColor last recolored it; restoreSubtitle puts it
     * back and clears it.
     */
    private var titleSpan: CharSequence? = null

    // 顶部菜单
    private val topMenuManager: TopMenuManager by lazy {
        // Created on first use, normally by updateTopMenu in onViewCreated, because it needs a
        // view from rootView(). Its listener is also lazy and reads this manager only when a
        // callback fires.
        createTopMenuManager()
    }
    private val topMenuListener: TopMenuListener by lazy {
        createTopMenuListener()
    }
    /**
     * Stays false until the first onOneBoxStatusChanged callback; until then
     * updateTopContentMargin reports nothing.
     */
    private var topMenuShown = false
    /**
     * The last menu data passed to setRightMenu, including null, so that immersive changes can
     * rebuild the icons with a new tint.
     */
    private var rightMenuObject: RightMenuData? = null
    /**
     * Copied from topMenuManager.isNewMenu(); it decides which view ids updateTopContentMargin
     * checks for a visible menu.
     */
    private var topMenuDirty = false

    // 顶部 view
    private var rootTopView: View? = null
    /**
     * Its top margin is adjusted in onOneBoxStatusChangedStatic whenever the box's show state
     * changes.
     */
    private var topTipContainer: LinearLayout? = null
    /**
     * Set in initOneBoxView; if no page service exists it stays null, and most update methods then
     * return early.
     */
    private var oneBoxCenter: OneBoxCenter? = null
    private var oneBoxView: OneBoxView? = null
    /**
     * The last show value from the top menu listener; it chooses between measuring the pull and
     * tip views and a fixed margin.
     */
    private var oneBoxFlag = false
    /**
     * Maps each right menu icon view to its action, so one shared click listener can dispatch by
     * the clicked view.
     */
    private val attachedMenus = HashMap<View, MenuAction?>()
    /**
     * While true, live data title and subtitle updates are ignored and refreshGroupTags only
     * clears the prefix views.
     */
    private var multiSelectMode = false
    private var savedTitle: CharSequence? = null
    private var cancelView: TextView? = null

    // 群标示
    private var colorStateList: ColorStateList? = null
    /**
     * Immersive text and icon color, or null outside immersive mode; new tag, separator, ellipsis
     * and icon views pick it up when they are created.
     */
    private var menuIconColor: Int? = null
    private var iconView: ImageView? = null
    /**
     * Holds the member count text view from the inflated count layout; updateMemberCount writes
     * into it.
     */
    private var memberSeparatorView: TextView? = null
    /**
     * Holds the "｜" separator view made by createMemberSeparator.
     */
    private var memberCountView: TextView? = null
    private var ellipsisView: TextView? = null
    private var topContainer: LinearLayout? = null
    private var unreadUseCase: ChatUnreadUseCase? = null

    /**
     * Only assigned in popup mode by initUnreadUseCase; the non-popup path uses unreadUseCase
     * instead.
     */
    private var menuEnsureLayout: PopupUnreadUseCase? = null
    /**
     * Kept as Lazy so that onDestroy can check isInitialized and destroy the helper only if it was
     * ever created.
     */
    private val pcStateHelper: Lazy<PcStateShowHelper> =
        lazy { PcStateShowHelper(msgContext) }
    private val clawStateHelper: Lazy<ClawStateShowHelper> =
        lazy { ClawStateShowHelper(msgContext) }
    private val oneBoxService: Lazy<ChatMsgOneBoxService?> =
        lazy { msgContext.getService(ChatMsgOneBoxService::class.java) }

    /**
     * Gesture state for topMenuTouchListener: the y position at ACTION_DOWN, and whether this
     * gesture has already folded the menu.
     */
    private var touchY = 0f
    private var touchActive = false

    /**
     * These switches are read once at construction, so a switch that changes later has no effect
     * on this instance; the two lazy ones are read on first use.
     */
    private val hasLayoutV2 = ChatFeatureSwitch.enableTopLayoutV2()
    private val dividerEnabled = ChatFeatureSwitch.enableNewTitleStyle()
    private val memberCountEnabled = ChatFeatureSwitch.enableMemberCount() || dividerEnabled
    private val oneBoxFlagEnabled = ImFeatureSwitch.enableTopMenuFold()
    private val ensureOneBoxLayout = lazy { ImFeatureSwitch.enableImmersiveTop() }
    private val groupTagClickEnabled = lazy { ChatFeatureSwitch.enableImmersiveChat() }

    // 沉浸态
    private val immersiveEnabled = ImFeatureSwitch.enableImmersiveTop() && ChatFeatureSwitch.enableImmersiveChat()
            && !msgContext.pageConfig.isSubPage() && !msgContext.pageConfig.isSecretChat()
            && !msgContext.pageConfig.isSidebarMode() && !msgContext.pageConfig.isPreviewPage()
            && !msgContext.pageConfig.isSearchPage() && !msgContext.pageConfig.isReadOnlyPage()
    /**
     * Null until the first box status callback, so the first call always differs from it and
     * always acts.
     */
    private var hideGroupTag: Boolean? = null
    private val immersiveListener = ImmersiveManager.ImmersiveModeListener { state -> onImmersiveState(state) }
    private val chatTitleClickUseCase: Lazy<ChatTitleClickUseCase> = lazy { ChatTitleClickUseCase() }

    /**
     * The feature switch picks one of two top layouts, and every findViewById below relies on the
     * ids of the chosen one.
     */
    override fun getLayoutId(): Int {
        return if (!hasLayoutV2) R.layout.layout_chat_msg_top else R.layout.layout_chat_msg_top_v2
    }

    override fun getName(): String {
        return "ChatMsgTopPlugin"
    }

    override fun onViewCreated() {
        super.onViewCreated()
        topTipContainer = rootView().findViewById(R.id.ll_chatting_top_tip_container)
        // With the divider style switch on, the divider is hidden in sidebar mode, otherwise it is
        // shown as a light line or hidden depending on the optimize switches. With the switch off,
        // it is only hidden in sidebar or optimize mode.
        if (ImFeatureSwitch.enableTopDividerStyle()) {
            rootView().findViewById<View?>(R.id.chat_msg_top_divider)?.let {
                if (host.pageConfig.isSidebarMode()) {
                    it.visibility = View.GONE
                } else if (ChatFeatureSwitch.enableDividerOptimize()) {
                    if (ChatFeatureSwitch.enableLightDivider()) {
                        it.visibility = View.VISIBLE
                        it.setBackgroundColor(ThemeUtils.resolveColor(context, R.color.ui_common_line_light_color))
                    } else {
                        it.visibility = View.GONE
                    }
                } else {
                    it.visibility = View.VISIBLE
                    it.setBackgroundColor(ThemeUtils.resolveColor(context, R.color.divider_line_color))
                }
            }
        } else {
            if (host.pageConfig.isSidebarMode() || ChatFeatureSwitch.enableDividerOptimize()) {
                rootView().findViewById<View?>(R.id.chat_msg_top_divider)?.visibility = View.GONE
            }
        }
        // This must run first, because every step after it reads oneBoxCenter or oneBoxView.
        initOneBoxView()
        updateOneBoxStyle()
        initUnreadUseCase()

        // 沉浸态背景
        if (immersiveEnabled) {
            // The background helper is given the box view before the title bar color is painted
            // onto the container and the status bar.
            ImmersiveBackgroundUtils.attachOneBoxView(activity, rootView().findViewById<View>(R.id.view_one_box))
            updateImmersiveBackground()
        }

        // 顶部菜单
        if (oneBoxFlagEnabled) {
            rootTopView = rootView().findViewById(R.id.chat_msg_one_box_container)
            // Layout changes of the container feed onLayoutChangedTopMenu; the posted call runs
            // after the first layout, when the heights can be read.
            rootTopView?.addOnLayoutChangeListener(layoutChangeListener)
            rootTopView?.post { updateTopContentMargin() }
        }
        initObserver()
        // The box service gets the same OneBoxCenter that this component styles, so both work on
        // one view.
        oneBoxServiceOrNull()?.initOneBox(rootView(), oneBoxCenter)
        if (host.hideSubtitle) {
            oneBoxCenter?.getOneBox()?.getSubtitleContainerView()?.visibility = View.GONE
        }

        if (MessageSequenceSwitch.isEnabled()) {
            val listService = host.getService(ChatMsgListService::class.java)
            listService?.initMessageSequenceManager(rootView())
        }

        // Group tags and the top menu are built only after the box, its observers and the service
        // setup exist.
        refreshGroupTags()
        updateTopMenu()

        // The fold action is handed to the service only when folding is enabled; otherwise it is
        // cleared to null.
        if (oneBoxFlagEnabled) {
            oneBoxServiceOrNull()?.setTopMenuFoldAction { foldTopMenu() }
        } else {
            oneBoxServiceOrNull()?.setTopMenuFoldAction(null)
        }
    }

    companion object {
    }

    /**
     * Extension changes refresh the menu only under the V2 switch. MemberCount events arrive only
     * when onCreate registered for them, which happens when memberCountEnabled is true.
     */
    override fun onConvChanged(
        type: ConversationChangeType,
        conversation: Conversation
    ) {
        if (ChatLayoutSwitch.isTopMenuV2Enabled() && type == ConversationChangeType.Extension) {
            updateTopMenu()
        }
        if (type == ConversationChangeType.MemberCount) {
            updateMemberCount(conversation.totalMembers())
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Registration here must match the removal in onDestroy: the same immersive flag and the
        // same list of change types.
        if (immersiveEnabled) {
            ImmersiveManager.of(activity).addListener(immersiveListener)
        }

        if (memberCountEnabled) {
            val convService = host.getService(ChatMsgConversationService::class.java)
            convService?.addCurrentConvChangedListener(
                listOf(
                    ConversationChangeType.Extension,
                    ConversationChangeType.MemberCount
                ),
                this
            )
        } else {
            val convService = host.getService(ChatMsgConversationService::class.java)
            convService?.addCurrentConvChangedListener(ConversationChangeType.Extension, this)
        }
    }

    /**
     * Listeners are removed in reverse of onCreate and onViewCreated, and the fold action is
     * cleared so the service drops its reference to this component.
     */
    override fun onDestroy() {
        if (immersiveEnabled) {
            ImmersiveManager.of(activity).removeListener(immersiveListener)
        }
        super.onDestroy()
        rootTopView?.removeOnLayoutChangeListener(layoutChangeListener)
        rootTopView = null
        oneBoxServiceOrNull()?.setTopMenuFoldAction(null)

        if (memberCountEnabled) {
            val convService = host.getService(ChatMsgConversationService::class.java)
            convService?.removeCurrentConvChangedListener(
                listOf(
                    ConversationChangeType.Extension,
                    ConversationChangeType.MemberCount
                ),
                this
            )
        } else {
            val convService = host.getService(ChatMsgConversationService::class.java)
            convService?.removeCurrentConvChangedListener(ConversationChangeType.Extension, this)
        }
        if (ChatFeatureSwitch.enableTagStateIntercept()) {
            // Reading value here creates the helper if it was never used, and then releases it.
            clawStateHelper.value.release()
        }
        // The PC state helper is destroyed only if it was actually created, so no helper is built
        // just to be torn down.
        if (ImFeatureSwitch.enablePcStateRelease() && PcStateUtils.isSupported(host.pageConfig) && pcStateHelper.isInitialized()) {
            pcStateHelper.value.destroy()
        }
    }

    override fun onOneBoxObjectUpdate(oneBoxObject: OneBoxObject) {
    }

    /**
     * Returns null when folding is disabled, so the caller has nothing to attach to the list.
     */
    fun getTopMenuScrollListener(): RecyclerView.OnScrollListener? {
        return if (oneBoxFlagEnabled) topMenuScrollListener else null
    }

    fun getTopMenuTouchListener(): RecyclerView.OnItemTouchListener? {
        return if (oneBoxFlagEnabled) topMenuTouchListener else null
    }

    private fun oneBoxServiceOrNull(): ChatMsgOneBoxService? {
        return oneBoxService.value
    }

    /**
     * Uses a preloaded layout when the page service has one, and inflates it only if the immersive
     * top switch is on. Without a page service there is no box at all.
     */
    private fun initOneBoxView() {
        val pageService = host.getService(ChatMsgPageService::class.java) ?: return
        val container = rootView().findViewById<FrameLayout?>(R.id.stub_onebox_container)
        var layoutView: View? = pageService.getLayoutPreloadManager()?.obtainView(R.layout.one_box_layout_v2)
        if (layoutView == null && ensureOneBoxLayout.value) {
            layoutView = LayoutInflater.from(context).inflate(R.layout.one_box_layout_v2, null)
        }
        val boxView = OneBoxView(context, true, layoutView)
        oneBoxView = boxView
        // The subtitle gets weight 1 so it takes the remaining width, while the suffix container
        // gets weight 0 and keeps its own width.
        if (!ChatFeatureSwitch.enableNewTitleStyle() && ChatFeatureSwitch.enableSubtitleWeight()) {
            var params = boxView.getSubTitleView().layoutParams as LinearLayout.LayoutParams
            params.weight = 1.0f
            boxView.getSubTitleView().layoutParams = params

            val subContainer: View = boxView.findViewById(R.id.ll_subtitle_suffix_container)
            params = subContainer.layoutParams as LinearLayout.LayoutParams
            params.weight = 0.0f
            subContainer.layoutParams = params
        }
        // The box fills the container's width (-1) and wraps its height (-2).
        container?.addView(boxView, FrameLayout.LayoutParams(-1, -2))
        boxView.setOnStatusChangeListener { isShow, isOneBoxVisible -> onOneBoxStatusChangedStatic(isShow, isOneBoxVisible) }
        val dataCenter = OneBoxViewAdapter(boxView)
        oneBoxCenter = OneBoxCenter(activity, dataCenter, host.pageConfig.chatType().name)
        // Each relayout of the subtitle reapplies the immersive color, so subtitle text that
        // arrives later does not keep its theme color.
        boxView.getSubTitleView().addOnLayoutChangeListener { v, left, top, right, bot, oldL, oldT, oldR, oldB -> onSubtitleLayoutChanged(v, left, top, right, bot, oldL, oldT, oldR, oldB) }
        oneBoxCenter?.setObjectUpdateListener(this)
        oneBoxCenter?.setOnVisibilityChangeListener { visible -> onSubtitleVisibility(visible) }
        oneBoxCenter?.setOnBackClickListener { onBackClick(it) }

        // The click use case gets a minimal view: only the activity and the conversation carry
        // data, isActive is always true, there is no message listener, and the loading and error
        // hooks do nothing.
        if (ensureOneBoxLayout.value || groupTagClickEnabled.value) {
            val titleClickUseCase = chatTitleClickUseCase.value
            titleClickUseCase.bind(host.activity, oneBoxCenter, object : ChatGuideContract.View {
                override fun dismissLoading() {
                }

                override fun getActivity(): Activity? {
                    return this@ChatMsgTopComponent.activity
                }

                override fun getConversation(): Conversation? {
                    return this@ChatMsgTopComponent.conversation
                }

                override fun getMessageListener(): MessageListener? {
                    return null
                }

                override fun isActive(): Boolean {
                    return true
                }

                override fun setPresenter(p0: BasePresenter?) {
                }

                override fun showError(p0: String?, p1: String?) {
                }

                override fun showLoading() {
                }

            }, host.pageConfig.conversationId())
        }
    }

    /**
     * Sidebar pages use the sidebar bar color only under the old title style; with the new style
     * every page uses the normal title bar color.
     */
    private fun updateOneBoxStyle() {
        val box = oneBoxCenter ?: return
        val isSingleSidebar = host.pageConfig.isSidebarMode()
        val color = if (isSingleSidebar && !dividerEnabled) {
            ThemeColorUtils.getSidebarTitleBarColor(context)
        } else {
            ThemeColorUtils.getTitleBarColor(context)
        }
        box.setBoxBackgroundColor(color)
        box.setTitleColor(ThemeUtils.resolveColor(context, R.color.ui_common_level1_base_color))
        box.setSubtitleColor(ThemeUtils.resolveColor(context, R.color.ui_common_level3_base_color))
        // Popup pages show a close icon in place of the back arrow; other pages keep the back
        // arrow and swap in the outlined arrow when outlined icons are on.
        if (ChatPageMode.isPopupMode(host)) {
            val icon = if (ChatFeatureSwitch.enableOutlinedIcons()) {
                R.string.ding_icons_Close_L_outlined
            } else {
                R.string.icon_close
            }
            box.setBackIcon(icon, ThemeUtils.resolveColor(context, R.color.ui_common_action_icon_color))
        } else {
            box.setBackIconColor(ThemeUtils.resolveColor(context, R.color.ui_common_action_icon_color))
            if (ChatFeatureSwitch.enableOutlinedIcons()) {
                box.setBackIcon(R.string.ding_icons_LeftArrow_L_outlined, ThemeUtils.resolveColor(context, R.color.ui_common_action_icon_color))
            }
        }
        // In sidebar mode the divider takes the background color, so it does not show against the
        // bar.
        box.setDividerColor(if (isSingleSidebar) color else ThemeUtils.resolveColor(context, R.color.ui_common_level6_base_color))
        if (ImFeatureSwitch.enableTopDividerStyle()) {
            if (ChatFeatureSwitch.enableLightDivider()) {
                box.refreshDivider()
            } else {
                oneBoxView?.refreshBottomLine()
            }
        }
    }

    /**
     * There are three cases. With both flags off, tags are shown plainly. With only pc on, the
     * service shows them using the claw helper's intercept. With claw on, the PC helper binds
     * them, and the intercept is null unless pc is also on.
     */
    private fun updateGroupTags(container: LinearLayout, showIcon: Boolean, param: GroupTagStyle) {
        val claw = ChatFeatureSwitch.enableTagStateHelper() && !ChatTypeUtils.isExcluded(host.pageConfig.chatType())
        val pc = ChatFeatureSwitch.enableTagStateIntercept() && !ChatTypeUtils.isExcluded(host.pageConfig.chatType())
        if (!claw && !pc) {
            val service = GroupTagUnifyService.getInstance()
            service.showGroupTags(host.activity, container, host.pluginHost, showIcon, param)
            return
        }
        var clawInterCept: GroupTagUnifyService.ClawStateOptIntercept? = null
        if (pc) {
            clawInterCept = clawStateHelper.value.getOptIntercept()
        }
        if (claw) {
            pcStateHelper.value.bindTags(container, param, clawInterCept)
        } else {
            val service = GroupTagUnifyService.getInstance()
            service.showGroupTagsWithIntercept(host.activity, container, host.pluginHost, null, clawInterCept, showIcon, param)
        }
    }

    /**
     * Looks at both the shared and the private context object of the conversation; missing ones
     * are dropped by listOfNotNull. For example, a shared object with status 1 and isShowOneBox
     * false, plus no private object, gives true.
     */
    private fun hasTopInteraction(): Boolean {
        val wukongConv = host.conversation()
        val cuod = ChatContextUpdateObject.getObject(wukongConv)
        val cuodTop = cuod?.topInteractionObject

        val cuodPrivate = ChatContextUpdateObject.getPrivateObject(wukongConv)
        val cuodPrivateTop = cuodPrivate?.topInteractionObject
        val topList = listOfNotNull(cuodTop, cuodPrivateTop)
        return topList.any { it.status == 1 } && topList.none { it.isShowOneBox }
    }

    private fun restoreSubtitle() {
        val span = titleSpan ?: return
        val subtitleText: TextView? = oneBoxCenter?.subtitleTextView()
        subtitleText?.text = span
        titleSpan = null
    }

    /**
     * The data is stored before the null box check, so it can be reapplied later even if nothing
     * is drawn now. Old icons are always cleared, and null data leaves the menu empty.
     */
    private fun setRightMenu(param: RightMenuData?) {
        rightMenuObject = param
        val box = oneBoxCenter ?: return
        box.clearRightMenus()
        val menuList = param?.menus() ?: return
        val activity = host.hostContext as DingtalkBaseActivity
        // Tint priority: colorStateList when it is set; otherwise the toolbar skin color when the
        // activity supports skins and has a toolbar; otherwise the default action icon color.
        var tintList = colorStateList
        if (tintList == null) {
            tintList = ColorStateList.valueOf(
                ResourceUtils.getColor(activity, R.color.ui_common_action_icon_color)
            )
        }
        if (colorStateList == null && activity.isSupportSkin() && activity.isToolbarAvailable) {
            tintList = activity.toolbarSkinColor
        }
        val listener = View.OnClickListener { onMenuItemClick(activity, it) }
        for (obj in menuList) {
            UiUtils.tintDrawable(obj.icon, tintList)
            // If the box cannot build a view for an icon, that item is skipped and gets no entry
            // in attachedMenus.
            val menuView: ImageView? = box.createMenuView(obj.icon, 0)
            if (menuView == null) {
                continue
            }
            // The action can be null; it is still stored, so a click on that icon then does
            // nothing.
            val menu = param.actions()[obj]
            (menu as? ViewBoundMenuAction)?.bindView(menuView)
            attachedMenus[menuView] = menu
            menuView.setOnClickListener(listener)
            // Wrapped menu objects may give their own accessibility text, which falls back to the
            // title when it is null.
            if (obj is MenuObjectWrap) {
                menuView.contentDescription = obj.contentDescription ?: obj.title
            } else {
                menuView.contentDescription = obj.title
            }
            box.addRightMenu(menuView)
        }

        // When the immersive color is set, the back icon is tinted with it again, because
        // rebuilding the menu follows a color change.
        if (this.memberCount != null) {
            val count = this.memberCount!!
            box.setBackIconColor(count)
            if (ChatFeatureSwitch.enableOutlinedIcons()) {
                box.setBackIcon(R.string.ding_icons_LeftArrow_L_outlined, count)
            }
        }
    }

    /**
     * Secret chats never get a title from live data; the title color is applied after the title
     * text.
     */
    private fun setTitle(title: String?, memberCount: Int) {
        if (host.pageConfig.isSecretChat()) {
            return
        }
        oneBoxCenter?.let {
            it.updateTitle(title)
            updateTitleColor()
            oneBoxCenter?.setMemberCount(memberCount)
        }
    }

    /**
     * Skipped when title coloring is off or the conversation has its own title color. Otherwise
     * the title uses the immersive color, or the level1 color when there is none.
     */
    private fun updateTitleColor() {
        val conv = host.conversation()
        if (!TitleColorUtils.isTitleColorEnabled(conv) || ConversationUtils.hasCustomTitleColor(conv)) {
            return
        }
        val color = memberCount ?: ResourceUtils.getColor(context, R.color.ui_common_level1_base_color)
        oneBoxCenter?.setTitleColor(color)
    }

    private fun setMultiSelectTitle(count: Int?) {
        val oneBox: OneBoxView? = oneBoxCenter?.getOneBox()
        if (count != null) {
            if (!multiSelectMode) {
                multiSelectMode = true
                if (savedTitle == null) {
                    savedTitle = oneBoxCenter?.titleTextView()?.text
                }
                oneBox?.findViewById<View?>(R.id.img_back)?.visibility = View.GONE
                oneBox?.getSubtitleContainerView()?.visibility = View.GONE
                oneBox?.removeLeftViews()
                oneBoxCenter?.clearPrefixViews()
                (oneBoxView?.findViewById<View>(R.id.ll_title_suffix_container))?.visibility = View.GONE
                if (cancelView == null) {
                    cancelView = with(TextView(activity)) {
                        text = context.getString(R.string.cancel)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        setTextColor(ThemeUtils.resolveColor(context, R.color.ui_common_level1_base_color))
                        setPaddingRelative(DisplayUtils.dp2px(context, 16f), 0, 0, 0)
                        setOnClickListener {
                            onCancelClick(it)
                        }
                        this
                    }
                }
                oneBox?.addLeftView(cancelView)
            }
            val title = if (count == 0) {
                context.getString(R.string.dt_im_chat_multi_select_title_empty)
            } else {
                context.getString(R.string.and_im_chat_multi_select_title_n_msgs, count)
            }
            oneBoxCenter?.updateTitle(title)
        } else {
            oneBox?.removeLeftViews()
            cancelView = null
            oneBox?.findViewById<View?>(R.id.img_back)?.visibility = View.VISIBLE
            multiSelectMode = false
            oneBox?.getSubtitleContainerView()?.visibility = View.VISIBLE
            if (savedTitle != null) {
                oneBoxCenter?.updateTitle(savedTitle.toString())
                updateTitleColor()
            }
            savedTitle = null
            oneBoxServiceOrNull()?.let {
                val viewModel = it.getTopViewModel()
                if (viewModel != null) {
                    viewModel.titleLiveData.postValue(viewModel.titleLiveData.value)
                    viewModel.subtitleLiveData.postValue(viewModel.subtitleLiveData.value)
                }
            }
            oneBoxCenter?.boxView()?.let {
                unreadUseCase?.bindBoxView(it)
            }
            (oneBoxView?.findViewById<View>(R.id.ll_title_suffix_container))?.visibility = View.VISIBLE
            refreshGroupTags()
        }
    }

    private fun onCancelClick(view: View) {
        val listService = host.getService(ChatMsgListService::class.java)
        listService?.getMessageSelectManager()?.exitSelectMode()
    }

    /**
     * With the menu shown, the pull and tip heights are measured 400 ms later, and only if both
     * views exist. Otherwise the margin is 18 dp while the box shows and 0 when it does not.
     */
    fun updateTopMargin() {
        if (oneBoxFlag) {
            val onePullView = rootView().findViewById<View?>(R.id.ll_one_box_pull)
            val tipView = rootView().findViewById<View?>(R.id.top_menu_view_tips)
            if (onePullView != null && tipView != null) {
                MainHandler.get().postDelayed({ notifyTopMargin(onePullView, tipView) }, 400L)
            }
        } else {
            val isOneBoxShown = oneBoxCenter?.isShowing() ?: false
            val margin = if (isOneBoxShown) DisplayUtils.dp2px(context, 18f) else 0
            notifyTopMargin(margin)
        }
    }

    /**
     * Only views that are currently shown count. For example, a shown pull view of 40 px and a
     * hidden tip view give a margin of 40.
     */
    private fun notifyTopMargin(onePullView: View, tipView: View) {
        var margin = 0
        if (onePullView.isShown) {
            margin += onePullView.height
        }
        if (tipView.isShown) {
            margin += tipView.height
        }
        notifyTopMargin(margin)
    }

    /**
     * With folding enabled the passed margin is ignored and updateTopContentMargin measures it
     * instead; under the V2 switch the margin is reported as is; otherwise nothing is sent.
     */
    private fun notifyTopMargin(margin: Int) {
        if (oneBoxFlagEnabled) {
            updateTopContentMargin()
        } else if (ChatLayoutSwitch.isTopMenuV2Enabled()) {
            val callback = host.componentCallback()
            callback?.onComponentMarginChanged(
                this,
                LayoutChangeModel(LayoutChangeModel.POSITION.TOP_MENU_HEIGHT, margin)
            )
        }
    }

    /**
     * Secret chats only get the optional start layout as a prefix. Other chats are rebuilt from
     * scratch: the old prefix and suffix views are cleared, and then a prefix holder and a
     * title-tag holder are added, along with an icon, a separator and the member count when the
     * switches allow them.
     */
    private fun refreshGroupTags() {
        if (multiSelectMode) {
            oneBoxCenter?.clearPrefixViews()
            return
        }
        var conv: LinearLayout? = null
        var titleContainer: LinearLayout? = null
        var iconParam: GroupTagStyle
        val isSecretChat = host.pageConfig.isSecretChat()
        if (isSecretChat) {
            conv = createStartLayout()
        } else {
            if (!TextUtils.isEmpty(subtitle)) {
                return
            }
            val box: OneBoxCenter? = oneBoxCenter
            if (box != null) {
                box.clearPrefixViews()
                box.clearSuffixViews()
                conv = LinearLayout(activity)
                var params = LinearLayout.LayoutParams(-2, -2)
                params.gravity = Gravity.CENTER_VERTICAL
                conv.layoutParams = params
                box.addPrefixView(conv)
                titleContainer = LinearLayout(activity)
                topContainer = titleContainer
                params = LinearLayout.LayoutParams(-2, -2)
                params.gravity = Gravity.CENTER_VERTICAL
                titleContainer.layoutParams = params
                // Under the new title style, the positions 10, 20 and 30 order the suffixes as
                // icon, title tags, then separator; the member count layout is appended after
                // them.
                if (dividerEnabled) {
                    val iconDrawable = ConversationIconUtils.getTitleIcon(activity, ConversationUtils.getIconKey(conversation))
                    val icon = createIconView(iconDrawable)
                    if (icon != null) {
                        box.addSuffixViewAt(icon, 10)
                    }
                    box.setEllipsisView(createEllipsisView())
                    box.addSuffixViewAt(titleContainer, 20)
                } else {
                    box.addSuffixView(titleContainer)
                }
                if (memberCountEnabled && ConversationUtils.isGroupConversation(conversation) && !MemberCountUtils.isHidden(conversation)) {
                    if (dividerEnabled) {
                        box.addSuffixViewAt(createMemberSeparator(), 30)
                    }
                    val root = LayoutInflater.from(activity).inflate(R.layout.layout_group_member_count, null)
                    params = LinearLayout.LayoutParams(-2, -2).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    root.layoutParams = params
                    box.addSuffixView(root)
                    // The first child of the count layout is hidden under outlined icons or the
                    // new style, which leaves only the count text visible.
                    if ((ChatFeatureSwitch.enableOutlinedIcons() || dividerEnabled) && root is ViewGroup) {
                        root.getChildAt(0)?.visibility = View.GONE
                    }
                    memberSeparatorView = root.findViewById(R.id.tv_group_member_count)
                    if (dividerEnabled) {
                        memberSeparatorView?.setTextColor(menuIconColor ?: ResourceUtils.getColor(context, R.color.ui_common_level3_base_color))
                        memberSeparatorView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f)
                    }
                    updateMemberCount(conversation.totalMembers())
                }
            }
        }
        // The prefix holds icon-only tags that follow the current immersive state; the title
        // holder gets tag-only tags at a 10 dp size.
        iconParam = GroupTagStyle.Builder(null).showType(GroupTagShowType.ONLY_ICON).apply {
            val style = ImmersiveManager.of(host.activity).isImmersive()
            if (style != null) {
                setImmersive(style)
            }
        }.build()
        if (conv != null) {
            updateGroupTags(conv, !isSecretChat, iconParam)
        }
        val tagParam = GroupTagStyle.Builder(null).showType(GroupTagShowType.ONLY_TAG).setTagSize(DisplayUtils.dp2px(activity, 10f)).build()
        if (titleContainer != null) {
            // The new title style draws its tags relative to the subtitle view; in immersive mode
            // the tag texts are then recolored to match.
            if (ChatFeatureSwitch.enableNewTitleStyle()) {
                val groupTagUnifyService = GroupTagUnifyService.getInstance()
                groupTagUnifyService.showTitleTags(activity, titleContainer, oneBoxCenter?.getOneBox()?.getSubTitleView(), conversation, tagParam)
            } else {
                updateGroupTags(titleContainer, !isSecretChat, tagParam)
            }
            menuIconColor?.let { color ->
                setTextColorRecursive(titleContainer, color)
            }
        }
        // Both holders open the title click flow, but not in secret chats and only when the
        // immersive chat switch is on.
        if (groupTagClickEnabled.value && !isSecretChat) {
            val listener = View.OnClickListener { onGroupTagClick(it) }
            conv?.setOnClickListener(listener)
            titleContainer?.setOnClickListener(listener)
        }
    }

    private fun onGroupTagClick(view: View) {
        chatTitleClickUseCase.value.onTitleClick()
    }

    /**
     * Returns null when the encrypt-icon switch is off or there is no box. The holder is clickable
     * only when the conversation is encrypted.
     */
    private fun createStartLayout(): LinearLayout? {
        if (!ImFeatureSwitch.enableEncryptTitleIcon()) {
            return null
        }
        val box = oneBoxCenter ?: return null
        box.clearPrefixViews()
        val conv = LinearLayout(activity)
        val params = LinearLayout.LayoutParams(-2, -2)
        params.gravity = Gravity.CENTER_VERTICAL
        conv.layoutParams = params
        box.addPrefixView(conv)
        if (CryptionManager.getInstance().isEncrypted(conversation, true)) {
            conv.setOnClickListener {
                onSafeClick(it)
            }
        }
        return conv
    }

    /**
     * Opens a fixed web page in the web view for the current activity.
     */
    private fun onSafeClick(view: View) {
        WebViewInterface.getInstance().openUrl(
            activity,
            "https://h5.chatapp.example/safety/encrypt.html?lwfrom=20160511153723743",
            ""
        )
    }

    /**
     * The observers are bound to the host lifecycle owner. Without a view model, only a log line
     * is written and the top bar never gets data from live data.
     */
    private fun initObserver() {
        val topViewModel = oneBoxServiceOrNull()?.getTopViewModel()
        if (topViewModel == null) {
            log("initObserver no view model")
            return
        }
        val owner = host.lifecycleOwner
        topViewModel.titleLiveData.observe(owner) { onTitleChanged(it) }
        topViewModel.subtitleLiveData.observe(owner) { onSubtitleChanged(it) }
        topViewModel.rightMenuLiveData.observe(owner) { onRightMenuChanged(it) }
        topViewModel.tagLiveData.observe(owner) { onTagChanged(it) }
    }

    /**
     * Does nothing until refreshGroupTags has created the count view. Under outlined icons or the
     * new style, a count of 12 is formatted into the title string resource; otherwise the text is
     * just "12".
     */
    private fun updateMemberCount(count: Int) {
        val view = memberSeparatorView ?: return
        if (dividerEnabled) {
            view.setSingleLine(true)
            memberSeparatorView?.maxLines = 1
            memberSeparatorView?.ellipsize = null
        }
        if (ChatFeatureSwitch.enableOutlinedIcons() || dividerEnabled) {
            memberSeparatorView?.text =
                host.activity.getString(R.string.dt_im_chat_title_member_count, count.toString())
        } else {
            memberSeparatorView?.text = count.toString()
        }
    }

    /**
     * Pushes one immersive color to the subtitle, the count text, the tags, the icon, the ellipsis
     * and the separator.
     */
    private fun applyTextColor(color: Int) {
        oneBoxCenter?.setSubtitleColor(color)
        applySpanColor(color)
        memberSeparatorView?.setTextColor(color)
        topContainer?.let { setTextColorRecursive(it, color) }
        iconView?.setColorFilter(color)
        ellipsisView?.setTextColor(color)
        memberCountView?.setTextColor(color)
    }

    /**
     * Returns early for empty text or when one span of this color already covers all of it, so
     * repeated layout passes do not loop. For example, a 10-character text with one span over 0..4
     * is saved to titleSpan and then shown with one new span over 0..10.
     */
    private fun applySpanColor(color: Int) {
        val box = oneBoxCenter ?: return
        val textView = box.subtitleTextView() ?: return
        val text = textView.text ?: return
        if (text.length == 0) {
            return
        }
        if (text is Spanned) {
            val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            if (spans.size == 1 && spans[0].foregroundColor == color
                && text.getSpanStart(spans[0]) == 0 && text.getSpanEnd(spans[0]) == text.length) {
                return
            }
        }
        titleSpan = SpannableString(text)
        val immersiveText = SpannableString(text)
        val spans = immersiveText.getSpans(0, immersiveText.length, ForegroundColorSpan::class.java)
        for (span in spans) {
            immersiveText.removeSpan(span)
        }
        immersiveText.setSpan(ForegroundColorSpan(color), 0, immersiveText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = immersiveText
    }

    /**
     * Falls back to the root view when the container id is missing. Both backgrounds are cleared
     * first, so only the flat title bar color remains, and the same color goes to the status bar.
     */
    private fun updateImmersiveBackground() {
        val bgView = rootView().findViewById<View?>(R.id.chat_msg_one_box_container) ?: rootView()
        val color = ThemeColorUtils.getTitleBarColor(context)
        UiUtils.clearBackground(rootView())
        UiUtils.clearBackground(bgView)
        bgView.setBackgroundColor(color)
        activity.setImmersiveStatusBarBackgroundColor(color)
    }

    /**
     * Uses the immersive color when one is set and the level3 color otherwise; the view is kept so
     * applyTextColor can recolor it later.
     */
    private fun createEllipsisView(): TextView {
        val view = TextView(activity)
        view.text = "..."
        view.setTextColor(menuIconColor ?: ResourceUtils.getColor(view.context, R.color.ui_common_level3_base_color))
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f)
        val params = LinearLayout.LayoutParams(-2, -2)
        params.gravity = Gravity.CENTER_VERTICAL
        view.layoutParams = params
        ellipsisView = view
        return view
    }

    /**
     * Walks the tree depth first and colors every TextView it reaches; views that are neither text
     * views nor groups are left alone.
     */
    private fun setTextColorRecursive(view: View, color: Int) {
        if (view is TextView) {
            view.setTextColor(color)
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setTextColorRecursive(view.getChildAt(i), color)
            }
        }
    }

    private fun createMemberSeparator(): TextView {
        val view = TextView(activity)
        view.text = "｜"
        view.setTextColor(menuIconColor ?: ResourceUtils.getColor(view.context, R.color.ui_common_level3_base_color))
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f)
        val params = LinearLayout.LayoutParams(-2, -2)
        params.gravity = Gravity.CENTER_VERTICAL
        view.layoutParams = params
        memberCountView = view
        return view
    }

    /**
     * Nothing is reported before the menu has first shown. A hidden menu reports 0. Otherwise at
     * least one menu view must be shown with a height above 0, and the margin is the container
     * height minus the status bar, never below 0: 300 and 72 give 228, while 50 and 72 give 0.
     */
    private fun updateTopContentMargin() {
        if (!topMenuShown) {
            return
        }
        if (!oneBoxFlag) {
            val callback = host.componentCallback()
            callback?.onComponentMarginChanged(
                this,
                LayoutChangeModel(
                    LayoutChangeModel.POSITION.TOP_MENU_HEIGHT,
                    0
                )
            )
            return
        }
        val menuIds = if (topMenuDirty) {
            listOf(R.id.new_top_menu)
        } else {
            listOf(R.id.top_menu_view_tips, R.id.top_menu_view_guide)
        }
        val isTopBarShown = menuIds.any {
                val view = rootView().findViewById<View?>(it)
                view != null && view.isShown && view.height > 0
        }
        if (!isTopBarShown) {
            return
        }
        val height = rootTopView?.height ?: return
        if (height <= 0) {
            return
        }
        val margin = (height - DisplayUtils.getStatusBarHeight(activity)).coerceAtLeast(0)
        val callback = host.componentCallback()
        callback?.onComponentMarginChanged(
            this,
            LayoutChangeModel(
                LayoutChangeModel.POSITION.TOP_MENU_HEIGHT,
                margin
            )
        )
    }

    /**
     * Returns null for a missing drawable, so the caller skips adding an icon. The icon is tinted
     * when an immersive color is set.
     */
    private fun createIconView(drawable: Drawable?): View? {
        if (drawable == null) {
            return null
        }
        val view = ImageView(activity)
        view.setImageDrawable(drawable)
        menuIconColor?.let { color ->
            view.setColorFilter(color)
        }
        val params = LinearLayout.LayoutParams(-2, -2)
        params.gravity = Gravity.CENTER_VERTICAL
        view.layoutParams = params
        iconView = view
        return view
    }

    /**
     * With an image, a blurred copy of it is loaded as the background, and the callback switches
     * the colors to white. Otherwise the colors are set back to null before the subtitle, style,
     * menu and status bar are restored, so those calls pick the theme defaults.
     */
    private fun onImmersiveState(state: ImmersiveState) {
        val box = oneBoxCenter ?: return
        val bgView = rootView().findViewById<View?>(R.id.chat_msg_one_box_container) ?: rootView()
        if (state.enabled && state.image != null) {
            val sourceView = ImmersiveBackgroundUtils.getBlurSourceView(activity)
            UiUtils.clearBackground(rootView())
            val imageParam = BlurImageParam(bgView, sourceView).apply {
                image = state.image
            }
            ImmersiveBackgroundUtils.loadBlurredBackground(imageParam, BackgroundLoadCallback(bgView, box, this), "chat_v2_top_blurred")
        } else {
            menuIconColor = null
            memberCount = null
            colorStateList = null
            restoreSubtitle()
            updateImmersiveBackground()
            updateOneBoxStyle()
            applyMenuPadding(ResourceUtils.getColor(context, R.color.ui_common_level2_base_color))

            unreadUseCase?.setIconColor(ThemeUtils.resolveColor(context, R.color.ui_common_action_icon_color))
            rightMenuObject?.let { setRightMenu(it) }
            ImmersiveManager.of(activity).setStatusBarMode(ThemeHelper.getStatusBarMode())
            activity.setImmersiveStatusBarBackgroundColor(ThemeColorUtils.getTitleBarColor(context))
        }
    }

    /**
     * The listener is wrapped by CallbackProxy with the activity, and also with the lifecycle
     * owner when that switch is on. A show change updates the flags first, then the pull text
     * color, then the margin.
     */
    private fun createTopMenuListener(): TopMenuListener {
        return CallbackProxy.wrap(object : TopMenuListener {
            override fun onOneBoxStatusChanged(show: Boolean, isOneBoxVisible: Boolean) {
                oneBoxFlag = show
                topMenuShown = true
                topMenuDirty = topMenuManager.isNewMenu()
                memberCount?.let {
                    applyMenuPadding(it)
                }
                updateTopMargin()
            }

            override fun onDividerColorChanged(color: Int) {
                oneBoxCenter?.setDividerColor(color)
            }
        }, TopMenuListener::class.java,
            activity, if (ImFeatureSwitch.enableLifecycleBoundListener()) host.lifecycleOwner else null) as TopMenuListener

    }

    /**
     * The manager works on the vs_new_one_box view, and it asks isOneBoxShown each time it needs
     * to know whether the box is visible.
     */
    private fun createTopMenuManager(): TopMenuManager {
        val iessageHost = object : IChatMsgHost {
            override fun getActivity(): Activity {
                return this@ChatMsgTopComponent.activity
            }

            override fun getConversation(): Conversation {
                return host.conversation()
            }

        }
        return TopMenuManager(host, rootView().findViewById<View>(R.id.vs_new_one_box),
            iessageHost, IOneBoxHost { isOneBoxShown }, topMenuListener)
    }

    /**
     * The offset is the status bar height plus the title bar height, which popup pages leave out.
     * With a top interaction, the banner and the pull box plus 2 × dp2 padding are added: 72 + 144
     * + 0 + 120 + 2 × 6 gives 348.
     */
    fun getTopOffset(): Int {
        val statusBarHeight = DisplayUtils.getStatusBarHeight(activity) + if (ChatPageMode.isPopupMode(host)) {
            0
        } else {
            DisplayUtils.getTitleBarHeight(activity)
        }
        if (!hasTopInteraction()) {
            return statusBarHeight
        }
        val contextHeight = context.resources.getDimensionPixelSize(R.dimen.im_chat_context_box_pull_height_2)
        val padding = context.resources.getDimensionPixelSize(R.dimen.dp2)
        val topInteractionHeight = contextHeight + (padding * 2)
        val bannerHeight = if (TopBannerUtils.isBannerVisible(host.conversation())) {
            BannerSizeUtils.getHeight(context, host.conversation())
        } else {
            0
        }
        return statusBarHeight + bannerHeight + topInteractionHeight
    }

    private val isOneBoxShown: Boolean
        get() {
            return oneBoxCenter?.isShowing() == true
        }

    private fun foldTopMenu() {
        topMenuManager.fold()
    }

    // 列表滑动时通知顶部菜单
    private val topMenuScrollListener: RecyclerView.OnScrollListener = object :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            topMenuManager.onScrollStateChanged(
                recyclerView,
                newState
            )
        }

        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            topMenuManager.onScrolled(recyclerView, dx, dy)
        }
    }
    /**
     * Only the new and old bottom edges are used; a change in height or position that leaves the
     * bottom where it was does nothing.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener {
            _, _, _, _, bottom, _, _, _, oldBottom -> onLayoutChangedTopMenu(bottom, oldBottom)
    }
    /**
     * Folds the menu once per gesture, as soon as the vertical travel exceeds half the touch slop
     * (with a slop of 24, after 12 px). It always returns false, so the list still receives every
     * touch.
     */
    private val topMenuTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        /**
         * 手势产生时回调
         */
        override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
        ): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchY = e.y
                    touchActive = false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchActive = false
                MotionEvent.ACTION_MOVE -> if (!touchActive &&
                        Math.abs(e.y - touchY) > DisplayUtils.getTouchSlop(rv.context) / 2
                ) {
                    touchActive = true
                    topMenuManager.fold()
                }
            }
            return false
        }
    }

    /**
     * Only a moved bottom edge triggers a new measurement of the content margin.
     */
    private fun onLayoutChangedTopMenu(bottom: Int, oldBottom: Int) {
        if (bottom == oldBottom) {
            return
        }
        updateTopContentMargin()
    }


    private fun onSubtitleLayoutChanged(v: View, left: Int, top: Int, right: Int,
                                                     bot: Int, oldL: Int, oldT: Int,
                                                     oldR: Int, oldB: Int) {
        menuIconColor?.let { applyTextColor(it) }
    }

    /**
     * The menu is hidden while the box shows and refreshed when it stops showing; only real
     * changes act. A visible tip container gets 17 dp above it while the box shows, 13 dp when the
     * box is only visible, and 0 otherwise.
     */
    private fun onOneBoxStatusChangedStatic(isShow: Boolean, isOneBoxVisible: Boolean) {
        if (hideGroupTag != isShow) {
            hideGroupTag = isShow
            if (hideGroupTag == true) {
                topMenuManager.hideMenu()
            } else {
                updateTopMenu()
            }
        }
        val container = topTipContainer
        if (container != null && container.visibility == View.VISIBLE) {
            val layoutParams = container.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                if (isShow) {
                    layoutParams.topMargin = DisplayUtils.dp2px(context, 17f)
                } else if (isOneBoxVisible) {
                    layoutParams.topMargin = DisplayUtils.dp2px(context, 13f)
                } else {
                    layoutParams.topMargin = 0
                }
                container.layoutParams = layoutParams
            }
        }
    }

    private fun onSubtitleVisibility(visible: Boolean) {
    }

    /**
     * Goes back only when the host context is the expected activity type; otherwise the click does
     * nothing.
     */
    private fun onBackClick(it: View) {
        val activity = host.hostContext as? DingtalkBaseActivity
        activity?.onBackPressed()
    }

    private fun onMenuItemClick(activity: DingtalkBaseActivity, it: View) {
        attachedMenus[it]?.onClick(activity)
    }

    /**
     * When the subtitle is hidden, the title may wrap onto a second line.
     */
    private fun onTitleChanged(it: TitleData) {
        log("titleLiveData title data=$it")
        if (multiSelectMode) {
            return
        }
        setTitle(it.title(), it.memberCount())
        if (host.hideSubtitle) {
            oneBoxCenter?.titleTextView()?.let { view ->
                view.setSingleLine(false)
                view.maxLines = 2
            }
        }
    }

    /**
     * Null or empty values are ignored, so the previous subtitle stays on screen.
     */
    private fun onSubtitleChanged(it: String?) {
        log("subtitleLiveData data=$it")
        if (multiSelectMode) {
            return
        }
        if (host.hideSubtitle) {
            oneBoxCenter?.subtitleTextView()?.visibility = View.GONE
            return
        }
        if (!it.isNullOrEmpty()) {
            oneBoxCenter?.updateSubtitle(it)
        }
    }

    private fun onRightMenuChanged(it: RightMenuData?) {
        log("rightMenuLiveData data=$it")
        setRightMenu(it)
    }

    /**
     * Any tag change rebuilds all group tag views, whatever the value is.
     */
    private fun onTagChanged(it: Any?) {
        log("tagLiveData data=$it")
        refreshGroupTags()

    }

    /**
     * Needs the activity to be of the IM activity type. Popup pages get the popup variant and stop
     * there; otherwise the unread use case is bound to the box and takes the immersive color if
     * one is already set.
     */
    private fun initUnreadUseCase() {
        val dingtalkBaseActivity = activity as? IMBaseActivity ?: return
        if (ChatPageMode.isPopupMode(host)) {
            menuEnsureLayout = PopupUnreadUseCase(dingtalkBaseActivity, oneBoxCenter?.boxView())
            return
        }
        unreadUseCase = ChatUnreadUseCase()
        unreadUseCase?.init(host, dingtalkBaseActivity, oneBoxCenter?.boxView(), host.pageConfig.conversationId(), host.pageConfig.source)
        if (memberCount != null) {
            unreadUseCase?.setIconColor(memberCount!!)
        }
    }

    /**
     * This first access creates topMenuManager, and the repository reloads the menu for the
     * current conversation.
     */
    private fun updateTopMenu() {
        TopMenuRepository.getInstance().refresh(host.conversation(), activity, host.lifecycleOwner, topMenuManager)
    }

    /**
     * Sets the text color of the pull text view, if the layout has one.
     */
    private fun applyMenuPadding(color: Int) {
        val moreView = rootView().findViewById<TextView?>(R.id.iftv_one_box_pull)
        moreView?.setTextColor(color)
    }

    /**
     * Writes straight into the component's private fields: white becomes the immersive color, and
     * the title, back icon, texts, unread icon and right menu are all recolored.
     */
    private class BackgroundLoadCallback(
        bgView: View,
        private val box: OneBoxCenter,
        private val component: ChatMsgTopComponent
    ) : BlurImageParam.Callback {
        override fun onBitmapLoadSuccess(viewId: String?) {
            val color = Color.WHITE
            component.menuIconColor = color
            component.memberCount = color
            component.colorStateList = ColorStateList.valueOf(color)
            box.setTitleColor(color)
            box.setBackIconColor(color)
            component.applyTextColor(color)
            component.unreadUseCase?.setIconColor(color)
            component.rightMenuObject?.let { component.setRightMenu(it) }
        }

        /**
         * A failed load only logs; the colors from before the load stay in place.
         */
        override fun onBitmapLoadFail(viewId: String?) {
            component.log("top blurred background load failed, viewId=$viewId")
        }

    }

}
