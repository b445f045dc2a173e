/*
 * Shows a bottom sheet that lists the agent tasks from the bar controller's data service and keeps
 * the list in step with each snapshot it observes. `initView` subscribes to snapshots and to
 * card-summary updates, and `renderRows` then reuses, reorders and fills one row per task. Each
 * row's title comes from the message whose id is parsed from the task's `sessionId`, through
 * `fetchMessage` → `onMessageLoaded`/`onMessageLoadFailed` → `resolveTitle` → `updateTitle`. Row
 * and title state lives in maps keyed by that id or by the task triple, and `renderToken` plus
 * `viewReady` stop callbacks from a torn-down view from touching rows. `show` must run before the
 * view is created, or the sheet dismisses itself.
 */
package com.alibaba.android.dingtalkim.chat.agenttask.ui

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.chat.agenttask.data.AgentTaskStatus
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.android.dingtalkim.thread.message.MessageThreadCardSummaryDispatcher
import com.alibaba.android.dingtalkim.views.IMBottomSheetDialogFragment
import com.alibaba.wukong.im.Message

import unnamed.AgentTask
import unnamed.AgentTaskLink
import unnamed.AgentTaskSnapshot
import unnamed.R
import unnamed.ConvThreadHelper
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.HeightCalculator
import unnamed.MessageTextFormatter
import unnamed.MessageUtils
import unnamed.ResourceUtils
import unnamed.removeMention

class AgentTaskSheet : IMBottomSheetDialogFragment() {
    private var barController: AgentTaskBarController? = null
    private var listenerHandle: AutoCloseable? = null
    /**
     * Captured by each render pass and bumped in `onDestroyView`, so profile callbacks from an
     * older view see a different value and are rejected.
     */
    private var renderToken = 0L
    private var viewReady = false
    /**
     * Last height passed to `setHeight`, so `adjustSheetHeight` skips calls that would not change
     * it.
     */
    private var lastSheetHeight = 0
    private var listenerRegistered = false
    /**
     * Profile retry state per row, keyed by (agentId, taskId, sessionId); it is dropped when a row
     * goes away.
     */
    private val profileLoads = hashMapOf<Triple<Long, String, String>, AgentTaskProfileLoad>()
    /**
     * Insertion-ordered map of rows currently held, keyed the same way as `profileLoads`.
     */
    private val rowViews = linkedMapOf<Triple<Long, String, String>, View>()
    private val messages = hashMapOf<Long, Message>()
    /**
     * Last resolved title per message id; it is reapplied on re-render and when an agent name
     * arrives, and its presence stops a refetch.
     */
    private val pendingTexts = hashMapOf<Long, String>()
    /**
     * Message ids with a fetch in flight, so a re-render does not start a second fetch for the
     * same message.
     */
    private val pendingLoads = hashSetOf<Long>()
    private val titleViews = hashMapOf<Long, TextView>()
    private val agentNames = hashMapOf<Long, String>()
    private val agentIds = hashMapOf<Long, Long>()
    /**
     * Dispatcher callbacks are moved to the UI thread, where the maps are used; with no activity
     * the update is dropped.
     */
    private val summaryListener = MessageThreadCardSummaryDispatcher.Listener { messageId ->
        activity?.runOnUiThread { refreshTitle(messageId) }
    }

    // Falls back to the most recently updated task when the wrapped comparator ties.
    private class TimeFallbackComparator(
        private val comparator: Comparator<AgentTask>
    ) : Comparator<AgentTask> {
        override fun compare(task: AgentTask, other: AgentTask): Int {
            val result = comparator.compare(task, other)
            // The arguments are reversed so a later `updatedAt` sorts first: with 200 and 100,
            // `compareValues(100, 200)` is negative and the task at 200 leads.
            return if (result != 0) result else compareValues(other.updatedAt, task.updatedAt)
        }
    }

    // Puts waiting tasks before all others.
    private class StatusOrderComparator : Comparator<AgentTask> {
        override fun compare(task: AgentTask, other: AgentTask): Int {
            // Compares "not waiting" flags; `false` sorts before `true`, so WAITING tasks come
            // first and the rest tie.
            return compareValues(task.status != AgentTaskStatus.WAITING, other.status != AgentTaskStatus.WAITING)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.im_agent_task_sheet
    }

    override fun initView(view: View) {
        viewReady = true
        view.findViewById<TextView>(R.id.at_member_dialog_title).setText(R.string.dt_im_agent_task_status_title)
        view.findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.option_menu).visibility = View.GONE
        val controller = barController
        // Without a controller from `show`, or with an inactive one, nothing can be listed.
        if (controller == null || !controller.isActive()) {
            dismissAllowingStateLoss()
            return
        }
        val rows = view.findViewById<LinearLayout>(R.id.im_agent_task_rows)
        // The flag records what `addListener` returned, so the listener is not added twice and is
        // only removed if it was added.
        if (!listenerRegistered) {
            listenerRegistered = MessageThreadCardSummaryDispatcher.instance.addListener(summaryListener)
        }
        // The returned handle is closed in `onDestroyView` to stop snapshot callbacks.
        listenerHandle = controller.dataService.observe { snapshot -> renderRows(rows, snapshot, controller) }
    }

    /**
     * Measures the rows at the sheet's content width with unbounded height, then lets
     * `HeightCalculator` combine that with the default height, header height and vertical padding
     * and margin.
     */
    override fun getHeight(): Int {
        val sheetHeight = super.getHeight()
        val root = view ?: return sheetHeight
        val rows = root.findViewById<LinearLayout>(R.id.im_agent_task_rows) ?: return sheetHeight
        val scrollView = rows.parent as? ViewGroup ?: return sheetHeight
        // Before layout the root width is 0, so the window's decor view width is used instead.
        val available = root.width.takeIf { it > 0 } ?: activity?.window?.decorView?.width ?: 0
        if (available <= 0) return sheetHeight
        // Example: available 1080, root padding 32+32, scroll view padding 16+16, giving width
        // 984; it is clamped at 0 if padding exceeds the width.
        val width = (
            available - root.paddingLeft - root.paddingRight - scrollView.paddingLeft - scrollView.paddingRight
        ).coerceAtLeast(0)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            width,
            View.MeasureSpec.EXACTLY
        )
        // UNSPECIFIED height lets `measuredHeight` report the full height of all rows, not the
        // visible part.
        rows.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val headerHeight = resources.getDimensionPixelSize(R.dimen.im_agent_task_header_height)
        val topMargin = (scrollView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        return HeightCalculator.compute(
            sheetHeight,
            headerHeight,
            rows.measuredHeight,
            root.paddingTop + root.paddingBottom + topMargin
        )
    }

    override fun onDestroyView() {
        viewReady = false
        lastSheetHeight = 0
        // Invalidates the `accepts` checks of every earlier render pass before the maps are
        // cleared.
        renderToken++
        rowViews.clear()
        profileLoads.clear()
        pendingTexts.clear()
        messages.clear()
        titleViews.clear()
        agentIds.clear()
        agentNames.clear()
        pendingLoads.clear()
        if (listenerRegistered) {
            MessageThreadCardSummaryDispatcher.instance.removeListener(summaryListener)
            listenerRegistered = false
        }
        listenerHandle?.close()
        listenerHandle = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so the height is recomputed after the view has the new width.
        view?.post { adjustSheetHeight() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        barController?.clearSheet(this)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        view?.post { adjustSheetHeight() }
    }

    /**
     * Only stores the controller; `initView` reads it, so this call must come first.
     */
    fun show(controller: AgentTaskBarController?) {
        barController = controller
    }

    private fun renderRows(
        container: LinearLayout,
        snapshot: AgentTaskSnapshot,
        controller: AgentTaskBarController
    ) {
        val token = renderToken
        // Waiting tasks first, then newest `updatedAt` within each group.
        val tasks = snapshot.tasks.sortedWith(TimeFallbackComparator(StatusOrderComparator()))
        val activeKeys = tasks.map { Triple(it.agentId, it.taskId, it.sessionId) }.toSet()
        // Rows for tasks missing from this snapshot are removed from the layout, and their profile
        // retry state is forgotten.
        rowViews.keys.filter { it !in activeKeys }.forEach { key ->
            container.removeView(rowViews.remove(key))
            profileLoads.remove(key)
        }
        // Rebuilt on every pass so it holds only message ids shown now; the `retainAll` calls
        // below prune the other maps against it.
        titleViews.clear()
        tasks.forEachIndexed { index, task ->
            val key = Triple(task.agentId, task.taskId, task.sessionId)
            val existingRow = rowViews[key]
            val row = existingRow
                ?: LayoutInflater.from(container.context)
                    .inflate(R.layout.im_agent_task_row, container, false)
                    .also { rowViews[key] = it }
            // Returns -1 for a freshly inflated row, which always takes the move path.
            val previousChildIndex = container.indexOfChild(row)
            if (previousChildIndex != index) {
                // Keep input and accessibility focus on the row while it is moved.
                val focusedView = row.findFocus()
                val accessibilityFocusedView = findAccessibilityFocused(row)
                // A new row was inflated with `attachToRoot` false, so only a reused row needs
                // removing first.
                if (row.parent === container) {
                    container.removeView(row)
                }
                container.addView(row, index)
                focusedView?.requestFocus()
                accessibilityFocusedView?.performAccessibilityAction(
                    AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                    null
                )
            }
            val title = row.findViewById<TextView>(R.id.im_agent_task_title)
            val agentName = row.findViewById<TextView>(R.id.im_agent_task_agent_name)
            // Only new rows get the placeholder; reused rows keep whatever title they already
            // show.
            if (existingRow == null) {
                title.setText(R.string.dt_im_agent_task_status_unavailable)
            }
            row.findViewById<TextView>(R.id.im_agent_task_state).apply {
                setText(
                    when (task.status) {
                        AgentTaskStatus.WORKING -> R.string.dt_im_agent_task_status_working
                        AgentTaskStatus.WAITING -> R.string.dt_im_agent_task_status_waiting
                        AgentTaskStatus.UNKNOWN -> R.string.dt_im_agent_task_status_unavailable
                    }
                )
                setTextColor(
                    ResourceUtils.getColor(
                        context,
                        if (task.status == AgentTaskStatus.WAITING)
                            R.color.color_status_warning
                        else R.color.color_text_link_default
                    )
                )
            }
            // Non-numeric or non-positive session ids give no message id: "0" and "abc" both yield
            // null, and the row keeps its placeholder title.
            val messageId = task.sessionId.toLongOrNull()?.takeIf { it > 0L }
            if (messageId != null) {
                titleViews[messageId] = title
                agentIds[messageId] = task.agentId
                // A title resolved in an earlier pass is put on the current title view at once.
                pendingTexts[messageId]?.let { updateTitle(messageId, it) }
                // Fetches only when no text is cached and `add` reports no fetch already in
                // flight.
                if (messageId !in pendingTexts && pendingLoads.add(messageId)) {
                    fetchMessage(controller, messageId)
                }
            }
            // Profile results only apply while this render pass and row are still current.
            val accepts = {
                renderToken == token && controller.isActive() && viewReady && rowViews[key] === row
            }
            // Retry state survives re-renders while the row exists, so `shouldRetry` can space out
            // attempts by elapsed real time.
            val load = profileLoads.getOrPut(key) { AgentTaskProfileLoad() }
            if (load.shouldRetry(SystemClock.elapsedRealtime())) {
                controller.bindProfile(
                    task.agentId,
                    row.findViewById<AvatarImageView>(R.id.im_agent_task_avatar),

                    accepts,
                    { loaded -> load.onLoadResult(loaded, SystemClock.elapsedRealtime()) }

                ,{ name ->
                agentNames[task.agentId] = name
                // Blank names hide the label on the next line.
                agentName.setText("@" + name)
                agentName.setVisibility(
                    if (name.isBlank())
                        View.GONE
                    else
                        View.VISIBLE)
                // Reapplies the cached title so `removeMention` can use the newly known agent
                // name.
                messageId?.let { id -> pendingTexts[id]?.let { updateTitle(id, it) } }
            })
            }
            // The captured task may be stale; the handler looks the task up again in the current
            // snapshot.
            row.setOnClickListener { onTaskRowClickedOf(controller, task) }
        }
        // Keeps state only for message ids that have a row in this pass.
        pendingTexts.keys.retainAll(titleViews.keys)
        messages.keys.retainAll(titleViews.keys)
        agentIds.keys.retainAll(titleViews.keys)
        // Names are keyed by agent id, so they are pruned against the agents still listed.
        agentNames.keys.retainAll(tasks.map { it.agentId }.toSet())
        // An empty snapshot closes the sheet; otherwise the height is adjusted after the rows are
        // laid out.
        if (snapshot.tasks.isEmpty()) dismissAllowingStateLoss() else container.post { adjustSheetHeight() }
    }

    private fun onTaskRowClickedOf(controller: AgentTaskBarController, task: AgentTask) {
        if (!controller.isActive()) return
        // Matches on the same triple used as the row key; if the task is gone, the click does
        // nothing.
        val freshTask = controller.dataService.getSnapshot().tasks.firstOrNull {
            it.agentId == task.agentId && it.taskId == task.taskId && it.sessionId == task.sessionId
        } ?: return
        val activityRef = activity ?: return
        // Tasks for which `AgentTaskLink.from` gives no link are not opened.
        val link = AgentTaskLink.from(freshTask) ?: return
        ConvThreadHelper.openThreadDetail(
            activityRef,
            controller.conversationId,
            freshTask.taskId,
            "agent_task_status",
            link.mode,
            link.anchorId
        )
        dismiss()
    }

    /**
     * Depth-first search that returns the first view in `root`'s subtree holding accessibility
     * focus.
     */
    private fun findAccessibilityFocused(root: View): View? {
        if (root.isAccessibilityFocused) return root
        if (root !is ViewGroup) return null
        for (index in 0 until root.childCount) {
            findAccessibilityFocused(root.getChildAt(index))?.let { return it }
        }
        return null
    }

    private fun fetchMessage(controller: AgentTaskBarController, messageId: Long) {
        IMInterface.getInstance().fetchMessage(
            controller.conversationId,
            messageId,
            ListenerUtils.wrapApiListenerForFragment(this, object : ApiEventListener<Message?> {
                override fun onDataReceived(message: Message?) {
                    // Results are handled on the UI thread because they read and write the sheet's
                    // maps and views.
                    activity?.runOnUiThread { onMessageLoaded(controller, messageId, message) }
                }

                override fun onException(code: String?, reason: String?) {
                    activity?.runOnUiThread { onMessageLoadFailed(controller, messageId) }
                }

                override fun onProgress(data: Any?, progress: Int) = Unit
            }))
    }

    private fun onMessageLoaded(
        controller: AgentTaskBarController,
        messageId: Long,
        message: Message?
    ) {
        // A stale result only clears the in-flight mark and caches no text, so a later render for
        // this id can fetch again.
        if (!viewReady || !controller.isActive() || messageId !in titleViews) {
            pendingLoads.remove(messageId)
            return
        }
        if (message == null) {
            // A null message is shown as deleted or not permitted, and that text is cached like
            // any other title.
            resolveTitle(messageId, getString(R.string.dt_im_msg_deleted_no_permission))
            return
        }
        // Kept so `refreshTitle` can rebuild the preview when the card summary changes, without
        // fetching again.
        messages[messageId] = message
        markMessageRead(controller, message)
        resolveTitle(
            messageId,
            buildPreviewText(controller, message)
                ?: getString(R.string.dt_im_agent_task_status_unavailable)
        )
    }

    private fun onMessageLoadFailed(controller: AgentTaskBarController, messageId: Long) {
        if (!viewReady || !controller.isActive() || messageId !in titleViews) {
            pendingLoads.remove(messageId)
            return
        }
        // The failure text is cached too, so later renders reuse it and do not refetch.
        resolveTitle(messageId, getString(R.string.dt_session_load_fail))
    }

    private fun markMessageRead(controller: AgentTaskBarController, message: Message) {
        // Marking as read is gated by the thread-summary preload switch and needs a conversation.
        if (!FeatureSwitches2.enableThreadSummaryPreload()) return
        val conversation = controller.conversation ?: return
        MessageUtils.markAsRead(conversation, listOf(message))
    }

    private fun resolveTitle(messageId: Long, text: String) {
        pendingLoads.remove(messageId)
        updateTitle(messageId, text)
    }

    private fun updateTitle(messageId: Long, text: String) {
        // Cached before the view update, so the text is kept even when no title view is registered
        // for this id.
        pendingTexts[messageId] = text
        titleViews[messageId]?.text = removeMention(
            text,
            agentIds[messageId]?.let { agentId -> agentNames[agentId] }
        )
    }

    /**
     * Called on summary updates; it rebuilds the title only from an already loaded message and
     * never fetches.
     */
    private fun refreshTitle(messageId: Long) {
        if (!viewReady) return
        val controller = barController ?: return
        if (!controller.isActive() || messageId !in titleViews) return
        val message = messages[messageId] ?: return
        val text = buildPreviewText(controller, message) ?: return
        resolveTitle(messageId, text)
    }

    private fun buildPreviewText(
        controller: AgentTaskBarController,
        message: Message
    ): String? = when {
        // Deleted, recalled and shielded states are checked before the card branch, so they take
        // precedence.
        MessageUtils.isDeleted(message) -> getString(R.string.dt_im_thread_detail_reply_message_deleted)
        MessageUtils.isRecalled(message) -> getString(R.string.dt_im_thread_detail_reply_message_recalled)
        MessageUtils.isShielded(message) -> getString(R.string.dt_message_shield_tip_message)
        MessageUtils.isInteractiveCard(message) == true || MessageUtils.isCardLike(message) -> {
            val raw = MessageUtils.getRawText(message)
            val shared = controller.conversation
            // The summary is used only with a conversation, the summary switch on, and
            // `shouldUseSummary` agreeing; otherwise it stays null.
            val summary = if (shared != null &&
                FeatureSwitch2.isImCardSummaryV2Enabled() &&
                MessageUtils.shouldUseSummary(message, true)
            ) {
                MessageUtils.getSummary(shared, message)
            } else {
                null
            }
            (if (summary.isNullOrEmpty()) raw else summary)
                ?.takeUnless { it.isBlank() }
                ?: getString(R.string.dt_im_lst_msg_tip_interactive_card)
        }
        else -> MessageTextFormatter.format(message).takeUnless { it.isBlank() }
    }

    private fun adjustSheetHeight() {
        if (!viewReady || dialog == null) return
        // `height` calls the overridden `getHeight`, so the rows are measured here.
        val target = height
        // A zero height means measurement was not possible, and an unchanged height needs no
        // update.
        if (target > 0 && target != lastSheetHeight) {
            lastSheetHeight = target
            setHeight(target)
        }
    }
}
