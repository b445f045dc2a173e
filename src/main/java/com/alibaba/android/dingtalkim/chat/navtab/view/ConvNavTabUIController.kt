/*
 * Drives a conversation tab bar and its content area for an activity, keeping the UI in step with
 * a ViewModel's navState. The constructor registers the controller as a lifecycle observer.
 * onCreate builds the view, tab layout and fragment managers and the ViewModel, then sends each
 * navState emission through applyNavState. applyNavState updates the tab buttons, shows either the
 * OneBox placeholder or a fragment, and tells the listener whether the message tab is active. Tab
 * taps become SwitchTab actions sent back to the ViewModel. cleanUp runs at most once and releases
 * the observers and helpers.
 */
package com.alibaba.android.dingtalkim.chat.navtab.view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.dingtalkim.chat.navtab.ConvNavTabViewModel
import com.alibaba.android.dingtalkim.chat.navtab.ConvNavTabViewModelFactory
import com.google.android.material.tabs.TabLayout
import unnamed.ControlTracker
import unnamed.ConvNavTab
import unnamed.ConvNavTabAction
import unnamed.ConvNavTabFragmentManager
import unnamed.ConvNavTabInitParam
import unnamed.ConvNavTabState
import unnamed.ConvNavTabViewBinding
import unnamed.ConvNavTabViewManager
import unnamed.DisplayUtils
import unnamed.FeatureSwitch2
import unnamed.Logger

/**
 * 会话导航 tab 视图控制器
 */
class ConvNavTabUIController @JvmOverloads constructor(
    activity: AppCompatActivity?,
    private val initParam: ConvNavTabInitParam,
    private val viewBinding: ConvNavTabViewBinding? = null,
    private val lifecycleOwner: LifecycleOwner? = activity,
    private val viewModelStoreOwner: ViewModelStoreOwner? = activity,
    private val removeFragmentsOnRelease: Boolean = false,
) : DefaultLifecycleObserver {

    // UI 核心工具（外部不应直接访问）
    private lateinit var viewModel: ConvNavTabViewModel
    /**
     * These are set only in onCreate, and only when an activity is present; cleanUp checks the
     * ViewModel, tab layout manager and fragment manager with isInitialized before using them.
     */
    private lateinit var viewManager: ConvNavTabViewManager
    private lateinit var tabLayoutManager: ConvNavTabTabLayoutManager
    private lateinit var fragmentManager: ConvNavTabFragmentManager

    /** Tab 切换监听器 — 通知 MessageTab 的可见性变化（ChatWindow 特有回调） */
    interface OnTabSwitchListener {
        /**
         * Receives the result of isMessageTabActive, on each resume and after each fully applied
         * state.
         */
        fun onTabSwitch(messageTabVisible: Boolean)
    }

    /** 外部注册的 Tab 切换监听器 */
    private var tabSwitchListener: OnTabSwitchListener? = null

    /** 标记当前实例是否已销毁（幂等释放保护） */
    private var destroyed = false

    /**
     * Holds the last applied tab ids, each paired with its web url (null for other tabs), plus the
     * selected id; applyNavState uses them to skip unchanged states, and setting them to null
     * forces the next state to be applied in full.
     */
    private var selectedTabs: List<Pair<String, String?>>? = null
    private var selectedTabId: String? = null

    /**
     * Cleared in cleanUp, so a later onCreate returns early and builds nothing.
     */
    private var currentActivity: AppCompatActivity? = activity

    // ========== 资源清理 ==========

    /**
     * 彻底清理所有资源：观察者、UI、Fragment 等。
     * 幂等：多次调用不会重复执行。
     */
    fun cleanUp(owner: LifecycleOwner?) {
        // The flag is set before any release, so a destroy() followed by onDestroy releases only
        // once.
        if (destroyed) return
        destroyed = true
        Logger.e("ConvNavTabUIController", "destroyed, cleaning up")
        // Observers are removed only for the owner passed in; with a null owner, this step and the
        // lifecycle unregistration are skipped.
        if (::viewModel.isInitialized && owner != null) {
            viewModel.navState.removeObservers(owner)
        }
        if (::tabLayoutManager.isInitialized) {
            tabLayoutManager.release()
        }
        if (::fragmentManager.isInitialized) {
            fragmentManager.setVisible(removeFragmentsOnRelease)
        }
        if (owner != null) {
            owner.lifecycle.removeObserver(this)
        }
        currentActivity = null
    }

    /** 手动销毁 */
    fun destroy() {
        // lifecycleOwner defaults to the activity when the caller does not pass one.
        cleanUp(lifecycleOwner)
    }

    // ========== 公开 API ==========

    /**
     * 按 tabId 切换到对应的 tab
     */
    fun switchToConvNavTab(tabId: String?) {
        Logger.e("ConvNavTabUIController","switchConvNavTabByTabId, tabId: $tabId")
        val navState = viewModel.navState.value
        // Nothing is dispatched while no state or list exists yet.
        val nav = navState?.model?.list ?: return
        // With tabs [A, B, C], tabId "B" gives index 1; an id that matches no tab gives -1, and
        // SwitchTab(-1) is still dispatched.
        val index = nav.indexOfFirst { it.tabId == tabId }
        viewModel.dispatch(ConvNavTabAction.SwitchTab(index))
    }

    /**
     * 更新初始化参数并通知 viewModel；resetSelection 为 true 时先隐藏当前 Fragment
     */
    fun updateInitParam(newParam: ConvNavTabInitParam, resetSelection: Boolean) {
        Logger.e("ConvNavTabUIController", "updateInitParam called, newParam: $newParam, resetSelection: $resetSelection")
        if (!::viewModel.isInitialized) {
            Logger.e("ConvNavTabUIController", "updateInitParam failed: viewModel not initialized yet")
            return
        }
        // Clear cache when parameters update
        selectedTabs = null
        selectedTabId = null
        // Hiding first keeps the old content off screen while the new state is on its way.
        if (resetSelection) fragmentManager.hideCurrent()
        viewModel.dispatch(ConvNavTabAction.UpdateParam(newParam, resetSelection))
    }

    /**
     * 根据当前选中的 Tab 通知外部监听器 MessageTab 是否处于激活状态
     */
    fun updateChatWindowFocusState() {
        val isMessageTabActive = isMessageTabActive()
        if (isMessageTabActive) {
            Logger.e("ConvNavTabUIController", "chatWindow resumed: MessageTab active")
        } else {
            Logger.e("ConvNavTabUIController", "ChatWindow paused: other Tab active")
        }
        tabSwitchListener?.onTabSwitch(isMessageTabActive)
    }

    // ========== 内部实现 ==========

    private fun applyNavState(state: ConvNavTabState?) {
        // A null state or a single default tab means there is no tab bar; isMessageTabActive
        // reports true for both cases.
        val validTabPosition = state != null && !state.isSingleDefaultTab
        if (!validTabPosition) {
            updateChatWindowFocusState()
            hideAll()
            return
        }

        // 更新顶部 tab 按钮
        viewManager.hideNavTabAndViews()
        tabLayoutManager.updateTabs(state.model.list, state.selectedTabPosition)

        // 更新内容区域
        val activeTab = state.model.list.getOrNull(state.selectedTabPosition)

        // tab 列表与选中项均未变化时跳过
        val currentTabs = state.model.list.map { it.tabId to (it as? ConvNavTab.WebTab)?.url }
        // The skip only happens when the feature switch is on; when it returns here, the listener
        // is not notified.
        if (FeatureSwitch2.isAgentTaskStatusBarEnabled() && selectedTabs == currentTabs && selectedTabId == activeTab?.tabId) {
            return
        }
        selectedTabs = currentTabs
        selectedTabId = activeTab?.tabId

        when (activeTab) {
            is ConvNavTab.MessageTab -> {
                // The fragment is hidden but kept by the manager, so switching back can reuse it.
                viewManager.showOneBoxPlaceholder()
                // Fragment manager cache, but hide it
                fragmentManager.hideCurrent()
            }
            is ConvNavTab.WebTab, is ConvNavTab.NativeTab -> {
                viewManager.showConvContainer()
                fragmentManager.selectTab(activeTab)
            }
            null -> {
                // 空状态降级兜底：展示会话首页（OneBox），并隐藏 Tab 栏
                hideAll()
            }
        }

        // Runs after the fragment switch, so listeners see the new selection.
        updateChatWindowFocusState()
    }

    /**
     * 当前是否处于 MessageTab 激活状态。
     * - ConvNavTab 禁用/退化为单一默认会话时，始终返回 true（默认消息页生效）；
     * - 仅当已挂载 ConvNavTab 且选中项不是 MessageTab 时返回 false。
     *
     * 供 [updateChatWindowFocusState] 使用。
     *
     * null 安全：ViewModel 可能尚未初始化。
     */
    fun isMessageTabActive(): Boolean {
        // Before onCreate this reports true, so the default message page counts as active.
        if (!::viewModel.isInitialized) return true
        val res = viewModel.navState.value
        // With list [Message, Web], position 1 gives false; position 5 gives null from getOrNull,
        // which also gives false.
        return res == null ||
            res.isSingleDefaultTab ||
            res.model.list.getOrNull(res.selectedTabPosition) is ConvNavTab.MessageTab
    }

    /**
     * Clears the skip cache, shows the placeholder, hides the current fragment and hides the tab
     * bar.
     */
    fun hideAll() {
        selectedTabs = null
        selectedTabId = null
        Logger.e("ConvNavTabUIController", "no nav, hide all")

        viewManager.restoreHiddenViews()
        viewManager.showOneBoxPlaceholder()
        fragmentManager.hideCurrent()

        // Hide the top nav tab bar physically
        tabLayoutManager.hide()
    }

    // ========== TabListener 内部实现 ==========

    private val tabListener = object : ConvNavTabTabLayoutManager.TabListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) return
            val index = tab.position
            val data = viewModel.navState.value
            // A selection that already matches the state, for example one made while applying it,
            // is neither tracked nor dispatched.
            if (data?.selectedTabPosition != index) {
                val t = viewModel.navState.value?.model?.list?.get(index)
                if (t != null) {
                    val params = hashMapOf(
                        "tab_id" to t.tabId,
                        "tab_name" to t.tabName
                    )
                    ControlTracker.getInstance().ctrlClicked("user_switch_conv_tab", params)
                }
                // The state change then comes back through navState and applyNavState.
                viewModel.dispatch(ConvNavTabAction.SwitchTab(index))
            }
            // The keyboard is hidden on every selection event, even when no switch is dispatched.
            DisplayUtils.hideSoftInput(currentActivity, viewManager.navTabLayout)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        // A double tap on the selected tab reloads the current fragment.
        override fun onTabDoubleReselected() {
            fragmentManager.refreshCurrent()
            DisplayUtils.hideSoftInput(currentActivity, viewManager.navTabLayout)
        }
    }

    /**
     * Property initializers run in order, so tabListener exists here; if the lifecycle is already
     * past CREATED, addObserver calls onCreate synchronously, and onCreate uses tabListener.
     */
    init {
        // 注册生命周期
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    // ========== DefaultLifecycleObserver ==========

    override fun onCreate(owner: LifecycleOwner) {
        // With no activity, none of the lateinit fields are set.
        val activity = currentActivity ?: return
        Logger.e("ConvNavTabUIController", "ConvNavTabUIController created and observing lifecycle")

        viewManager = ConvNavTabViewManager(activity, initParam, viewBinding)
        tabLayoutManager = ConvNavTabTabLayoutManager(viewManager.navTabLayout, tabListener)
        fragmentManager = ConvNavTabFragmentManager(
            activity.supportFragmentManager,
            viewManager.tabFragmentContainer.id,
            fragmentTagPrefix = viewBinding?.fragmentTagPrefix ?: "TAG_"
        )

        val factory = ConvNavTabViewModelFactory(initParam)
        // Owners that share the same store get the same ViewModel instance.
        val storeOwner: ViewModelStoreOwner = viewModelStoreOwner ?: activity
        viewModel = ViewModelProvider(storeOwner, factory).get(ConvNavTabViewModel::class.java)

        // LiveData delivers the current value when the owner becomes active, so the UI also covers
        // state that existed before this observer was added.
        viewModel.navState.observe(lifecycleOwner ?: activity) { state ->
            applyNavState(state)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        Logger.e("ConvNavTabUIController", "lifecycle onResume, updateChatWindowFocusState")
        // Recomputes the message-tab flag each time the screen resumes.
        updateChatWindowFocusState()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cleanUp(owner)
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    fun setOnTabSwitchListener(listener: OnTabSwitchListener?) {
        tabSwitchListener = listener
    }

    companion object
}
