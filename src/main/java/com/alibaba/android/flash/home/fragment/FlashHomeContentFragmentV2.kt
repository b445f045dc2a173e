/*
 * Runs the home content area. It holds a row of tag tabs that scroll sideways over a ViewPager2 of
 * per-tab list pages, with shortcut or template panels above them. onActivityCreated reads the
 * saved layout style, binds the views and shows any cached tab list at once. It then calls
 * refresh(), which fetches the tab list from AdminChecker and rebuilds the tabs and pager only
 * when the list has changed. Push events can trigger a refresh or change a tag's status, and
 * status 1 or 2 shows a loading GIF and arms a per-tag timeout on the main handler. The listeners
 * registered in onActivityCreated are removed again in onDestroyView.
 */
package com.alibaba.android.flash.home.fragment

import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.android.flash.home.label.FlashHomeLabelFragment
import com.alibaba.android.flash.home.present.FlashHomeContract
import com.alibaba.android.flash.home.present.IFlashHomeFragment
import com.alibaba.android.flash.home.present.IFlashHomePresenterListener
import com.alibaba.android.flash.home.select.FlashHomeSelectFragmentV2
import com.alibaba.android.flash.home.shortcut.FlashHomeShortcutDeviceAppsView
import com.alibaba.android.flash.home.shortcut.FlashHomeShortcutView
import com.alibaba.android.flash.home.shortcut.FlashHomeShortcutViewV2
import com.alibaba.android.flash.home.shortcut.FlashHomeShortcutsWidgetView
import com.alibaba.android.flash.home.template.FlashHomeTemplateViewV2
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel
import com.alibaba.android.flash.idl.model.GetHomeTabListReqModel
import com.alibaba.android.flash.idl.model.GetHomeTabListRspModel
import com.alibaba.android.flash.idl.model.MinutesHomePageTabModel
import com.alibaba.android.flash.idl.model.MissionInfoModel
import com.alibaba.android.flash.idl.model.TemplateBriefInfoModel
import com.alibaba.android.flash.idl.model.UpdateHomeTabListRspModel
import com.alibaba.android.flash.idl.sync.FlashPushEventDispatcher
import com.alibaba.android.flash.widget.agent.AgentConnectEntryScene
import com.alibaba.android.flash.widget.agent.AgentConnectEntryView
import com.alibaba.android.mozisdk.utils.DDCallback
import com.google.android.material.appbar.AppBarLayout

import pl.droidsonroids.gif.GifDrawable

import unnamed.AdminChecker
import unnamed.AgentEntryHelper
import unnamed.AppLogger4
import unnamed.CleerDevices
import unnamed.R
import unnamed.DensityUtils
import unnamed.ErrorInfo
import unnamed.EventTracker
import unnamed.FeatureFlags4
import unnamed.JsonParser2
import unnamed.MainHandler
import unnamed.PreferenceUtils2
import unnamed.PushEvent
import unnamed.ResourceUtils

/**
 * Flash 首页主内容 Fragment（数据列表展示 + 标签系统 + 多选删除）。
 */
class FlashHomeContentFragmentV2 : DingtalkBaseFragment(), View.OnClickListener, IFlashHomeFragment,
    FlashPushEventDispatcher.FlashPushEventHandler, IFlashHomePresenterListener {

    companion object {
        private const val TAG = "FlashHomeContentFragmentV2"

        /**
         * Preference key for the JSON of the last tab list from the server. saveTabListToCache
         * writes it and loadTabListFromCache reads it on the next onActivityCreated.
         */
        private const val PREF_HOME_TAB_LIST_CACHE = "sp_key_flash_home_tab_list_cache"

        /**
         * Preference key for layoutStyle, stored as 0 or 1. It is read with a default of 1 and
         * written each time the switch icon toggles it.
         */
        private const val PREF_FLASH_STYLE_SELECTED = "sp_key_flash_style_selected"
    }


    /**
     * Read once when the fragment is constructed. It picks the layout in getLayoutId and which
     * shortcut panels initView binds: the widget and device-apps panels when true, and the guide
     * and V1/V2 panels when false.
     */
    private val shortcutsV2Enabled = FeatureFlags4.isFlashHomeShortcutUi9Enabled()
    private var shortcutViewV1: FlashHomeShortcutView? = null
    private var shortcutViewV2: FlashHomeShortcutViewV2? = null
    private var shortcutsWidgetView: FlashHomeShortcutsWidgetView? = null
    private var deviceAppsView: FlashHomeShortcutDeviceAppsView? = null
    private var guidePanel: FlashHomeTemplateViewV2? = null
    private var appBar: AppBarLayout? = null
    private var topLayout: ConstraintLayout? = null
    private var tabLayout: View? = null
    private var switchLayout: View? = null
    private var selectLayout: View? = null
    private var deleteLayout: View? = null
    /**
     * Created lazily by updateLabelExportGif the first time a tag is busy, then reused. It is
     * recycled and cleared in onDestroyView.
     */
    private var loadingGifDrawable: GifDrawable? = null
    private var agentConnectEntryView: AgentConnectEntryView? = null
    private var agentEntryHelper: AgentEntryHelper? = null
    //标签的集合
    private var tabList: List<MinutesHomePageTabModel> = mutableListOf()

    /**
     * Stays 24 until a successful refresh sets it through calcMaxUserTagCount. It is passed to
     * FlashHomeLabelFragment.show.
     */
    private var maxUserTagCount: Int = 24

    private val labelFeatureEnabled = FeatureFlags4.isFlashLabelRollbackEnabled()

    /**
     * Holds at most one pending timeout runnable per tag id, because startTagTimeout clears any
     * existing entry before it adds a new one.
     */
    private val tagTimeouts: MutableMap<String, Runnable> = mutableMapOf()

    override fun onMoreDataReady() {
        super<IFlashHomePresenterListener>.onMoreDataReady()
    }

    fun showErrorFragment() {
        AppLogger4.logInfo(TAG, "[showErrorFragment] not correct")
    }

    fun showEmptyFragment() {
        AppLogger4.logInfo(TAG, "[showEmptyFragment] not correct")
    }

    /**
     * Has effect only in the non-UI9 mode, and an empty list leaves the panels untouched. Both
     * shortcut panels are hidden so that the template guide is never shown alongside them.
     */
    fun showTemplate(templateBriefs: List<TemplateBriefInfoModel>) {
        if (shortcutsV2Enabled) {
            AppLogger4.logInfo(TAG, "showTemplate ignored, shortcuts v2 enabled")
            return
        }
        if (templateBriefs.isNotEmpty()) {
            shortcutViewV2?.isVisible = false
            shortcutViewV1?.isVisible = false
            guidePanel?.isVisible = true
            guidePanel?.template = templateBriefs
        }
    }

    /**
     * Picks exactly one of the two UI9 panels, depending on whether the presenter reports a
     * current device. With no parent presenter, hasDevice is false and the widget panel is used.
     * An empty list still switches panels.
     */
    private fun showDeviceShortcutsV2(shortcuts: List<DeviceHomeShortcutItemModel>) {
        val presenter = (parentFragment as? IFlashHomeFragment)?.getPresenter()
        val hasDevice = presenter?.dingerService?.getCurrentDevice() != null
        AppLogger4.logInfo(TAG, "showShortcutsUi9, hasDevice: $hasDevice, count: ${shortcuts.size}")
        if (hasDevice) {
            shortcutsWidgetView?.isVisible = false
            deviceAppsView?.isVisible = true
            deviceAppsView?.setShortcuts(shortcuts)
        } else {
            deviceAppsView?.isVisible = false
            shortcutsWidgetView?.isVisible = true
            shortcutsWidgetView?.shortcuts = shortcuts
        }
    }

    /**
     * In UI9 mode all handling goes to showDeviceShortcutsV2. Otherwise an empty list changes
     * nothing, and a non-empty one hides the template guide.
     */
    fun showDeviceShortcuts(shortcuts: List<DeviceHomeShortcutItemModel>) {
        if (shortcutsV2Enabled) {
            showDeviceShortcutsV2(shortcuts)
            return
        }
        if (shortcuts.isNotEmpty()) {
            guidePanel?.isVisible = false
            // If any item has action type "aiVoiceMemo", the V2 panel shows the whole list.
            // Otherwise the V1 panel shows it.
            val isVoiceMemo = shortcuts.any { it.actionType == "aiVoiceMemo" }

            if (isVoiceMemo) {
                shortcutViewV1?.isVisible = false
                shortcutViewV2?.isVisible = true
                val presenter = (parentFragment as? IFlashHomeFragment)?.getPresenter()
                shortcutViewV2?.cleerDevice =
                    CleerDevices.isCleerDevice(presenter?.dingerService?.getCurrentDevice()?.deviceInfo?.devServeId ?: 0)
                shortcutViewV2?.shortcuts = shortcuts
            } else {
                shortcutViewV2?.isVisible = false
                shortcutViewV1?.isVisible = true
                // In this branch no item has the "aiVoiceMemo" action type, so the filter keeps
                // every item in a new list.
                val v1Shortcuts = shortcuts.filter { it.actionType != "aiVoiceMemo" }
                shortcutViewV1?.setShortcuts(v1Shortcuts)
            }
        }
    }

    /**
     * Missions only reach the V2 panel. In UI9 mode shortcutViewV2 is never bound, so this call
     * does nothing.
     */
    fun showVoiceMemoMissions(missions: List<MissionInfoModel>?) {
        shortcutViewV2?.missions = missions
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The order matters. layoutStyle must be set before initView, because initView picks the
        // switch icon text from it. initView must run before the cached tabs are laid out, because
        // layoutTabs needs tabContainer and showDataListFragment needs viewPager.
        super.onActivityCreated(savedInstanceState)
        // 恢复布局样式选择
        layoutStyle = PreferenceUtils2.getUserIntWithDefault(PREF_FLASH_STYLE_SELECTED, 1)
        AppLogger4.logInfo(TAG, "onActivityCreated style:$layoutStyle")

        initView()

        // 优先从缓存加载标签列表
        val cachedTabList = loadTabListFromCache()
        // Cached tabs appear without waiting for the network. If the cache is empty, the tabs
        // first appear when refresh completes.
        if (cachedTabList.isNotEmpty()) {
            AppLogger4.logInfo(TAG, "onActivityCreated use cached tabList, size=${cachedTabList.size}")
            tabList = cachedTabList.toMutableList()
            layoutTabs()
            showDataListFragment()
        }

        // Runs even after a cache hit. When the server list matches the cached one, isTabListEqual
        // prevents a second rebuild and only the pages are refreshed.
        refresh()

        // 注册推送监听
        FlashPushEventDispatcher.getInstance().register(this)

        // 注册 presenter listener
        getPresenter()?.addListener(this)
    }

    /**
     * Adds the number of tabs with tabType 0 to the server's base limit. For example, a base of 20
     * and 3 such tabs gives 23.
     */
    private fun calcMaxUserTagCount(rsp: GetHomeTabListRspModel): Int {
        val base = rsp.maxUserTagCount
        val userCount = rsp.tabList.count { it.tabType == 0 }
        return base + userCount
    }

    /**
     * Cancels every pending timeout on the main handler and then empties the map, so no status
     * reset can fire after the view is destroyed.
     */
    private fun clearAllTagTimeouts() {
        tagTimeouts.keys.forEach { tagId ->
            MainHandler.get().removeCallbacks(tagTimeouts[tagId]!!)
            AppLogger4.logInfo(TAG, "[clearAllTagTimeouts] cleared timeout for tagId: $tagId")
        }
        tagTimeouts.clear()
    }

    /**
     * Does nothing when the tag has no pending timeout.
     */
    private fun clearTagTimeout(tagId: String) {
        val runnable = tagTimeouts[tagId]
        if (runnable != null) {
            MainHandler.get().removeCallbacks(runnable)
            tagTimeouts.remove(tagId)
            AppLogger4.logInfo(TAG, "[clearTagTimeout] cleared timeout for tagId: $tagId")
        }
    }

    /**
     * Compares the lists by position, so a reorder counts as a change: [a, b] against [b, a]
     * returns false. useServerA1MergeV2 is compared only when its feature flag is on. Otherwise a
     * change to that field alone does not trigger a rebuild.
     */
    private fun isTabListEqual(oldTabs: List<MinutesHomePageTabModel>, newTabs: List<MinutesHomePageTabModel>): Boolean {
        if (oldTabs.size != newTabs.size) return false
        val useServerA1MergeBugFix = FeatureFlags4.isFlashHomeServerMergeBugfixEnabled()
        for (i in oldTabs.indices) {
            val oldTab = oldTabs[i]
            val newTab = newTabs[i]
            if (oldTab.tabId != newTab.tabId ||
                oldTab.tabName != newTab.tabName ||
                oldTab.tabType != newTab.tabType ||
                oldTab.tabStatus != newTab.tabStatus ||
                (useServerA1MergeBugFix && oldTab.useServerA1MergeV2 != newTab.useServerA1MergeV2)
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true when any tab in tabList has tabStatus 1 or 2. That result drives both the
     * export loading GIF and the border animation.
     */
    private fun hasMatchingTab(): Boolean {
        if (tabList.isEmpty()) return false
        for (tab in tabList) {
            if (tab.tabStatus == 1 || tab.tabStatus == 2) {
                return true
            }
        }
        return false
    }

    /**
     * The ui9 layout must contain the agent_connect_entry ViewStub whenever the agent feature flag
     * is on, because initView inflates it without a null check.
     */
    override fun getLayoutId(): Int {
        return if (shortcutsV2Enabled) {
            R.layout.fragment_flash_home_content_ui9
        } else {
            R.layout.fragment_flash_home_content
        }
    }

    fun initView() {
        if (shortcutsV2Enabled) {
            shortcutsWidgetView = rootView.findViewById(R.id.flash_quick_entry_panel)
            deviceAppsView = rootView.findViewById(R.id.flash_device_combo_panel)
            tryInitDeviceShortcutWidget()

            (parentFragment as? IFlashHomeFragment)?.getPresenter()?.deviceShortcuts?.let {
                if (it.isNotEmpty()) {
                    showDeviceShortcutsV2(it)
                }
            }
        } else {
            guidePanel = rootView.findViewById<FlashHomeTemplateViewV2>(R.id.flash_guide_panel)
            shortcutViewV1 = rootView.findViewById(R.id.flash_shortcut_panel_v1)
            shortcutViewV2 = rootView.findViewById<FlashHomeShortcutViewV2>(R.id.flash_shortcut_panel)?.apply {
                setOnShortcutClickListener { shortcut ->
                    AppLogger4.openUrl(this@FlashHomeContentFragmentV2.context, shortcut.linkUrl)
                }
            }

            shortcutViewV1?.setOnShortcutClickListener { shortcut ->
                AppLogger4.openUrl(this@FlashHomeContentFragmentV2.context, shortcut.linkUrl)
            }

            (parentFragment as? IFlashHomeFragment)?.getPresenter()?.let {
                val deviceShortcuts = it.deviceShortcuts
                if (!deviceShortcuts.isNullOrEmpty()) {
                    showDeviceShortcuts(deviceShortcuts)
                    val voiceMemoMissions = it.voiceMemoMissions
                    if (!voiceMemoMissions.isNullOrEmpty()) {
                        showVoiceMemoMissions(voiceMemoMissions)
                    }
                } else if (it.templates != null) {
                    showTemplate(it.templates!!)
                }
            }
        }

        appBar = rootView.findViewById(R.id.app_bar)
        topLayout = rootView.findViewById(R.id.top_layout)
        tabLayout = rootView.findViewById(R.id.tab_layout)
        switchLayout = rootView.findViewById(R.id.switch_layout)
        switchIcon = rootView.findViewById(R.id.tv_switch_icon)
        selectLayout = rootView.findViewById(R.id.select_layout)
        selectInfo = rootView.findViewById(R.id.tv_select_info)
        selectAllText = rootView.findViewById(R.id.tv_select_all)
        deleteLayout = rootView.findViewById(R.id.delete_layout)
        deleteIcon = rootView.findViewById(R.id.tv_delete_icon)
        deleteText = rootView.findViewById(R.id.tv_delete_text)
        filterIcon = rootView.findViewById(R.id.tv_filter_icon)

        tabScrollView = rootView.findViewById(R.id.tab_scroll_view)
        tabContainer = rootView.findViewById(R.id.tab_container)
        viewPager = rootView.findViewById(R.id.view_pager)

        tabMaskStart = rootView.findViewById(R.id.tab_mask_start)
        tabMaskEnd = rootView.findViewById(R.id.tab_mask_end)

        labelExportView = rootView.findViewById(R.id.tv_label_export)
        // Both export views start visible, and updateLabelExportGif below then hides one of them.
        // buildTabViews reserves 40dp for the export button only while it is VISIBLE, not while it
        // is INVISIBLE.
        labelExportView?.isVisible = true

        exportLoadingView = rootView.findViewById(R.id.iv_label_export_loading)
        exportLoadingView?.isVisible = true

        if (shortcutsV2Enabled && FeatureFlags4.isFlashAgentConnectEntryEnabled()) {
            // The stub is inflated here, once per initView call. The helper is created only when
            // the inflated view, appBar and tabLayout all exist.
            agentConnectEntryView = (rootView.findViewById<ViewStub>(R.id.agent_connect_entry)).inflate() as? AgentConnectEntryView
            val ab = appBar
            val tl = tabLayout
            if (agentConnectEntryView != null && ab != null && tl != null) {
                agentEntryHelper = AgentEntryHelper(ab, tl, agentConnectEntryView!!)
            }
            // The bind callback asks the helper to recompute its state. It does nothing when the
            // helper was not created.
            agentConnectEntryView?.bind(AgentConnectEntryScene.HOME) { agentEntryHelper?.refreshState() }
        }

        filterIcon?.setOnClickListener(this)
        switchIcon?.setOnClickListener(this)
        selectAllText?.setOnClickListener(this)
        deleteLayout?.setOnClickListener(this)
        labelExportView?.setOnClickListener(this)
        exportLoadingView?.setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tv_complete)?.setOnClickListener(this)

        // Uses the same icon choice as the toggle in onClick: style 0 shows the list icon and
        // style 1 shows the masonry icon.
        switchIcon?.text =
            if (layoutStyle == 0) getString(R.string.ding_icons_ListView_L_outlined) else getString(R.string.ding_icons_MasonryLayouts_L_outlined)

        // At this point tabList may still be empty. In that case the export button shows and the
        // border animation is stopped until tabs arrive.
        updateLabelExportGif()
        updateLabelBorder()
        setupLabelMask()

        // 设置滚动监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabScrollView?.setOnScrollChangeListener { _, _, _, _, _ ->
                tabScrollView?.let { updateTabMaskVisibility(it) }
            }
        } else {
            scrollListener = ViewTreeObserver.OnScrollChangedListener {
                tabScrollView?.let { updateTabMaskVisibility(it) }
            }
            tabScrollView?.viewTreeObserver?.let { obs ->
                scrollObserver = obs
                obs.addOnScrollChangedListener(scrollListener)
            }
        }
    }

    override fun onClick(v: View?) {
        // The "from" argument is attached to every tracked event here, and an empty string is used
        // when the argument is absent.
        val analyticsParams = mapOf(
            "from" to (arguments?.getString("from") ?: "")
        )
        when (v?.id) {
            R.id.tv_filter_icon -> {
                EventTracker.track("filter_click", analyticsParams)
                // Passes all of this fragment's arguments, plus the current source filter under
                // "source", to the select sheet.
                FlashHomeSelectFragmentV2.show(context, childFragmentManager, Bundle().apply {
                    arguments?.let { putAll(it) }
                    putStringArrayList("source", sourceFilter)
                })
            }

            R.id.tv_switch_icon -> {
                // Toggles between 0 and 1, updates the pages already built through the adapter,
                // and saves the value so the next onActivityCreated restores it.
                layoutStyle = if (layoutStyle == 0) 1 else 0
                switchIcon?.text = if (layoutStyle == 0) {
                    EventTracker.track("switch-to-card", analyticsParams)
                    getString(R.string.ding_icons_ListView_L_outlined)
                } else {
                    EventTracker.track("switch-to-list", analyticsParams)
                    getString(R.string.ding_icons_MasonryLayouts_L_outlined)
                }
                tabPagerAdapter?.updateLayoutStyle(layoutStyle)
                PreferenceUtils2.putUserIntDefault(PREF_FLASH_STYLE_SELECTED, layoutStyle)
            }

            R.id.tv_select_all -> {
                // The label shows the action the next tap will take: after selecting all it offers
                // cancel, otherwise check all.
                allSelected = !allSelected
                if (allSelected) {
                    EventTracker.track("multi-select-all", analyticsParams)
                    selectAllText?.text = ResourceUtils.getString(R.string.dt_common_cancel_select_all)
                } else {
                    EventTracker.track("multi-unselect-all", analyticsParams)
                    selectAllText?.text = ResourceUtils.getString(R.string.and_check_all)
                }
                // 通知当前 Fragment
                (childFragmentManager.findFragmentByTag("f${tabPagerAdapter?.getItemId(currentTabPosition)}") as? FlashDataListFragmentV2)?.selectAll(
                    allSelected
                )
            }

            R.id.tv_label_export, R.id.iv_label_export_loading -> {
                // This bounds check guards against an empty tabList and against a position left
                // over from a longer list.
                if (currentTabPosition >= 0 && currentTabPosition < tabList.size) {
                    context?.let { ctx ->
                        FlashHomeLabelFragment.show(
                            ctx,
                            tabLayout,
                            tabList,
                            tabList[currentTabPosition].tabId,
                            maxUserTagCount,
                            object : DDCallback<String> {
                                override fun onSuccess(tabId: String?) {
                                    // Finds the returned tab id in tabList, rebuilds the tab
                                    // views, moves the pager and notifies its adapter, then sends
                                    // tabList to the server. If the update fails, refresh()
                                    // reloads the server's list.
                                    val idx = tabList.indexOfFirst { it.tabId == tabId }
                                    if (idx >= 0) {
                                        currentTabPosition = idx
                                        layoutTabs()
                                        viewPager?.setCurrentItem(currentTabPosition)
                                        viewPager?.adapter?.notifyDataSetChanged()
                                        AdminChecker.updateHomeTabList(tabList, true, object : DDCallback<UpdateHomeTabListRspModel> {
                                            override fun onSuccess(data: UpdateHomeTabListRspModel?) {
                                                AppLogger4.logInfo(TAG, "updateHomeTabList onSuccess")
                                            }

                                            override fun onFail(error: ErrorInfo?) {
                                                val msg = error?.errorMessage()
                                                if (!msg.isNullOrEmpty()) {
                                                    DensityUtils.showToast(error!!.errorMessage())
                                                }
                                                refresh()
                                            }
                                        })
                                    } else {
                                        // When the id is not in tabList, the current position,
                                        // tabs and pager stay as they were.
                                        AppLogger4.logInfo(TAG, "onSuccess: tab not found, tabId=$tabId, use first tab")
                                    }
                                }

                                override fun onFail(error: ErrorInfo?) {
                                }
                            }
                        )
                        // Runs right after the label sheet opens, before any callback from it.
                        updateLabelBorder()
                    }
                } else {
                    AppLogger4.logInfo(TAG, "FlashHomeLabelFragment.show: invalid currentTabPosition=$currentTabPosition, skip")
                }
            }

            R.id.tv_complete -> {
                // Resets the local select-all state before it restores the top bar, then tells the
                // current page to leave multi-select.
                allSelected = false
                setSelectMode(false)
                // 通知当前 Fragment 退出多选
                (childFragmentManager.findFragmentByTag("f${tabPagerAdapter?.getItemId(currentTabPosition)}") as? FlashDataListFragmentV2)?.exitSelectMode()
            }

            R.id.delete_layout -> {
                // Only forwards the request. The current page deletes its own selected items.
                EventTracker.track("muti-delete", analyticsParams)
                (childFragmentManager.findFragmentByTag("f${tabPagerAdapter?.getItemId(currentTabPosition)}") as? FlashDataListFragmentV2)?.deleteSelected()
            }
        }
    }

    /**
     * Swaps the tab and switch rows for the select and delete rows, and sets the top minimum
     * height to 44dp in select mode or 80dp otherwise. requestLayout on the app bar makes the new
     * height take effect. Paging is disabled so the selection stays on one page. The select-all
     * label is reset either way.
     */
    private fun setSelectMode(select: Boolean) {
        tabLayout?.isVisible = !select
        switchLayout?.isVisible = !select
        agentConnectEntryView?.setTemporarilyHidden(select)
        selectLayout?.isVisible = select
        deleteLayout?.isVisible = select
        selectAllText?.text = ResourceUtils.getString(R.string.and_check_all)
        val minimumHeight = DensityUtils.dpToPx(context, if (select) 44f else 80f)
        topLayout?.minimumHeight = minimumHeight
        appBar?.requestLayout()
        viewPager?.isUserInputEnabled = !select
    }

    /**
     * Highlights the first occurrence of the count's digits in the formatted text. For count 3 and
     * the text "Selected 3", the span covers "3". If the digits are not found, start is -1 and the
     * text is shown plain. A count of 0 mutes the delete icon and label.
     */
    fun updateSelectedCount(count: Int) {
        val content = context?.getString(R.string.dt_flash_minutes_selected_count_tips, count)
        val countText = count.toString()
        if (content != null) {
            val start = content.indexOf(countText)
            val end = start + countText.length
            val spannable = SpannableString(content)
            if (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_level1_base_color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            selectInfo?.text = spannable
        }

        if (count == 0) {
            val mutedColor = ResourceUtils.getColor(R.color.ui_common_level4_base_color)
            deleteIcon?.setTextColor(mutedColor)
            deleteText?.setTextColor(mutedColor)
        } else {
            deleteIcon?.setTextColor(ResourceUtils.getColor(R.color.ui_theme_danger1_color))
            deleteText?.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color))
        }
    }

    fun updateShortcutUpgradeBadge(show: Boolean) {
        // Both panels receive the badge state, and any panel that is not bound is skipped.
        shortcutViewV1?.setUpgradeAvailable(show)
        shortcutViewV2?.setUpgradeAvailable(show)
    }

    override fun onTabChange() {
        super<IFlashHomePresenterListener>.onTabChange()
        // Each presenter tab change fetches the tab list again.
        refresh()
    }

    override fun onA1DeviceReady() {
        super<IFlashHomePresenterListener>.onA1DeviceReady()

        // Only UI9 mode has the device apps panel that needs the service.
        if (!shortcutsV2Enabled) {
            return
        }

        AppLogger4.logInfo(TAG, "[onA1DeviceReady] bind dinger service to device shortcut widget")
        tryInitDeviceShortcutWidget()
    }

    /**
     * Binds the presenter's service to the device apps panel once, because hasService makes
     * repeated calls return early. If the service is not available yet, nothing happens, and
     * onA1DeviceReady calls this again later.
     */
    private fun tryInitDeviceShortcutWidget() {
        if (deviceAppsView?.hasService() == true) {
            AppLogger4.logInfo(TAG, "[tryInitDeviceShortcutWidget] bound, skip it")
            return
        }

        (parentFragment as? IFlashHomeFragment)?.getPresenter()?.dingerService?.let {
            deviceAppsView?.bindService(it)
        }
    }

    override fun showImportFragment(isReplaceMode: Boolean) {
        if (parentFragment is IFlashHomeFragment) {
            (parentFragment as IFlashHomeFragment).showImportFragment(isReplaceMode)
        }
    }

    /**
     * Returns null when the parent is missing or does not implement IFlashHomeFragment. In that
     * case onActivityCreated and onDestroyView skip the listener calls.
     */
    override fun getPresenter(): FlashHomeContract.Presenter? {
        (parentFragment as? IFlashHomeFragment)?.let {
            return it.getPresenter()
        }
        return null
    }

    override fun onPushEvent(event: PushEvent?) {
        // Routes by event type. Type 1 refreshes only when the event asks for a home refresh, type
        // 0 always refreshes, and type 10 updates a tag's status. Any other type is ignored.
        if (event?.type == 1 && event is PushEvent.NeedRefresh) {
            if (event.needRefreshHome()) {
                AppLogger4.logInfo(TAG, "onPushEvent needRefreshHome")
                refresh()
            }
        } else if (event?.type == 0) {
            refresh()
        } else if (event?.type == 10 && event is PushEvent.TagStatus) {
            if (!event.isTagEvent()) return
            val tagId = event.tagId() ?: return
            val status = event.status()
            AppLogger4.logInfo(TAG, "onPushEvent: tag status change, tagId: $tagId, status: $status")

            // The adapter gets the new status first. The GIF and border are then recomputed from
            // tabList, the label fragment is told which tag changed, and finally the timeout is
            // armed.
            tabPagerAdapter?.updateTagStatus(tagId, status)
            updateLabelExportGif()
            updateLabelBorder()

            FlashHomeLabelFragment.onTagStatusChanged(tagId)
            // 启动超时回退计时器
            startTagTimeout(event, tagId, status)
        }
    }

    /**
     * Any earlier timer for the same tag is cancelled first, so the latest event wins. A status of
     * 0 clears the timer without starting a new one. A timer starts only for status 1 or 2 with a
     * positive timeoutSec, and when it fires it sets the tag's status to 0 in the adapter and
     * recomputes the GIF and border.
     */
    private fun startTagTimeout(
        event: PushEvent.TagStatus,
        tagId: String,
        status: Int
    ) {
        clearTagTimeout(tagId)
        if (status == 1 || status == 2) {
            val timeoutSec = event.timeoutSec()
            if (timeoutSec > 0L) {
                AppLogger4.logInfo(TAG, "[handleTagStatusTimeout] start timeout for tagId: $tagId, timeoutSec: $timeoutSec")
                val timeoutRunnable = Runnable {
                    AppLogger4.logInfo(TAG, "[handleTagStatusTimeout] timeout triggered for tagId: $tagId")
                    tabPagerAdapter?.updateTagStatus(tagId, 0)
                    updateLabelExportGif()
                    updateLabelBorder()
                    tagTimeouts.remove(tagId)
                }
                tagTimeouts[tagId] = timeoutRunnable
                // Seconds are converted to milliseconds: a timeoutSec of 30 schedules the reset
                // 30000 ms later.
                timeoutSec.let { MainHandler.get().postDelayed(timeoutRunnable, it * 1000) }
            } else {
                AppLogger4.logInfo(TAG, "[handleTagStatusTimeout] invalid timeoutSec: $timeoutSec for tagId: $tagId")
            }
        } else {
            AppLogger4.logInfo(TAG, "[handleTagStatusTimeout] status: $status, no need to start timeout for tagId: $tagId")
        }
    }

    override fun onDestroyView() {
        // The agent helper and view are released before super. Afterwards the push and presenter
        // listeners are removed so their callbacks stop reaching this fragment. The pending tag
        // timers are cancelled too, because their runnables touch the adapter and export views.
        agentEntryHelper?.release()
        agentEntryHelper = null
        agentConnectEntryView?.unbind()
        agentConnectEntryView = null
        super.onDestroyView()
        // 取消注册推送监听
        FlashPushEventDispatcher.getInstance().unregister(this)
        // 移除 presenter listener
        getPresenter()?.removeListener(this)

        if (shortcutsV2Enabled) {
            // Only UI9 mode binds a service to deviceAppsView, so only that mode unbinds it.
            deviceAppsView?.unbind()
        }

        loadingGifDrawable?.recycle()
        loadingGifDrawable = null
        // 清理所有标签计时器
        clearAllTagTimeouts()
        // 移除滚动监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null listener of the View type clears the API 23+ scroll listener set in initView.
            tabScrollView?.setOnScrollChangeListener(null as View.OnScrollChangeListener?)
        } else {
            scrollListener?.let { listener ->
                scrollObserver?.takeIf { it.isAlive }?.removeOnScrollChangedListener(listener)
            }
        }
        scrollListener = null
        scrollObserver = null
    }

    // ==================== Tab 相关逻辑 ====================

    private var currentTabPosition = 0

    // 标签 Tab 列表及 View
    private var tabScrollView: HorizontalScrollView? = null
    private var tabContainer: LinearLayout? = null
    /**
     * Runs parallel to tabList by index. buildTabViews clears and refills it, and
     * updateTabSelection and scrollToTab read it.
     */
    private var tabViews: MutableList<TextView> = mutableListOf()
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var scrollObserver: ViewTreeObserver? = null

    // ViewPager2
    private var viewPager: ViewPager2? = null
    private var tabPagerAdapter: FlashHomeTabPagerAdapter? = null
    /**
     * Starts true and is only ever cleared. The first onPageSelected just sets it to false, and
     * every later selection calls refreshPage for the new position.
     */
    private var pageSwitchByUser = true
    /**
     * Kept so that setupViewPager can unregister the previous callback. setupViewPager runs on
     * every tab-list rebuild, and without this the callbacks would pile up.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private var tabMaskStart: ImageView? = null
    private var tabMaskEnd: ImageView? = null

    // 标签导出按钮和loading
    private var labelExportView: TextView? = null
    private var exportLoadingView: ImageView? = null

    // 多选模式
    private var allSelected = false
    private var selectInfo: TextView? = null
    private var selectAllText: TextView? = null
    private var deleteIcon: TextView? = null
    private var deleteText: TextView? = null

    // 顶部筛选
    private var switchIcon: TextView? = null
    private var filterIcon: TextView? = null
    /**
     * A null filter means no source filter. The value is passed to the select sheet and to each
     * new adapter.
     */
    private var sourceFilter: ArrayList<String>? = null

    // 布局样式选择
    private var layoutStyle = 1

    /**
     * Shows the start mask when content is hidden to the left and the end mask when content is
     * hidden to the right. With tabs that fit the width, neither mask shows.
     */
    fun updateTabMaskVisibility(scrollView: HorizontalScrollView) {
        val canScrollLeft = scrollView.canScrollHorizontally(-1)
        val canScrollRight = scrollView.canScrollHorizontally(1)
        tabMaskStart?.visibility = if (canScrollLeft) View.VISIBLE else View.GONE
        tabMaskEnd?.visibility = if (canScrollRight) View.VISIBLE else View.GONE
        AppLogger4.logInfo(TAG, "[updateTabMaskVisibility] canScrollLeft: $canScrollLeft, canScrollRight: $canScrollRight")
    }

    /**
     * Picks the dark or normal mask images and rounds their corners with a 100dp radius. A
     * drawable that is not a BitmapDrawable makes the cast throw, and the catch then sets the
     * plain resources. A null context sets nothing at all.
     */
    private fun setupLabelMask() {
        val isDarkMode = ThemeHelper.isDarkMode()
        val startDrawableRes = if (isDarkMode) R.drawable.label_mask_dark_start else R.drawable.label_mask_normal_start
        val endDrawableRes = if (isDarkMode) R.drawable.label_mask_dark_end else R.drawable.label_mask_normal_end
        // 圆角半径为 100dp
        val cornerRadius = DensityUtils.dpToPx(context, 100f).toFloat()
        try {
            context?.let { ctx ->
                // 处理开始遮罩图片
                val startBitmapDrawable = ContextCompat.getDrawable(ctx, startDrawableRes)
                if (startBitmapDrawable != null) {
                    val startDrawable = RoundedBitmapDrawableFactory.create(
                        ctx.resources,
                        (startBitmapDrawable as BitmapDrawable).bitmap
                    )
                    startDrawable.cornerRadius = cornerRadius
                    tabMaskStart?.setImageDrawable(startDrawable)
                }

                // 处理结束遮罩图片
                val endBitmapDrawable = ContextCompat.getDrawable(ctx, endDrawableRes)
                if (endBitmapDrawable != null) {
                    val endDrawable = RoundedBitmapDrawableFactory.create(
                        ctx.resources,
                        (endBitmapDrawable as BitmapDrawable).bitmap
                    )
                    endDrawable.cornerRadius = cornerRadius
                    tabMaskEnd?.setImageDrawable(endDrawable)
                }
                AppLogger4.logInfo(TAG, "[loadTabMask] loaded, isDarkMode: $isDarkMode, cornerRadius: $cornerRadius")
            }
        } catch (e: Exception) {
            AppLogger4.logInfo(TAG, "[loadTabMask] error: ${e.message}")
            // 失败时也显示图片，作为兜底
            tabMaskStart?.setImageResource(startDrawableRes)
            tabMaskEnd?.setImageResource(endDrawableRes)
        }
    }

    fun changeSource(source: ArrayList<String>?) {
        this.sourceFilter = source
        // The filter counts as active unless the list is null, empty or contains "all". For
        // example, ["meeting"] turns the icon the primary color, while ["all", "meeting"] leaves
        // it the default color.
        val hasFilter = !source.isNullOrEmpty() && !source.contains("all")
        filterIcon?.setTextColor(
            ResourceUtils.getColor(
                if (hasFilter) R.color.ui_theme_primary1_color else R.color.ui_common_level1_base_color
            )
        )
        tabPagerAdapter?.updateSource(source)
    }

    /**
     * 从缓存中加载标签列表
     */
    private fun loadTabListFromCache(): List<MinutesHomePageTabModel> {
        // An empty string stands for no cache. A TypeToken supplies the generic list type to the
        // parser. Any parse error, like a null result, yields an empty list, which callers treat
        // as no cache.
        val cacheJson = PreferenceUtils2.getUserStringWithDefault(PREF_HOME_TAB_LIST_CACHE, "")
        if (cacheJson.isEmpty()) {
            return emptyList()
        }
        return try {
            val type = object : com.google.gson.reflect.TypeToken<MutableList<MinutesHomePageTabModel>>() {}.type
            JsonParser2.fromJson(cacheJson, type) ?: emptyList()
        } catch (e: Exception) {
            AppLogger4.logInfo(TAG, "loadTabListFromCache error: ${e.message}")
            emptyList()
        }
    }

    /**
     * 保存标签列表到缓存
     */
    private fun saveTabListToCache(tabList: List<MinutesHomePageTabModel>) {
        // Failures are only logged, so a failed save just means the next launch starts without
        // cached tabs.
        try {
            val json = JsonParser2.toJson(tabList)
            PreferenceUtils2.putUserString(PREF_HOME_TAB_LIST_CACHE, json)
            AppLogger4.logInfo(TAG, "saveTabListToCache success, size=${tabList.size}")
        } catch (e: Exception) {
            AppLogger4.logInfo(TAG, "saveTabListToCache error: ${e.message}")
        }
    }

    /**
     * Runs asynchronously. A non-empty response always updates maxUserTagCount, but it rebuilds
     * tabs, pager, cache and label state only when the list differs, and otherwise just refreshes
     * the pages. An empty response or a failure falls back to the default tabs only when nothing
     * is shown yet, so cached or earlier tabs survive.
     */
    fun refresh() {
        AppLogger4.logInfo(TAG, "FlashHomeContentFragmentV2 refresh")
        val req = GetHomeTabListReqModel()
        AdminChecker.getHomeTabList(req, object : DDCallback<GetHomeTabListRspModel> {
            override fun onSuccess(rsp: GetHomeTabListRspModel?) {
                // A null response also counts as empty here, so the non-null assertion below is
                // reached only with a list.
                if (rsp?.tabList.isNullOrEmpty().not()) {
                    val newMaxUserTagCount = calcMaxUserTagCount(rsp!!)
                    this@FlashHomeContentFragmentV2.maxUserTagCount = newMaxUserTagCount
                    val newTabList = rsp.tabList
                    if (!isTabListEqual(tabList, newTabList)) {
                        AppLogger4.logInfo(TAG, "getHomeTabList success, tabList changed, update UI")
                        // tabList is assigned before layoutTabs and showDataListFragment, because
                        // both read it to build views and the adapter.
                        tabList = newTabList
                        layoutTabs()
                        showDataListFragment()
                        // 缓存新的tabList
                        saveTabListToCache(newTabList)
                        FlashHomeLabelFragment.updateTabList(tabList)
                        updateLabelExportGif()
                        updateLabelBorder()
                    } else {
                        AppLogger4.logInfo(TAG, "getHomeTabList success, tabList not changed")
                        tabPagerAdapter?.refreshPages()
                    }
                } else {
                    AppLogger4.logInfo(TAG, "getHomeTabList success but tabList is empty, use default tabs")
                    if (tabList.isEmpty()) {
                        loadDefaultTabs()
                    }
                }
            }

            override fun onFail(error: ErrorInfo?) {
                AppLogger4.logInfo(TAG, "getHomeTabList failed: ${error?.errorMessage()}")
                // 只要当前没有任何tab（无缓存），就加载默认tab
                if (tabList.isEmpty()) {
                    loadDefaultTabs()
                }
            }
        })
    }

    /**
     * 创建所有标签（包括最近、我的、共享）
     */
    private fun loadDefaultTabs() {
        // Three fixed tabs with status 0, so hasMatchingTab returns false for them. They are not
        // written to the cache, so the next launch still tries the server first.
        tabList = mutableListOf(
            createTabModel("noLimit", ResourceUtils.getString(R.string.dt_calendar_recent)),
            createTabModel("created", ResourceUtils.getString(R.string.and_tab_mine)),
            createTabModel("shared", ResourceUtils.getString(R.string.and_share))
        )
        layoutTabs()
        showDataListFragment()
    }

    // 展示ListFragment
    fun showDataListFragment() {
        // Reveals the switch row and the pager, then builds a new adapter. Any exception from
        // setup is logged with its stack trace, and the views stay visible.
        switchLayout?.isVisible = true
        viewPager?.isVisible = true
        runCatching {
            setupViewPager()
        }.onFailure { e ->
            AppLogger4.logInfo(TAG, "[showDataListFragment] error: ${Log.getStackTraceString(e)}")
        }
    }

    // 布局标签 Tab
    private fun layoutTabs() {
        buildTabViews()
    }

    /**
     * With four or fewer tabs, each tab gets an equal share of the screen width after 40dp of
     * margin, 40dp for a visible export button and 8dp between tabs. With five or more tabs, every
     * tab wraps its content.
     */
    private fun buildTabViews() {
        tabContainer?.removeAllViews()
        tabViews.clear()
        val tabCount = tabList.size
        val tabWidth =
            if (tabCount <= 4) {
                val screenWidth = DensityUtils.screenWidth(context)
                val tabTotal = tabList.size
                // 标签最小宽度
                val allTabWidth =
                    DensityUtils.dpToPx(
                        context,
                        60f
                    )
                // 初始化 labelExportView 后计算实际宽度
                val labelExportWidth =
                    if (labelExportView?.isVisible == true) DensityUtils.dpToPx(context, 40f) else 0
                // Worked example at density 3 on a 1080px screen with three tabs: (1080 - 120 -
                // 120 - 24 * 2) / 3 = 264px per tab.
                var baseTabWidth =
                    (screenWidth - DensityUtils.dpToPx(
                        context,
                        40f
                    ) - labelExportWidth - DensityUtils.dpToPx(
                        context,
                        8f
                    ) * (tabTotal - 1)) / tabTotal // 所有标签基础宽度计算，默认平均宽度
                // 计算是否所有 tabName 长度都不超过 baseTabWidth
                var longName = true
                val textPaint = TextPaint()
                textPaint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 14f, context?.resources?.displayMetrics
                )
                val padding = DensityUtils.dpToPx(context, 24f)
                for (t in tabList) {
                    if (textPaint.measureText(t.tabName).toInt() + padding > baseTabWidth) {
                        longName = false
                        break
                    }
                }
                if (longName) {
                    // The equal width is never less than 60dp: at density 3 a computed 150px
                    // becomes 180px.
                    if (baseTabWidth > allTabWidth) baseTabWidth else allTabWidth
                } else ViewGroup.LayoutParams.WRAP_CONTENT
            } else ViewGroup.LayoutParams.WRAP_CONTENT
        for ((idx, tab) in tabList.withIndex()) {
            val tabView = createTabView(tab)
            val params = LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            // Every tab except the first gets the same 8dp gap that the width calculation
            // subtracted.
            if (idx != 0) params.leftMargin = DensityUtils.dpToPx(context, 8f)
            tabContainer?.addView(tabView, params)
            tabViews.add(tabView)
        }
        // Reapplies the highlight at the kept position. An index past the new list's end
        // highlights no tab.
        updateTabSelection(currentTabPosition)

        // 在 buildTabViews 完成后检查是否需要显示遮罩
        tabScrollView?.post {
            updateTabMaskVisibility(tabScrollView!!)
        }
    }

    private fun createTabModel(tabId: String, tabName: String): MinutesHomePageTabModel {
        val tab = MinutesHomePageTabModel()
        tab.tabId = tabId
        tab.tabName = tabName
        tab.tabStatus = 0
        tab.tabType = 0
        tab.useServerA1MergeV2 = false
        return tab
    }

    /**
     * A click selects the tab by its id rather than by index, so the click handler always looks up
     * the tab's position in the current tabList.
     */
    private fun createTabView(tab: MinutesHomePageTabModel): TextView {
        val textView = TextView(context)
        textView.text = tab.tabName
        textView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val padding = DensityUtils.dpToPx(textView.context, 12f)
        textView.setPadding(padding, 0, padding, 0)
        textView.gravity = Gravity.CENTER
        textView.setOnClickListener { v ->
            selectTabById(tab.tabId)
            EventTracker.track("home_tab_click", mapOf("tabId" to tab.tabId))
        }
        return textView
    }

    /**
     * Builds a new adapter from the current tabList, sourceFilter and layoutStyle, and keeps one
     * page on each side alive. The old page callback is removed before the new one is added. The
     * tab at currentTabPosition is then selected again by id.
     */
    private fun setupViewPager() {
        viewPager?.let { vp ->
            tabPagerAdapter = FlashHomeTabPagerAdapter(this, tabList, sourceFilter, layoutStyle)
            vp.adapter = tabPagerAdapter
            vp.offscreenPageLimit = 1

            pageChangeCallback?.let { vp.unregisterOnPageChangeCallback(it) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Keeps the position, highlight and scroll of the tab row in step when the
                    // user swipes the pager.
                    currentTabPosition = position
                    updateTabSelection(position)
                    scrollToTab(position)
                    if (pageSwitchByUser) {
                        pageSwitchByUser = false
                    } else {
                        tabPagerAdapter?.refreshPage(position)
                    }
                }
            }
            pageChangeCallback = callback
            vp.registerOnPageChangeCallback(callback)
            // 根据 currentTabPosition 选择 tab
            if (currentTabPosition >= 0 && currentTabPosition < tabList.size) {
                selectTabById(tabList[currentTabPosition].tabId)
            } else {
                AppLogger4.logInfo(TAG, "setupViewPager: invalid currentTabPosition=$currentTabPosition, use first tab")
            }
        }
    }

    /**
     * Forwards to the current page only while currentTabPosition is a valid index into tabList.
     */
    fun listFragmentScrollToTop() {
        if (currentTabPosition >= 0 && currentTabPosition < tabList.size) {
            (childFragmentManager.findFragmentByTag("f${tabPagerAdapter?.getItemId(currentTabPosition)}") as? FlashDataListFragmentV2)?.listFragmentScrollToTop()
        } else {
            AppLogger4.logInfo(TAG, "listFragmentScrollToTop: invalid currentTabPosition=$currentTabPosition")
        }
    }

    /**
     * Uses the same bounds check and fragment lookup as listFragmentScrollToTop.
     */
    fun onRefreshFinish() {
        if (currentTabPosition >= 0 && currentTabPosition < tabList.size) {
            (childFragmentManager.findFragmentByTag("f${tabPagerAdapter?.getItemId(currentTabPosition)}") as? FlashDataListFragmentV2)?.onRefreshFinish()
        } else {
            AppLogger4.logInfo(TAG, "onRefreshFinish: invalid currentTabPosition=$currentTabPosition")
        }
    }

    /**
     * Moves the pager and also sets the position and highlight here, not only in the page
     * callback. An unknown id changes nothing.
     */
    private fun selectTabById(tabId: String) {
        val idx = tabList.indexOfFirst { it.tabId == tabId }
        if (idx >= 0) {
            viewPager?.setCurrentItem(idx)
            currentTabPosition = idx
            updateTabSelection(currentTabPosition)
        } else {
            AppLogger4.logInfo(TAG, "onTabClicked: tab not found, tabId=$tabId")
        }
    }

    /**
     * Bolds the selected tab and gives it the highlight background, and resets every other tab. A
     * position outside tabViews leaves all tabs unselected.
     */
    private fun updateTabSelection(position: Int) {
        tabViews.forEachIndexed { idx, v ->
            val selected = idx == position
            v.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            v.background = if (selected) ResourceUtils.getDrawable(
                R.drawable.bg_flash_common_fg_z2_1000
            ) else null
        }
    }

    /**
     * Centres the tab in the scroller, clamped at 0. For example, a tab with left 600 and width
     * 200 in a 1000px scroller gives 600 - 500 + 100 = 200. If either view has no width yet, the
     * scroll waits until after layout.
     */
    private fun scrollToTab(position: Int) {
        val tv = tabViews.getOrNull(position)
        val scroller = tabScrollView ?: return
        if (tv != null) {
            if (tv.width <= 0 || scroller.width <= 0) {
                tv.post {
                    scroller.smoothScrollTo(
                        (tv.left - scroller.width / 2 + tv.width / 2).coerceAtLeast(0), 0
                    )
                    updateTabMaskVisibility(scroller)
                }
            } else {
                val scrollX = tv.left - scroller.width / 2 + tv.width / 2
                scroller.smoothScrollTo(scrollX.coerceAtLeast(0), 0)
                updateTabMaskVisibility(scroller)
            }
        }
    }

    /**
     * When a tag is busy, the export button is made INVISIBLE rather than GONE, so it keeps its
     * slot while the loading image shows. The GIF is created once and picks its theme at that
     * moment. An inactive activity skips the loading but keeps the visibility change. Any
     * Throwable during decoding is caught and logged.
     */
    private fun updateLabelExportGif() {
        val hasMatching = hasMatchingTab()
        AppLogger4.logInfo(TAG, "[loadLabelExportGif] hasMatchingTab: $hasMatching")

        if (hasMatching) {
            // 有标签状态为 1 或 2，显示 loadingView
            exportLoadingView?.visibility = View.VISIBLE
            labelExportView?.visibility = View.INVISIBLE

            val activity = DensityUtils.getActivity(context)
            if (!DensityUtils.isActivityActive(activity)) {
                AppLogger4.logInfo(TAG, "[loadLabelExportGif] activity not active")
                return
            }

            try {
                if (loadingGifDrawable == null) {
                    val isDarkMode = ThemeHelper.isDarkMode()
                    val gifRes = if (isDarkMode) R.drawable.label_export_loading_dark else R.drawable.label_export_loading
                    loadingGifDrawable = GifDrawable(activity!!.resources, gifRes)
                    exportLoadingView?.setImageDrawable(loadingGifDrawable)
                    AppLogger4.logInfo(TAG, "[loadLabelExportGif] GIF loaded successfully, isDarkMode: ${ThemeHelper.isDarkMode()}")
                }
            } catch (e: Throwable) {
                AppLogger4.logInfo(TAG, "[loadLabelExportGif] error: ${e.message}")
            }
        } else {
            // 否则显示 labelExportView
            exportLoadingView?.visibility = View.GONE
            labelExportView?.visibility = View.VISIBLE
            AppLogger4.logInfo(TAG, "[loadLabelExportGif] show export button, hide loading gif")
        }
    }

    /**
     * Starts or stops the label fragment's border animation from the same hasMatchingTab check as
     * the export GIF, so the two always agree.
     */
    private fun updateLabelBorder() {
        val hasMatching = hasMatchingTab()
        AppLogger4.logInfo(TAG, "[loadLabelBorder] hasMatchingTab: $hasMatching")
        if (hasMatching) {
            FlashHomeLabelFragment.startBorderAnimation()
            AppLogger4.logInfo(TAG, "[loadLabelBorder] start border animation")
        } else {
            FlashHomeLabelFragment.stopBorderAnimation()
            AppLogger4.logInfo(TAG, "[loadLabelBorder] stop border animation")
        }
    }
}
