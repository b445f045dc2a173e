/*
 * Drives a settings panel that shows the clock, the battery state, app-mode choices, an
 * offline-task card and entries for exit, memory and more settings, and it can highlight parts of
 * itself under a guide overlay. The fragment runs in two usages chosen by the "arg_usage_mode"
 * argument. The full usage looks up the offline task handler, registers as a view control and
 * listener and reacts to clicks. The device-connection usage only watches battery and power saving
 * and leaves most controls disabled. Views are bound in initView and listeners registered in
 * onViewCreated, then every registration is undone in onDestroyView.
 */
package com.alibaba.android.sharpeyes.fragment.setting

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.sharpeyes.SharpEyesExitHandler
import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.dialog.CommonConfirmDialog
import com.alibaba.android.sharpeyes.dialog.SharpEyesMemoryDialog
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.idl.model.OfflineTaskRecordModel
import com.alibaba.android.sharpeyes.idl.sync.model.PermissionPushModel
import com.alibaba.android.sharpeyes.manager.ModeStateManager
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler
import com.alibaba.android.sharpeyes.session.handler.ExpressionState
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.session.handler.OfflineTaskHandler
import com.alibaba.android.sharpeyes.session.handler.ReminderEmoji
import com.alibaba.android.sharpeyes.session.handler.TransientExpression
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import com.alibaba.android.sharpeyes.utils.BatteryMonitor
import com.alibaba.android.sharpeyes.widget.CapsuleDrawable
import com.alibaba.android.sharpeyes.widget.GuideHighlightOverlay
import com.alibaba.android.sharpeyes.widget.SettingTaskCardDrawable
import com.alibaba.dingtalk.dock.common.IObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.R
import unnamed.FlashSessionService
import unnamed.MainHandler
import unnamed.ResourceUtils
import unnamed.SeLogger
import unnamed.SkinResources
import unnamed.SkinViewHelper
import unnamed.UiAnalytics

/**
 * SharpEyes 设置面板：模式切换、电量、时间与离线任务入口
 */
class SharpEyesSettingEndFragment : BaseFragment(), IViewControl, BatteryMonitor.BatteryListener,
    OfflineTaskHandler.TaskPushListener {

    companion object {
        const val TAG = "SharpEyesSettingEndFragment"

        /**
         * 设备连接模式下使用的实例
         */
        @JvmStatic
        fun newInstance(): SharpEyesSettingEndFragment {
            // Sets "arg_usage_mode" to 1, which is the only value isDeviceConnectionMode accepts.
            // A fragment built without this factory has no arguments and runs in the full usage.
            val fragment = SharpEyesSettingEndFragment()
            val args = Bundle()
            args.putInt("arg_usage_mode", 1)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Held in a field so that onDestroyView can unregister the same instance that
     * registerListeners registered.
     */
    private val powerSavingObserver = IObserver<Boolean> { value ->
        onPowerSavingChanged(value)
    }

    /**
     * Formats the clock as a 24-hour "HH:mm" string. The locale is read once, when the fragment is
     * constructed.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Runs itself again every 60 seconds, so the chain keeps going until onDestroyView removes it.
     * startTimeTicker removes any pending run before it posts, so only one chain exists at a time.
     */
    private val timeTicker = object : Runnable {
        override fun run() {
            updateTimeText()
            MainHandler.get().postDelayed(this, 60000L)
        }
    }
    /**
     * May be called off the main thread, so onModeChanged moves the update onto the main handler
     * before touching views.
     */
    private val modeObserver = IObserver<ModeStateManager.AppMode> { mode -> onModeChanged(mode) }

    private var panelRoot: View? = null
    private var endButton: View? = null
    private var flashLayout: View? = null
    private var appModeContainer: LinearLayout? = null
    private var offlineTaskHandler: OfflineTaskHandler? = null
    private var batteryLayout: View? = null
    private var batteryIcon: ImageView? = null
    private var timeView: TextView? = null
    private var memoryIcon: View? = null
    private var offlineTaskLayout: ConstraintLayout? = null
    private var offlineTaskTitle: TextView? = null
    private var offlineTaskSubtitle: TextView? = null
    private var moreSettingView: View? = null
    private var guideOverlay: GuideHighlightOverlay? = null
    /**
     * A mode set from outside, for example by a guide, through setOverrideMode. While it is
     * non-null it wins over currentMode for highlighting, and it is cleared in onDestroyView.
     */
    private var overrideMode: ModeStateManager.AppMode? = null
    /**
     * When true, refreshPanelAlpha disables the panel's controls.
     */
    private var panelExpanded = false
    /**
     * When false and no override is set, refreshModeItems highlights no mode at all.
     */
    private var modeSelectable = true
    /**
     * True only after registerListeners completes its full-usage branch. It guards the matching
     * unregistration in onDestroyView.
     */
    private var callbacksRegistered = false
    private var batteryRegistered = false
    private var charging = false
    private var powerSaving = false
    /**
     * Holds -1 until the first reading. Any value below 100 selects a not-full battery icon.
     */
    private var batteryLevel = -1
    private var currentMode: ModeStateManager.AppMode = ModeStateManager.AppMode.NORMAL
    /**
     * Its order matches the order of the child views in appModeContainer, so an index into this
     * list also indexes the container.
     */
    private var appModes: List<ModeStateManager.AppMode> = emptyList()
    private var taskCardDrawable: SettingTaskCardDrawable? = null

    private fun onModeChanged(mode: ModeStateManager.AppMode) {
        MainHandler.get().post {
            setCurrentMode(mode)
        }
    }

    /**
     * The index comes from the click listener set in createModeItemView. The item is highlighted
     * at once, before applyMode closes the panel and sets the shared mode.
     */
    private fun onModeItemClicked(index: Int, view: View) {
        val mode = appModes[index]
        setCurrentMode(mode)
        applyMode(mode)
    }

    private fun onOfflineTaskClicked(view: View) {
        UiAnalytics.track("sharpeyes_ui_setting_click_offline_task")
        enterOfflineTaskPage()
    }

    private fun onEndClicked(view: View) {
        UiAnalytics.track("sharpeyes_ui_setting_click_end")
        confirmExitSharpEyes()
    }

    private fun onMemoryClicked(view: View) {
        UiAnalytics.track("sharpeyes_ui_setting_click_memory")
        SharpEyesMemoryDialog.show(childFragmentManager)
    }

    /**
     * Sends onEnterSecondPage with type 1 to every view control registered with
     * FlashSessionService. In the full usage that includes this fragment. If the service is not
     * found, nothing happens.
     */
    private fun onSceneEntryClicked(view: View) {
        UiAnalytics.track("sharpeyes_ui_setting_click_scene_entry")
        val handler = SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
        handler?.viewControls?.values?.forEach { it.onEnterSecondPage(1, Bundle()) }

    }

    private fun onMoreClicked(view: View) {
        UiAnalytics.track("sharpeyes_ui_setting_click_more")
        // The dialog is shown on the activity's fragment manager, not this fragment's. If the
        // fragment is detached, null is passed.
        SharpEyesMoreSettingDialogFragment.show(activity?.supportFragmentManager)
    }

    private fun onPowerSavingChanged(enabled: Boolean?) {
        // A null value counts as power saving being off.
        powerSaving = enabled == true
        updateBatteryIcon()
    }

    override fun getLayoutId(): Int {
        return R.layout.sharpeyes_fragment_setting_end
    }

    /**
     * Stores the latest reading and redraws the icon. No main-thread hop is made here.
     */
    override fun onBatteryStatusChanged(isCharging: Boolean, level: Int) {
        charging = isCharging
        batteryLevel = level
        updateBatteryIcon()
    }

    /**
     * The offline task handler must be looked up before registerListeners and initData, since both
     * use it. In device-connection mode it stays null, so no task listener is added and the task
     * card is never filled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isDeviceConnectionMode()) {
            offlineTaskHandler = SharpEyesSessionManager.getInstance().findService(OfflineTaskHandler::class.java)
        }
        initView()
        registerListeners()
        if (!isDeviceConnectionMode()) {
            initData()
        }
        if (isDeviceConnectionMode()) {
            refreshPanelAlpha()
        }
        UiAnalytics.track(if (isDeviceConnectionMode()) "sharpeyes_ui_device_connection_setting_show" else "sharpeyes_ui_setting_show")
    }

    /**
     * Undoes what onViewCreated set up. The two flags make unregistration happen only for
     * registrations that actually took place. The power-saving observer is unregistered without a
     * check because registerListeners always adds it.
     */
    override fun onDestroyView() {
        overrideMode = null
        UiAnalytics.track(if (isDeviceConnectionMode()) "sharpeyes_ui_device_connection_setting_close" else "sharpeyes_ui_setting_close")
        taskCardDrawable?.let { it.release() }
        taskCardDrawable = null
        MainHandler.get().removeCallbacks(timeTicker)
        if (batteryRegistered) {
            BatteryMonitor.get(ResourceUtils.appContext()).removeListener(this)
            batteryRegistered = false
        }
        SharpEyesMainUIController.getInstance().powerSavingEnabledObservable.unregist(powerSavingObserver)

        if (callbacksRegistered) {
            val handler = SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
            handler?.removeViewControl(this)
            offlineTaskHandler?.removeTaskPushListener(this)
            SharpEyesMainUIController.getInstance().modeStateManager.appMode.unregist(modeObserver)
            callbacksRegistered = false
        }
        super.onDestroyView()
    }

    /**
     * The passed list is only logged. onUpdateTaskInfo reads the current tasks from the handler
     * again on the main thread.
     */
    override fun onTaskListChange(tasks: List<OfflineTaskRecordModel>) {
        SeLogger.log(TAG, "[onTaskListChange] tasks count=${tasks.size}")
        MainHandler.get().post {
            onUpdateTaskInfo()
        }
    }

    /**
     * Keeps only tasks with status 0 or 4 and picks texts from them. Example: statuses [0, 4, 2]
     * give two active tasks, one running and one waiting, so the title is the in-progress count
     * (1) and the subtitle the waiting count (1). A single active task with status 4 also falls
     * into that count branch, with counts 0 and 1.
     */
    override fun onUpdateTaskInfo() {
        SeLogger.log(TAG, "onUpdateTaskInfo")
        super<IViewControl>.onUpdateTaskInfo()
        // A missing handler or a null task list leaves the card as it was.
        val handler = offlineTaskHandler ?: return
        val tasks = handler.getTasks() ?: return
        // 状态 0：进行中；状态 4：等待用户回复
        val activeTasks = tasks.filter {
            it.taskStatus == 0 || it.taskStatus == 4
        }
        // The card is expanded only when at least one task is active.
        setOfflineTaskActive(activeTasks.isNotEmpty())
        val accentColor = getSelectedTextColor()
        val normalColor = getNormalTextColor()
        offlineTaskTitle?.maxLines = 1
        offlineTaskSubtitle?.maxLines = 1
        offlineTaskSubtitle?.visibility = View.VISIBLE
        if (activeTasks.isEmpty()) {
            val title = getString(R.string.sharpeyes_task_empty_title)
            val subtitle = getString(R.string.sharpeyes_task_empty_subtitle)
            setOfflineTaskTexts(title, subtitle, normalColor, normalColor)
            return
        }
        val running = activeTasks.filter { it.taskStatus == 0 }
        val waiting = activeTasks.filter { it.taskStatus == 4 }
        // 仅有一个任务且正在进行时展示其名称与进度
        val singleRunningTask = activeTasks.singleOrNull()?.takeIf { it.taskStatus == 0 }
        if (singleRunningTask != null) {
            val name = singleRunningTask.taskName ?: ""
            // A null progress is shown as "0".
            val progress = singleRunningTask.taskProgress ?: "0"
            val subtitle = getString(R.string.sharpeyes_task_completed_progress, progress)
            setOfflineTaskTexts(name, subtitle, accentColor, normalColor)
        } else {
            val title = getString(R.string.sharpeyes_tasks_in_progress, running.size)
            val subtitle = getString(R.string.sharpeyes_tasks_waiting_reply, waiting.size)
            setOfflineTaskTexts(title, subtitle, accentColor, normalColor)
        }
    }

    /**
     * Binds views from the inflated layout and then fills them. adjustGuideOverlayMargin runs
     * after guideOverlay is found, and populateModeItems after appModeContainer is found, because
     * both read those fields.
     */
    fun initView() {
        panelRoot = view?.findViewById(R.id.setting_panel_root)
        endButton = view?.findViewById(R.id.tv_end_sharpeyes)
        view?.findViewById<TextView>(R.id.tv_end_sharpeyes_text)?.text = getReturnLabel()
        flashLayout = view?.findViewById(R.id.setting_flash_layout)
        timeView = view?.findViewById(R.id.tv_setting_time)
        batteryLayout = view?.findViewById(R.id.ll_battery)
        batteryIcon = view?.findViewById(R.id.iv_battery_icon)
        memoryIcon = view?.findViewById(R.id.ic_memory)
        offlineTaskLayout = view?.findViewById(R.id.offline_task_layout)
        offlineTaskTitle = view?.findViewById(R.id.offline_task_title)
        offlineTaskSubtitle = view?.findViewById(R.id.offline_task_subtitle)
        // A card drawable is created only when the task layout exists and has a context. Otherwise
        // the layout keeps its own background, and setOfflineTaskActive and applySkin do nothing.
        taskCardDrawable = offlineTaskLayout?.context?.let { ctx ->
            offlineTaskLayout?.let { SettingTaskCardDrawable(ctx) }
        }
        if (taskCardDrawable != null) {
            offlineTaskLayout?.background = taskCardDrawable
        }
        appModeContainer = view?.findViewById(R.id.app_mode_container)
        moreSettingView = view?.findViewById(R.id.tv_more_setting)
        guideOverlay = view?.findViewById(R.id.guide_highlight_overlay)
        adjustGuideOverlayMargin()
        startTimeTicker()
        refreshBatteryState()
        populateModeItems()
        endButton?.setOnClickListener { onEndClicked(it) }
        memoryIcon?.setOnClickListener { onMemoryClicked(it) }
        // Scene entry and offline task clicks are wired only in the full usage. In
        // device-connection mode these views are also disabled by refreshPanelAlpha.
        if (!isDeviceConnectionMode()) {
            flashLayout?.setOnClickListener { onSceneEntryClicked(it) }
        }
        moreSettingView?.setOnClickListener { onMoreClicked(it) }
        if (!isDeviceConnectionMode()) {
            offlineTaskLayout?.setOnClickListener { onOfflineTaskClicked(it) }
        }
    }

    fun initData() {
        onUpdateTaskInfo()
    }

    /**
     * Battery and power saving are watched in both usages. The view-control, task-push and
     * app-mode registrations, and the flag that guards their removal, happen only in the full
     * usage.
     */
    fun registerListeners() {
        BatteryMonitor.get(ResourceUtils.appContext()).addListener(this)
        batteryRegistered = true
        SharpEyesMainUIController.getInstance().powerSavingEnabledObservable.regist(powerSavingObserver, true)
        if (isDeviceConnectionMode()) {
            return
        }
        val handler = SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
        handler?.addViewControl(this)
        offlineTaskHandler?.addTaskPushListener(this)
        SharpEyesMainUIController.getInstance().modeStateManager.appMode.regist(modeObserver)
        callbacksRegistered = true
    }

    /**
     * 切换模式：若挂在父 Fragment 中，先关闭面板，待本页面 detach 后再设置模式
     */
    fun applyMode(targetMode: ModeStateManager.AppMode) {
        // Hosted in a parent: a non-recursive lifecycle callback waits for this fragment to
        // detach, then unregisters itself and posts the mode change to the main handler.
        // onBackPressed then removes the fragment. Without a parent, the mode is set at once.
        val fragmentManager = parentFragment?.childFragmentManager
        if (fragmentManager != null) {
            fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
                    // Other fragments of the same manager also detach through this callback, so it
                    // acts only on this instance.
                    if (fragment === this@SharpEyesSettingEndFragment) {
                        fm.unregisterFragmentLifecycleCallbacks(this)
                        MainHandler.get().post {
                            SharpEyesMainUIController.getInstance().modeStateManager.appMode.set(targetMode)
                        }
                    }
                }
            }, false)
            onBackPressed()
            return
        }
        SharpEyesMainUIController.getInstance().modeStateManager.appMode.set(targetMode)
    }

    /**
     * Once the flag is set, later calls exit at once with no dialog. The flag is set right after
     * the dialog is shown, whichever button is pressed, so the dialog appears at most once while
     * the flag stays set.
     */
    fun confirmExitSharpEyes() {
        val hasShownNearbyDialog = SharpEyesSetting.HAS_SHOWN_RETURN_DINGTALK_CONFIRM
        if (hasShownNearbyDialog.get()) {
            finishSharpEyes()
            return
        }
        // Without a context no dialog can be built, so nothing happens and the flag stays unset.
        val context = context ?: return
        val icon = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.dimen_134),
                resources.getDimensionPixelSize(R.dimen.dimen_108)
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.sharpeyes_img_dialog_nearby)
        }
        // The "common" skin style is applied to the icon only when that skin exists.
        val skinRes = SkinResources.findSkin("common")?.getStyle()
        if (skinRes != null) {
            SkinViewHelper.applyStyle(icon, skinRes)
        }
        CommonConfirmDialog.Builder(context)
            .setTitle(R.string.sharpeyes_return_dingtalk_confirm_title)
            .setMessage(R.string.sharpeyes_return_dingtalk_confirm_message)
            .setContentView(icon)
            .setNegativeButton(R.string.sharpeyes_return_dingtalk_confirm_ack, null)
            .setPositiveButton(getReturnLabel()) { _, _ ->
                finishSharpEyes()
            }
            .show()
        hasShownNearbyDialog.set(true)
    }

    /**
     * An activity that implements SharpEyesExitHandler handles the exit itself. Otherwise the
     * session is stopped, the activity finished and the controller told that the session is gone,
     * in that order.
     */
    fun finishSharpEyes() {
        val activity = activity
        if (activity is SharpEyesExitHandler) {
            activity.exitSharpEyes()
        } else {
            SharpEyesSessionManager.getInstance().stopSharpEyes()
            getActivity()?.finish()
            SharpEyesMainUIController.getInstance().onSessionDestroy()
        }
    }

    /**
     * Reads the current battery and power-saving state directly, so the icon is right before any
     * listener callback arrives.
     */
    fun refreshBatteryState() {
        val monitor = BatteryMonitor.get(ResourceUtils.appContext())
        charging = monitor.isCharging
        batteryLevel = monitor.level
        powerSaving = SharpEyesMainUIController.getInstance().isPowerSavingEnabled()
        updateBatteryIcon()
    }

    fun startTimeTicker() {
        updateTimeText()
        MainHandler.get().removeCallbacks(timeTicker)
        MainHandler.get().postDelayed(timeTicker, 60000L)
    }

    fun updateTimeText() {
        timeView?.text = timeFormat.format(Date())
    }

    /**
     * The first matching branch wins, so power saving takes priority over charging. Example: power
     * saving on, not charging, level 100 gives the full power-saving icon. The initial level of -1
     * gives the not-full icon.
     */
    fun updateBatteryIcon() {
        val resId = when {
            powerSaving && charging -> R.drawable.sharpeyes_battery_in_charge_power_saving
            powerSaving && batteryLevel >= 100 -> R.drawable.sharpeyes_battery_full_power_saving
            powerSaving -> R.drawable.sharpeyes_battery_not_full_power_saving
            charging -> R.drawable.sharpeyes_battery_in_charge
            batteryLevel >= 100 -> R.drawable.sharpeyes_battery_full
            else -> R.drawable.sharpeyes_battery_not_full
        }
        batteryIcon?.setImageResource(resId)
    }

    /**
     * Negative margins make the overlay reach one dimen_16 beyond its parent on each side. This
     * applies only when the overlay sits in a FrameLayout.
     */
    fun adjustGuideOverlayMargin() {
        val margin = resources.getDimensionPixelSize(R.dimen.dimen_16)
        val layoutParams = guideOverlay?.layoutParams as? FrameLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.setMargins(-margin, -margin, -margin, -margin)
            guideOverlay?.layoutParams = layoutParams
        }
    }

    /**
     * Rebuilds one item per mode with equal weight, so the items share the row width. Every item
     * after the first gets a start gap. The current shared mode is then highlighted, and analytics
     * are reported only in the full usage.
     */
    fun populateModeItems() {
        appModes = listOf(
            ModeStateManager.AppMode.DO_NOT_DISTURB,
            ModeStateManager.AppMode.NORMAL,
            ModeStateManager.AppMode.SLEEP
        )
        appModeContainer?.removeAllViews()
        appModeContainer?.orientation = LinearLayout.HORIZONTAL
        appModes.indices.forEach { index ->
            val item = createModeItemView(index)
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            if (index > 0) {
                params.marginStart = resources.getDimensionPixelSize(R.dimen.dimen_12)
            }
            appModeContainer?.addView(item, params)
        }
        if (appModes.isNotEmpty()) {
            setCurrentMode(
                SharpEyesMainUIController.getInstance().modeStateManager.appMode.get(),
                report = !isDeviceConnectionMode()
            )
        }
    }

    /**
     * The icon is added as child 0 and the label as child 1. refreshModeItems relies on this
     * layout. Items in device-connection mode get no click listener.
     */
    fun createModeItemView(index: Int): View {
        val mode = appModes[index]
        val name = when (mode) {
            ModeStateManager.AppMode.NORMAL -> getString(R.string.sharpeyes_mode_normal)
            ModeStateManager.AppMode.SLEEP -> getString(R.string.sharpeyes_mode_sleep)
            ModeStateManager.AppMode.DO_NOT_DISTURB -> getString(R.string.sharpeyes_mode_do_not_disturb)
            else -> getString(R.string.sharpeyes_mode_unknown)
        }
        val itemRoot = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER
            setBackgroundResource(R.drawable.sharpeyes_bg_setting_mode_item)
        }
        val iconSize = resources.getDimensionPixelSize(R.dimen.dimen_20)
        val icon = ImageView(context).apply {
            setImageResource(
                when (mode) {
                    ModeStateManager.AppMode.NORMAL -> R.drawable.sharpeyes_ic_company
                    ModeStateManager.AppMode.SLEEP -> R.drawable.sharpeyes_ic_leaf
                    ModeStateManager.AppMode.DO_NOT_DISTURB -> R.drawable.sharpeyes_ic_dnd
                    else -> R.drawable.sharpeyes_ic_company
                }
            )
            scaleType = ImageView.ScaleType.CENTER
            contentDescription = name
            layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        }
        val label = TextView(context).apply {
            text = name
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dimen_14).toFloat())
            setTextColor(getNormalTextColor())
            gravity = android.view.Gravity.CENTER
            includeFontPadding = false
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.dimen_6)
            }
            layoutParams = params
        }
        itemRoot.addView(icon)
        itemRoot.addView(label)
        if (!isDeviceConnectionMode()) {
            itemRoot.setOnClickListener { onModeItemClicked(index, it) }
        }
        return itemRoot
    }

    /**
     * Passing report = false updates the highlight without tracking the mode in analytics.
     */
    fun setCurrentMode(mode: ModeStateManager.AppMode, report: Boolean = true) {
        if (report) {
            UiAnalytics.trackAppMode(mode)
        }
        currentMode = mode
        refreshModeItems()
    }

    /**
     * Selection rule: overrideMode first, then currentMode if modes are selectable, else nothing.
     * Example: override SLEEP with current NORMAL highlights SLEEP. Children that are not
     * LinearLayouts with at least two children are skipped.
     */
    fun refreshModeItems() {
        val container = appModeContainer ?: return
        // 引导中指定的模式优先，否则在可选时高亮当前模式
        val selected = overrideMode ?: if (modeSelectable) currentMode else null
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index) as? LinearLayout ?: continue
            if (child.childCount < 2) continue
            val icon = child.getChildAt(0)
            val label = child.getChildAt(1) as? TextView ?: continue
            // Matches children to modes by index, which holds because populateModeItems adds them
            // in appModes order.
            val isSelected = appModes[index] == selected
            var selectedColor: Int? = null
            if (isSelected) {
                val selectedDrawable = CapsuleDrawable(CapsuleDrawable.Variant.SETTING_MODE_SELECTED)
                child.background = selectedDrawable
                val textColor = getSelectedTextColor()
                // The label always gets the capsule's colour. The icon is tinted with it only when
                // the capsule reports a selected colour; otherwise the tint stays null.
                selectedColor = if (selectedDrawable.hasSelectedColor()) {
                    selectedDrawable.selectedColorFor(textColor)
                } else {
                    null
                }
                label.setTextColor(selectedDrawable.selectedColorFor(textColor))
            } else {
                child.setBackgroundResource(R.drawable.sharpeyes_bg_setting_mode_item)
                label.setTextColor(getNormalTextColor())
            }
            applyModeIconStyle(icon, appModes[index], isSelected, selectedColor)
        }
    }

    /**
     * Swaps to the light icon variant when selected. A SRC_IN filter paints the icon in the
     * override colour. Otherwise the filter is cleared, so an icon tinted earlier goes back to its
     * own colours.
     */
    fun applyModeIconStyle(
        iconView: View,
        mode: ModeStateManager.AppMode,
        selected: Boolean,
        contentColorOverride: Int?
    ) {
        if (iconView !is ImageView) return
        when (mode) {
            ModeStateManager.AppMode.NORMAL -> {
                iconView.setImageResource(
                    if (selected) R.drawable.sharpeyes_ic_company_light else R.drawable.sharpeyes_ic_company
                )
            }
            ModeStateManager.AppMode.SLEEP -> {
                iconView.setImageResource(
                    if (selected) R.drawable.sharpeyes_ic_leaf_light else R.drawable.sharpeyes_ic_leaf
                )
            }
            ModeStateManager.AppMode.DO_NOT_DISTURB -> {
                iconView.setImageResource(
                    if (selected) R.drawable.sharpeyes_ic_dnd_light else R.drawable.sharpeyes_ic_dnd
                )
            }
            else -> Unit
        }
        if (selected && contentColorOverride != null) {
            iconView.setColorFilter(contentColorOverride, PorterDuff.Mode.SRC_IN)
        } else {
            iconView.clearColorFilter()
        }
    }

    fun getReturnLabel(): String {
        val appName = SharpEyesSkinManager.getCurrentSkinName()
        // Fills the return-label string with the current skin name.
        return getString(R.string.sharpeyes_return_dingtalk, appName)
    }

    fun setOfflineTaskTexts(title: String, subtitle: String, titleColor: Int, subtitleColor: Int) {
        offlineTaskTitle?.text = title
        offlineTaskTitle?.setTextColor(titleColor)
        offlineTaskSubtitle?.text = subtitle
        offlineTaskSubtitle?.setTextColor(subtitleColor)
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the host's state is saved.
     * Without a parent fragment nothing is removed.
     */
    fun onBackPressed() {
        parentFragment?.let { fragment ->
            fragment.childFragmentManager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
        }
    }

    fun setOverrideMode(mode: ModeStateManager.AppMode?) {
        overrideMode = mode
        refreshModeItems()
    }

    /**
     * Highlights every visible, measured mode item, using screen coordinates and a radius of half
     * the container height. If the container is not yet measured, it retries after layout and
     * meanwhile shows a cleared overlay. With no items, it only shows the cleared overlay.
     */
    fun highlightModeItems() {
        val container = appModeContainer
        if (container == null || container.childCount == 0) {
            showGuideOverlay()
            return
        }
        if (container.width <= 0 || container.height <= 0) {
            container.post { highlightModeItems() }
            showGuideOverlay()
            return
        }
        val rects = mutableListOf<Rect>()
        val location = IntArray(2)
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child.visibility != View.VISIBLE || child.width <= 0 || child.height <= 0) {
                continue
            }
            child.getLocationOnScreen(location)
            rects.add(Rect(location[0], location[1], location[0] + child.width, location[1] + child.height))
        }
        if (rects.isEmpty()) {
            showGuideOverlay()
            return
        }
        guideOverlay?.highlightRects(rects, container.height / 2f, false)
        guideOverlay?.visibility = View.VISIBLE
    }

    /**
     * Sends onEnterSecondPage with type 0 to every view control of FlashSessionService. Scene
     * entry uses type 1.
     */
    fun enterOfflineTaskPage() {
        val handler = SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
        handler?.viewControls?.values?.forEach { it.onEnterSecondPage(0, Bundle()) }
    }

    /**
     * Collects the exit button, status group and more-settings view, skipping IDs not present in
     * the layout. If none exist it shows a cleared overlay. If any target has no size yet, it
     * retries after layout.
     */
    fun highlightEndViews() {
        val root = view ?: return
        val targets = mutableListOf<View?>()
        targets.add(root.findViewById(R.id.tv_end_sharpeyes))
        targets.add(root.findViewById(R.id.setting_status_group))
        targets.add(root.findViewById(R.id.tv_more_setting))
        val validTargets = targets.filterNotNull()
        if (validTargets.isEmpty()) {
            showGuideOverlay()
            return
        }
        // 任一目标尚未完成测量时，等布局后重试
        if (validTargets.any { it.width <= 0 || it.height <= 0 }) {
            root.post { highlightEndViews() }
            showGuideOverlay()
            return
        }
        guideOverlay?.setRedrawTargets(validTargets)
        guideOverlay?.visibility = View.VISIBLE
    }

    /**
     * A negative fallbackRadius means the radius is taken from the target's background. A
     * FIT_CENTER image is highlighted around its drawn picture, not its full bounds.
     */
    fun highlightView(viewId: Int, fallbackRadius: Float, asCircle: Boolean) {
        val root = view ?: return
        val target = root.findViewById<View>(viewId) ?: return
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        val rect = if (target is ImageView && target.scaleType == ImageView.ScaleType.FIT_CENTER) {
            computeIconBounds(target, location)
        } else {
            Rect(location[0], location[1], location[0] + target.width, location[1] + target.height)
        }
        val radius = if (fallbackRadius >= 0f) fallbackRadius else resolveCornerRadius(target)
        guideOverlay?.highlightRect(rect, radius, asCircle)
    }

    /**
     * Reproduces FIT_CENTER: scales the drawable by the smaller of the width and height ratios and
     * centres it in the padded area. Example: a 100x60 view with no padding and a 40x40 drawable
     * gives scale 1.5, so a 60x60 box offset 20 px from the left. A missing drawable, or one with
     * no intrinsic size, gives the whole view.
     */
    fun computeIconBounds(imageView: ImageView, location: IntArray): Rect {
        val drawable = imageView.drawable ?: return Rect(
            location[0],
            location[1],
            location[0] + imageView.width,
            location[1] + imageView.height
        )
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return Rect(
                location[0],
                location[1],
                location[0] + imageView.width,
                location[1] + imageView.height
            )
        }
        val availW = imageView.width - imageView.paddingLeft - imageView.paddingRight
        val availH = imageView.height - imageView.paddingTop - imageView.paddingBottom
        val scale = minOf(availW.toFloat() / intrinsicWidth, availH.toFloat() / intrinsicHeight)
        val drawW = (intrinsicWidth * scale).toInt()
        val drawH = (intrinsicHeight * scale).toInt()
        val left = location[0] + imageView.paddingLeft + (availW - drawW) / 2
        val top = location[1] + imageView.paddingTop + (availH - drawH) / 2
        return Rect(left, top, left + drawW, top + drawH)
    }

    /**
     * Checks in order: task card drawable, fixed capsule views, GradientDrawable radii, then
     * CapsuleDrawable. The first positive answer wins. A view with no background gives 0.
     */
    fun resolveCornerRadius(view: View): Float {
        val bg = view.background ?: return 0f
        if (bg is SettingTaskCardDrawable) {
            return bg.getCornerRadius(view.height)
        }
        val capsuleRadius = getCapsuleRadius(view)
        if (capsuleRadius > 0f) {
            return capsuleRadius
        }
        if (bg is GradientDrawable) {
            // Any exception while reading cornerRadii falls back to the single corner radius.
            val radii = try {
                bg.cornerRadii
            } catch (ignore: Exception) {
                null
            }
            if (radii != null && radii.isNotEmpty()) {
                // The first entry of GradientDrawable's eight-value array is the top-left corner
                // radius.
                return radii[0]
            }
            val cornerRadius = bg.cornerRadius
            if (cornerRadius > 0f) {
                return cornerRadius
            }
        }
        if (bg is CapsuleDrawable) {
            return view.height * bg.radiusRatio()
        }
        return 0f
    }

    /**
     * Only flashLayout and memoryIcon get a radius of 22% of their height, capped at half the
     * height. Example: height 100 gives 22. Other views, and views not yet measured, get 0.
     */
    fun getCapsuleRadius(view: View): Float {
        if (view == flashLayout || view == memoryIcon) {
            val height = view.height
            if (height <= 0) {
                return 0f
            }
            val baseRadius = height * 0.22f
            val maxRadius = height / 2f
            return baseRadius.coerceAtMost(maxRadius)
        }
        return 0f
    }

    /**
     * This override and those below only pass the call on to IViewControl's default, so this
     * fragment adds no behaviour to these events.
     */
    override fun onAgentTextComplete() {
        super.onAgentTextComplete()
    }

    override fun onAgentError(error: String) {
        super.onAgentError(error)
    }

    override fun onTakePhoto() {
        super.onTakePhoto()
    }

    override fun onCallPhone(bridge: Bundle?) {
        super.onCallPhone(bridge)
    }

    override fun onCallConference(bridge: Bundle?) {
        super.onCallConference(bridge)
    }

    override fun onChangeAgentStatus(stateText: String) {
        super.onChangeAgentStatus(stateText)
    }

    override fun onEnterSecondPage(type: Int, bundle: Bundle?) {
        super.onEnterSecondPage(type, bundle)
    }

    override fun onShowScenePage() {
        super.onShowScenePage()
    }

    override fun onHideScenePage(scene: Scene) {
        super.onHideScenePage(scene)
    }

    override fun onSceneChanged(scene: Scene) {
        super.onSceneChanged(scene)
    }

    override fun onMute(muted: Boolean) {
        super.onMute(muted)
    }

    override fun onBackgroundTask(started: Boolean) {
        super.onBackgroundTask(started)
    }

    override fun onChangeFlashStatus(state: FlashAsrState) {
        super.onChangeFlashStatus(state)
    }

    override fun onOneShotEvent(event: String) {
        super.onOneShotEvent(event)
    }

    override fun onShowIncoming(conf: IConfSession) {
        super.onShowIncoming(conf)
    }

    override fun onShowAskHumanDialog(
        title: String,
        content: String,
        confirmText: String,
        cancelText: String,
        recognizeType: String,
        bizType: String,
        timeoutSeconds: Long,
        delegate: AgentUIHandler,
        callback: (String, Boolean) -> Unit
    ) {
        super.onShowAskHumanDialog(
            title, content, confirmText, cancelText, recognizeType, bizType, timeoutSeconds, delegate, callback
        )
    }

    override fun onToolPush(toolType: String, bridge: Bundle?) {
        super.onToolPush(toolType, bridge)
    }

    override fun onShowPermissionDialog(
        permissionPushModel: PermissionPushModel,
        timestamp: Long,
        delegate: AgentUIHandler,
        callback: (String, Boolean) -> Unit
    ) {
        super.onShowPermissionDialog(permissionPushModel, timestamp, delegate, callback)
    }

    override fun onShowAgentText(text: String) {
        super.onShowAgentText(text)
    }

    override fun onShowAgentText(text: String, oneshot: Int) {
        super.onShowAgentText(text, oneshot)
    }

    override fun onShowNotificationToast(type: IViewControl.NotificationType, content: String) {
        super.onShowNotificationToast(type, content)
    }

    override fun onExpressionStateChanged(state: ExpressionState) {
        super.onExpressionStateChanged(state)
    }

    override fun onSpecialExpressionTriggered(event: TransientExpression) {
        super.onSpecialExpressionTriggered(event)
    }

    override fun onReminderSpecialExpression(emoji: ReminderEmoji) {
        super.onReminderSpecialExpression(emoji)
    }

    override fun onUpdateFlashView(color: Int, bgColor: Long) {
        super.onUpdateFlashView(color, bgColor)
    }

    fun getSelectedTextColor(): Int {
        return ResourceUtils.getColor(R.color.ui_common_white1_color)
    }

    fun getNormalTextColor(): Int {
        return ResourceUtils.getColor(R.color.ui_common_level3_white_text_color)
    }

    /**
     * Flipping this toggles whether the panel's controls accept input; see refreshPanelAlpha.
     */
    fun setPanelExpanded(expand: Boolean) {
        panelExpanded = expand
        refreshPanelAlpha()
    }

    /**
     * Turning selection off removes the highlight unless an override mode is set.
     */
    fun setModeSelectable(selectable: Boolean) {
        modeSelectable = selectable
        refreshModeItems()
    }

    /**
     * Drops the card's cached bitmaps so they are redrawn, and passes the new skin to the guide
     * overlay.
     */
    fun applySkin(context: Context) {
        taskCardDrawable?.releaseBitmapsAndInvalidate()
        guideOverlay?.applySkin(context)
    }

    /**
     * Shows the overlay with its current highlights. showGuideOverlay clears them first.
     */
    fun showGuideView() {
        guideOverlay?.visibility = View.VISIBLE
    }

    fun showGuideOverlay() {
        guideOverlay?.clearHighlights()
        guideOverlay?.visibility = View.VISIBLE
    }

    fun hideGuideOverlay() {
        guideOverlay?.visibility = View.GONE
    }

    /**
     * True only when the argument is exactly 1. Missing arguments count as the full usage.
     */
    fun isDeviceConnectionMode(): Boolean {
        return arguments?.getInt("arg_usage_mode", 0) == 1
    }

    fun setOfflineTaskActive(active: Boolean) {
        taskCardDrawable?.setExpanded(active)
    }

    /**
     * Affects only the given view, not its children, and also sets its focusability and alpha.
     */
    fun setViewEnabled(view: View?, enabled: Boolean, alpha: Float) {
        view?.let {
            it.isEnabled = enabled
            it.isClickable = enabled
            it.isFocusable = enabled
            it.alpha = alpha
        }
    }

    /**
     * Disables the whole subtree but sets the 0.4 alpha on the root only; that alpha also dims the
     * children as drawn.
     */
    fun disableView(view: View?) {
        if (view == null) {
            return
        }
        setViewTreeEnabled(view, false)
        view.alpha = 0.4f
    }

    /**
     * Recurses through all descendants. Focusability and alpha are left unchanged.
     */
    fun setViewTreeEnabled(view: View, enabled: Boolean) {
        view.isClickable = enabled
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                setViewTreeEnabled(view.getChildAt(index), enabled)
            }
        }
    }

    /**
     * Full usage: the whole panel tree is enabled exactly when the panel is not expanded, and
     * alpha is left alone. Device-connection usage: exit, more settings and memory follow the
     * expanded state at full alpha. Mode, task and scene entries are always disabled and dimmed to
     * 0.4, the battery stays at full alpha and the clock is dimmed.
     */
    fun refreshPanelAlpha() {
        val root = view ?: return
        if (!isDeviceConnectionMode()) {
            setViewTreeEnabled(root, !panelExpanded)
            return
        }
        val enabled = !panelExpanded
        setViewEnabled(endButton, enabled, 1.0f)
        setViewEnabled(moreSettingView, enabled, 1.0f)
        setViewEnabled(memoryIcon, enabled, 1.0f)
        disableView(appModeContainer)
        disableView(offlineTaskLayout)
        disableView(flashLayout)
        batteryLayout?.alpha = 1.0f
        batteryIcon?.alpha = 1.0f
        timeView?.alpha = 0.4f
    }
}
