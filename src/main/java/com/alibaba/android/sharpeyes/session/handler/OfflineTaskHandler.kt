/*
 * Keeps an in-memory list of offline task records for the current session and keeps it in step
 * with the server in two ways: a full RPC query and per-task push messages. A query runs when the
 * session becomes ready and again whenever the system date changes. A query replaces the cache
 * only when its content differs, while pushes merge task by task. Two kinds of listener are told
 * about changes, always on the main thread and always with copies: plain listeners get the whole
 * list, and delta listeners get snapshots or just the changed records. The cache and the listeners
 * last from onCreate to onDestroy, so they survive a session being destroyed and rebuilt.
 */
package com.alibaba.android.sharpeyes.session.handler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.model.GetOfflineTaskRecordResponse
import com.alibaba.android.sharpeyes.idl.model.OfflineTaskRecordModel
import com.alibaba.android.sharpeyes.idl.sync.model.OfflineTaskPushModel
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.doraemon.Doraemon
import unnamed.BaseHandler
import unnamed.ErrorInfo
import unnamed.FlashSessionService
import unnamed.LongParser
import unnamed.MainHandler4
import unnamed.SeLogger
import unnamed.UiAnalytics

class OfflineTaskHandler : BaseHandler() {

    companion object {
        private const val TAG = "OfflineTaskHandler"
    }

    /**
     * Called on the main thread with a copy of the whole cached list after each query or push that
     * changed it.
     */
    interface TaskPushListener {
        fun onTaskListChange(tasks: List<OfflineTaskRecordModel>)
    }

    /**
     * 增量推送监听器：区分快照和增量数据
     * - onTaskSnapshot: 全量快照推送，收到后应完全同步到本地数据
     * - onDeltaTaskPush: 增量推送，收到后应合并到本地数据
     */
    interface DeltaTaskPushListener {
        fun onTaskSnapshot(tasks: List<OfflineTaskRecordModel>)
        fun onDeltaTaskPush(tasks: List<OfflineTaskRecordModel>)
    }

    /**
     * Single cache shared by the query path, the push path and getTasks; tasks added by a push are
     * placed at the front.
     */
    private val tasks: MutableList<OfflineTaskRecordModel> = mutableListOf()
    private val taskListeners: MutableList<TaskPushListener> = mutableListOf()
    private val deltaListeners: MutableList<DeltaTaskPushListener> = mutableListOf()
    /**
     * Looked up when the handler is created and set back to null in onDestroy.
     */
    private var sessionService: FlashSessionService? = null

    override fun onCreate() {
        super.onCreate()
        sessionService = SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
        registerDateChangedReceiver()
    }

    /**
     * 监听系统日期变更广播，刷新任务列表
     */
    private var receiverRegistered = false

    /**
     * Any broadcast other than ACTION_DATE_CHANGED is ignored; a date change reruns the full
     * query.
     */
    private val dateChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_DATE_CHANGED) {
                SeLogger.log(TAG, "[dateChangedReceiver] date changed, refreshing task list")
                queryOfflineTask()
            }
        }
    }

    private fun registerDateChangedReceiver() {
        // The flag is set only after registerReceiver succeeds, so a failed attempt leaves it
        // false and the guard does not block a later call.
        if (receiverRegistered) return
        try {
            val filter = IntentFilter(Intent.ACTION_DATE_CHANGED)
            Doraemon.getContext().registerReceiver(dateChangedReceiver, filter)
            receiverRegistered = true
            SeLogger.log(TAG, "[registerDateChangedReceiver] registered")
        } catch (e: Exception) {
            SeLogger.log(TAG, "[registerDateChangedReceiver] failed: ${e.message}")
        }
    }

    private fun unregisterDateChangedReceiver() {
        // Skipping the call when nothing was registered avoids unregisterReceiver rejecting an
        // unknown receiver.
        if (!receiverRegistered) return
        try {
            Doraemon.getContext().unregisterReceiver(dateChangedReceiver)
            receiverRegistered = false
            SeLogger.log(TAG, "[unregisterDateChangedReceiver] unregistered")
        } catch (e: Exception) {
            SeLogger.log(TAG, "[unregisterDateChangedReceiver] failed: ${e.message}")
        }
    }

    override fun onSessionReady() {
        super.onSessionReady()
        SeLogger.log(TAG, "[onSessionReady] query offline task")
        queryOfflineTask()
    }

    /**
     * Only onDestroy clears the cache and listeners, so a rebuilt session starts with the old
     * tasks already in place.
     */
    override fun onSessionDestroy() {
        // Session销毁时保留tasks缓存和listeners
        SeLogger.log(TAG, "[onSessionDestroy] preserving task cache and listeners for possible session rebuild")
        super.onSessionDestroy()
    }

    override fun onDestroy() {
        SeLogger.log(TAG, "[onDestroy] clearing ${tasks.size} tasks, removing ${taskListeners.size} task listeners and ${deltaListeners.size} delta listeners")
        tasks.clear()
        taskListeners.clear()
        deltaListeners.clear()
        unregisterDateChangedReceiver()
        sessionService = null
        super.onDestroy()
    }

    /**
     * A listener that is already present, judged by equals, is not added a second time, so it is
     * never notified twice.
     */
    fun addTaskPushListener(listener: TaskPushListener) {
        if (!taskListeners.contains(listener)) {
            taskListeners.add(listener)
            SeLogger.log(TAG, "[addTaskPushListener] listener added, total listeners=${taskListeners.size}")
        }
    }

    fun removeTaskPushListener(listener: TaskPushListener) {
        if (taskListeners.remove(listener)) {
            SeLogger.log(TAG, "[removeTaskPushListener] listener removed, remaining listeners=${taskListeners.size}")
        }
    }

    /**
     * A newly added delta listener gets a snapshot of the current cache right away. The check
     * inside the posted block skips the delivery if the listener was removed before the main
     * thread ran it.
     */
    fun addDeltaTaskPushListener(listener: DeltaTaskPushListener) {
        if (!deltaListeners.contains(listener)) {
            deltaListeners.add(listener)
            SeLogger.log(TAG, "[addDeltaTaskPushListener] listener added, total listeners=${deltaListeners.size}")
            val snapshot = tasks.toList()
            MainHandler4.post { if (deltaListeners.contains(listener)) listener.onTaskSnapshot(snapshot) }
        }
    }

    fun removeDeltaTaskPushListener(listener: DeltaTaskPushListener) {
        if (deltaListeners.remove(listener)) {
            SeLogger.log(TAG, "[removeDeltaTaskPushListener] listener removed, remaining listeners=${deltaListeners.size}")
        }
    }

    private fun notifyTaskSnapshot() {
        // Copying first means later changes to the cache cannot alter what is delivered.
        val snapshot = tasks.toList()
        SeLogger.log(TAG, "[notifyTaskSnapshot] notifying ${deltaListeners.size} listeners, task count=${snapshot.size}")
        MainHandler4.post {
            deltaListeners.forEach { it.onTaskSnapshot(snapshot) }
        }
    }

    /**
     * Any result received replaces or confirms the cache. A failure leaves the cache as it was.
     */
    fun queryOfflineTask() {
        SeLogger.log(TAG, "[queryOfflineTask] start, cached task count=${tasks.size}")

        // 监控：记录列表拉取开始
        UiAnalytics.markStart("sharpeyes_biz_offline_task_query")

        // If the session or its conference data is missing, these values are null and are still
        // passed to the RPC as they are.
        val orgId = getSession()?.getConfSession()?.confInfo?.getOrgId()
        val userId = LongParser.parseLong(getSession()?.getConfSession()?.self?.uid)
        SeLogger.log(TAG, "[queryOfflineTask] rpc request, orgId=$orgId, userId=$userId")
        SharpEyesRpc.getOfflineTaskRecord(orgId, userId, object :
            DDCallback<GetOfflineTaskRecordResponse> {
            override fun onSuccess(response: GetOfflineTaskRecordResponse?) {
                // A null response counts as an empty list, so a non-empty cache would then be
                // cleared and listeners told.
                val tasks = response?.offlineTaskRecordModels ?: listOf()
                SeLogger.log(TAG, "[queryOfflineTask] onSuccess, received ${tasks.size} tasks")

                // 任务链接若为空，则沿用之前已获取的链接
                tasks.forEach { task ->
                    if (task.taskDetailUrl.isNullOrEmpty()) {
                        // Example: the cache holds task X with URL u, and the server returns X
                        // with an empty URL, so X keeps u. A task not found in the cache keeps a
                        // null URL.
                        val oldTask = this@OfflineTaskHandler.tasks.find { it.taskUUID == task.taskUUID }
                        task.taskDetailUrl = oldTask?.taskDetailUrl
                    }
                }

                // 监控：记录列表拉取成功
                UiAnalytics.markSuccess("sharpeyes_biz_offline_task_query")

                // This comparison runs after the URL carry-over, so a URL filled in from the cache
                // does not by itself count as a change.
                if (isTaskListChanged(this@OfflineTaskHandler.tasks, tasks)) {
                    SeLogger.log(TAG, "[queryOfflineTask] task list changed, updating")
                    this@OfflineTaskHandler.tasks.clear()
                    this@OfflineTaskHandler.tasks.addAll(tasks)
                    notifyTaskPush()
                } else {
                    SeLogger.log(TAG, "[queryOfflineTask] task list unchanged, skip update")
                }
                // Delta listeners get a snapshot after every successful query, whether or not the
                // list changed.
                notifyTaskSnapshot()
            }

            override fun onFail(errorInfo: ErrorInfo?) {
                SeLogger.log(TAG, "[queryOfflineTask] onFail, error=$errorInfo")

                // 监控：记录列表拉取失败
                UiAnalytics.markFail("sharpeyes_biz_offline_task_query", "query_failed", errorInfo?.toString() ?: "")
            }
        })
    }

    /**
     * 处理推送消息：已存在的任务按推送更新，不存在的任务新增（finishOfflineTask 命令除外）
     */
    fun handlePushMessage(command: String, model: List<OfflineTaskPushModel>) {
        SeLogger.log(TAG, "[handlePushMessage] command=$command, pushModelCount=${model.size}")

        // 监控：记录推送消息到达
        UiAnalytics.markEvent("sharpeyes_biz_offline_task_push_update")
        var changed = false
        val deltaTasks = mutableListOf<OfflineTaskRecordModel>()
        for (pushTask in model) {
            // Matching is by taskUUID, and only the first cached task with that UUID is updated.
            val existingIndex = tasks.indexOfFirst { it.taskUUID == pushTask.taskUUID }
            if (existingIndex >= 0) {
                // 任务已存在，检查变更再更新
                val existing = tasks[existingIndex]
                if (!isTaskChanged(existing, pushTask)) {
                    SeLogger.log(TAG, "[handlePushMessage] existing task unchanged, skip, taskUUID=${pushTask.taskUUID}")
                    continue
                }
                SeLogger.log(TAG, "[handlePushMessage] update existing task, taskUUID=${pushTask.taskUUID}, progress=${pushTask.taskProgress}, status=${pushTask.taskStatus}")
                changed = true
                // A new record replaces the cached one, and an empty pushed content or URL keeps
                // the old value. Example: cached content "a", pushed content "" gives "a"; pushed
                // content "b" gives "b".
                val updatedTask = OfflineTaskRecordModel().apply {
                    taskUUID = pushTask.taskUUID
                    taskName = pushTask.taskName
                    taskProgress = pushTask.taskProgress
                    taskStatus = pushTask.taskStatus
                    taskContent = pushTask.content.takeIf { !it.isNullOrEmpty() } ?: existing.taskContent
                    taskDetailUrl = pushTask.taskDetailUrl.takeIf { !it.isNullOrEmpty() } ?: existing.taskDetailUrl
                }
                tasks[existingIndex] = updatedTask
                deltaTasks.add(updatedTask)
            } else {
                // finishOfflineTask 命令的任务不存在时直接结束处理
                if (command == "finishOfflineTask") {
                    // Tasks updated earlier in this batch stay updated, and they are still
                    // notified because changed was already set.
                    SeLogger.log(TAG, "[handlePushMessage] finish command but task not found, taskUUID=${pushTask.taskUUID}")
                    // Stops the whole batch, not only this item, so the remaining push
                    // models are not processed.
                    break
                }
                SeLogger.log(TAG, "[handlePushMessage] add new task, taskUUID=${pushTask.taskUUID}, taskName=${pushTask.taskName}")
                changed = true
                val newTask = OfflineTaskRecordModel().apply {
                    taskUUID = pushTask.taskUUID
                    taskName = pushTask.taskName
                    taskProgress = pushTask.taskProgress
                    taskStatus = pushTask.taskStatus
                    taskContent = pushTask.content
                    taskDetailUrl = pushTask.taskDetailUrl
                }
                // Within one batch, new tasks A then B end up with B ahead of A.
                tasks.add(0, newTask)
                deltaTasks.add(newTask)
            }
        }
        // Plain listeners get the full list, and delta listeners get only the records that were
        // added or replaced in this batch.
        if (changed) {
            SeLogger.log(TAG, "[handlePushMessage] tasks changed, triggering update")
            notifyTaskPush()
            notifyDeltaTaskPush(deltaTasks)
        } else {
            SeLogger.log(TAG, "[handlePushMessage] no tasks changed, skip update")
        }
    }

    /**
     * 判断整体任务列表是否有变更（比较 size 和每个字段）
     */
    private fun isTaskListChanged(
        localTasks: List<OfflineTaskRecordModel>,
        remoteTasks: List<OfflineTaskRecordModel>
    ): Boolean {
        // Only content is compared, not order, so the same tasks in a different order count as
        // unchanged.
        if (localTasks.size != remoteTasks.size) return true
        // If the local list holds duplicate UUIDs, associateBy keeps the last record with each
        // UUID.
        val localMap = localTasks.associateBy { it.taskUUID }
        for (remote in remoteTasks) {
            val local = localMap[remote.taskUUID] ?: return true
            if (local.taskName != remote.taskName ||
                local.taskProgress != remote.taskProgress ||
                local.taskStatus != remote.taskStatus ||
                local.taskContent != remote.taskContent ||
                local.taskDetailUrl != remote.taskDetailUrl
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 判断单个推送任务是否有变更（与本地数据比较关键字段）
     */
    private fun isTaskChanged(
        existing: OfflineTaskRecordModel,
        pushTask: OfflineTaskPushModel
    ): Boolean {
        // An empty pushed content or URL is not a change, which matches the merge in
        // handlePushMessage that keeps the old value in that case.
        return existing.taskName != pushTask.taskName ||
            existing.taskProgress != pushTask.taskProgress ||
            existing.taskStatus != pushTask.taskStatus ||
            (!pushTask.content.isNullOrEmpty() && existing.taskContent != pushTask.content) ||
            (!pushTask.taskDetailUrl.isNullOrEmpty() && existing.taskDetailUrl != pushTask.taskDetailUrl)
    }

    /**
     * Returns the live cache itself, so a caller that changes it changes the handler's state
     * without notifying any listener.
     */
    fun getTasks(): MutableList<OfflineTaskRecordModel> {
        return tasks
    }

    private fun notifyTaskPush() {
        val snapshot = tasks.toList()
        SeLogger.log(TAG, "[notifyTaskPush] notifying ${taskListeners.size} listeners, task count=${snapshot.size}")
        // The listener list is copied as well, so adding or removing a listener inside a callback
        // does not alter this iteration.
        MainHandler4.post {
            taskListeners.toList().forEach { it.onTaskListChange(snapshot) }
        }
    }

    private fun notifyDeltaTaskPush(deltaTasks: List<OfflineTaskRecordModel>) {
        // An empty delta sends nothing, so delta listeners never get an empty push.
        if (deltaTasks.isEmpty()) return
        SeLogger.log(TAG, "[notifyDeltaTaskPush] notifying ${deltaListeners.size} listeners, delta count=${deltaTasks.size}")
        MainHandler4.post {
            deltaListeners.forEach { it.onDeltaTaskPush(deltaTasks) }
        }
    }
}
