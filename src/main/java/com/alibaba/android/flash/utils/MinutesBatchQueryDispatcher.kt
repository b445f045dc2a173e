package com.alibaba.android.flash.utils

import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesRequestModel
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesResponseModel
import com.alibaba.android.flash.idl.model.PortalTaskModel
import com.alibaba.android.flash.idl.service.PortalMinutesI
import com.alibaba.android.mozisdk.utils.DDLog
import unnamed.FeatureFlags
import unnamed.FeatureFlags4
import unnamed.LoadCallback
import unnamed.MainThreadPoster
import unnamed.ServiceLocator

/**
 * batchQueryBizMinutes 请求的聚合 dispatcher。
 *
 * 把单 bizId 的请求在内存里聚合：200ms 窗口内、相同 (bizType, needFullTextSummary)
 * 的请求触发一次 batch RPC，再按 bizId 拆分结果分发给原调用方。
 *
 * 边界（以下任一命中 → 直接透传，不进队列）：
 *  1. Flag 关闭
 *  2. 已有 taskUuids
 *  3. bizIdList 非 single（已经是 batch，不需要再聚合）
 *  4. 非主线程调用
 *
 * 线程模型：队列只在主线程读写，所有 delayed runnable 发到主线程。
 */
object MinutesBatchQueryDispatcher {

    private const val TAG = "MinutesBatchQueryDispatcher"

    /** 聚合时间窗口：200ms 内的相同 key 请求攒一起 */
    private const val COALESCE_WINDOW_MS = 200L

    /** 单次 RPC 最大 bizId 数 */
    private const val MAX_BATCH_SIZE = 10

    /** flag 开关回调，默认实现调用 [FeatureFlags.isBatchQueryBizMinutesEnabled]，测试可替换 */
    @VisibleForTesting
    var batchSwitchProvider: () -> Boolean = { FeatureFlags4.isBatchQueryBizMinutesEnabled() }

    /** RPC 透传回调，默认通过 ServiceLocator 拿 PortalMinutesI，测试可替换 */
    @VisibleForTesting
    var transport: (BatchQueryBizMinutesRequestModel, LoadCallback<BatchQueryBizMinutesResponseModel>) -> Unit =
        { request, callback ->
            ServiceLocator.getService(PortalMinutesI::class.java)?.batchQueryBizMinutes(request, callback)
        }

    /** 主线程延迟任务回调，默认走 [MainThreadPoster]，测试可替换，便于断言排程 */
    @VisibleForTesting
    var delayScheduler: (Runnable, Long) -> Unit = { runnable, delayMs ->
        MainThreadPoster.getHandler().postDelayed(runnable, delayMs)
    }

    /**
     * Removes a group's pending timeout when it flushes early; tests may replace it.
     */
    @VisibleForTesting
    var delayCanceller: (Runnable) -> Unit = { runnable ->
        MainThreadPoster.getHandler().removeCallbacks(runnable)
    }

    /** 主线程判定，默认 Looper 判，测试可替换 */
    @VisibleForTesting
    var mainThreadChecker: () -> Boolean = {
        Looper.myLooper() == Looper.getMainLooper()
    }

    /** 按 fingerprint 维护的聚合窗口；仅主线程读写，无需加锁 */
    private val pendingGroups = HashMap<String, BatchGroup>()

    /** 单个请求 + 其业务 callback；保留原始 bizId 方便回填单 bizId 结果 */
    class PendingCaller(
        val bizId: String,
        val request: BatchQueryBizMinutesRequestModel,
        val callback: LoadCallback<BatchQueryBizMinutesResponseModel>
    )

    /** 同一 fingerprint 下的待发队列；含延迟触发任务 */
    private class BatchGroup(val template: BatchQueryBizMinutesRequestModel) {
        val callers = mutableListOf<PendingCaller>()
        var timeoutTask: Runnable? = null

        // Counts distinct bizIds, so repeated callers for one bizId share a slot: 12 callers over
        // 10 distinct ids reach the limit.
        fun countBizIds(): Int = callers.map { it.bizId }.toSet().size
    }

    /**
     * 入口。
     * @param request 原请求模型；含 bizIdList=[id] + 可能含 taskUuids
     * @param callback 原业务回调，会在数据返回后拿到按单 bizId 切分过的 response
     */
    @JvmStatic
    fun query(
        request: BatchQueryBizMinutesRequestModel,
        callback: LoadCallback<BatchQueryBizMinutesResponseModel>
    ) {
        // 1. flag 关回退
        if (!batchSwitchProvider()) {
            // With the flag off, no main-thread check applies and the request goes out unchanged.
            transport(request, callback)
            return
        }

        // 2. 边界检查：必须是 single bizId、无 taskUuids、必须主线程
        val singleBizId = request.bizIdList?.singleOrNull()
        // singleOrNull gives null for an empty list or more than one id, so both cases, and an
        // empty bizId, skip the queue.
        if (singleBizId.isNullOrEmpty() || request.taskUuids != null || !mainThreadChecker()) {
            transport(request, callback)
            return
        }

        // 3. 进聚合窗口
        enqueue(singleBizId, request, callback)
    }

    private fun enqueue(
        bizId: String,
        request: BatchQueryBizMinutesRequestModel,
        callback: LoadCallback<BatchQueryBizMinutesResponseModel>
    ) {
        val fingerprint = buildGroupKey(request)
        val group = pendingGroups.getOrPut(fingerprint) {
            val newGroup = BatchGroup(request)
            // 每个新 group 独立挂一个到期任务；用本次 fingerprint + group 实例锁定身份，
            // 防止"先满单 flush → 同 fingerprint 新 group → 老任务此时到期"导致互相踢。
            val task = Runnable { onGroupTimeout(fingerprint, newGroup) }
            newGroup.timeoutTask = task
            delayScheduler(task, COALESCE_WINDOW_MS)
            newGroup
        }
        // A group reaching the limit on this add is flushed right away rather than waiting for its
        // window.
        group.callers.add(PendingCaller(bizId, request, callback))

        // 达到 bizId 上限立即 flush，不等窗口
        if (group.countBizIds() >= MAX_BATCH_SIZE) {
            // Cancels the window timer; if it still fired, the identity check in onGroupTimeout
            // would make it a no-op.
            group.timeoutTask?.let(delayCanceller)
            // Removed before flushing, so an enqueue that happens during the flush opens a new
            // group instead of joining this one.
            pendingGroups.remove(fingerprint)
            flush(group, trigger = "full")
        }
    }

    /**
     * 窗口到期回调。**必须校验 group identity 防重复 flush**：
     * 1. 老任务指向的 group 已经满单 flush 并被从 map 移除；
     * 2. 同 fingerprint 可能立刻来了新的 enqueue，创建了一个新 group 并注册了**新**的定时任务；
     * 3. 此时老任务到期执行 —— 如果只按 fingerprint 拿，会把新 group 错当成自己的踢掉。
     * 所以要同时比对 group identity，发现不对就什么都不做。
     */
    private fun onGroupTimeout(fingerprint: String, expectedGroup: BatchGroup) {
        val current = pendingGroups[fingerprint]
        // Reference comparison; a newer group under the same fingerprint is a different instance
        // and is left for its own timer.
        if (current !== expectedGroup) {
            // 原 group 已经不在 map 里 或身份变了，说明被 "full" flush 过或已被新 group 替换，忽略
            return
        }
        pendingGroups.remove(fingerprint)
        flush(expectedGroup, trigger = "timeout")
    }

    private fun flush(group: BatchGroup, trigger: String) {
        // 去重 bizId，按 fingerprint 下原请求其他字段分组（理论上入队时都相同）
        val uniqueBizIds = group.callers.map { it.bizId }.toSet().toList()
        // 超过 10 个按 10 切分并发多个 RPC（入队时已保证不超，这里防御）
        uniqueBizIds.chunked(MAX_BATCH_SIZE).forEach { chunkIds ->
            val chunkCallers = group.callers.filter { it.bizId in chunkIds }
            sendBatch(group.template, chunkIds, chunkCallers, trigger)
        }
    }

    private fun sendBatch(
        template: BatchQueryBizMinutesRequestModel,
        bizIds: List<String>,
        callers: List<PendingCaller>,
        trigger: String
    ) {
        val batchRequest = BatchQueryBizMinutesRequestModel().apply {
            this.bizType = template.bizType
            // Only these fields are copied from the group's first request; other callers' requests
            // share them through the fingerprint.
            this.needFullTextSummary = template.needFullTextSummary
            this.bizIdList = bizIds
            // taskUuids 不传（边界检查已确保 template.taskUuids == null）
        }
        DDLog.e(TAG, "sendBatch trigger=$trigger callers=${callers.size} bizIds=$bizIds")
        // One BatchCallback serves every caller in the chunk, so a single failure or success fans
        // out to all of them.
        transport(batchRequest, BatchCallback(callers))
    }

    /** 把一次 batch RPC 对应的所有 caller 收齐，按 bizId 拆 item 后逐个回填 */
    private class BatchCallback(
        private val callers: List<PendingCaller>
    ) : LoadCallback<BatchQueryBizMinutesResponseModel>() {

        override fun onLoadSuccess(response: BatchQueryBizMinutesResponseModel?) {
            dispatchSuccess(response, callers)
        }

        override fun onException(code: String?, reason: String?, e: Throwable?) {
            DDLog.info(TAG, "batch failed code=$code reason=$reason, notify ${callers.size} callers")
            // 失败原样传播给每个业务 callback，让各自走自己的错误处理
            callers.forEach { it.callback.onException(code, reason, e) }
        }
    }

    /**
     * 按 bizId 把 batch response 拆给每个 caller。
     * invalidItemList 也按 bizId 拆分。
     */
    private fun dispatchSuccess(
        response: BatchQueryBizMinutesResponseModel?,
        callers: List<PendingCaller>
    ) {
        val itemsByBizId = groupByBizId(response?.itemList)
        val invalidsByBizId = groupByBizId(response?.invalidItemList)
        // 诊断日志：每个请求 bizId 在 itemList / invalidItemList 的命中数，
        // 以及 response 里完全没出现的 bizId
        val requestedBizIds = callers.map { it.bizId }.toSet()
        val missingBizIds = requestedBizIds.filter { it !in itemsByBizId && it !in invalidsByBizId }
        DDLog.e(
            TAG,
            "dispatchSuccess hitItems=${response?.itemList?.size ?: 0} " +
                "hitInvalid=${response?.invalidItemList?.size ?: 0} " +
                "missedBizIds=$missingBizIds " +
                "split=${requestedBizIds.joinToString(",") { bizId ->
                    "$bizId:${itemsByBizId[bizId]?.size ?: 0}/${invalidsByBizId[bizId]?.size ?: 0}"
                }}"
        )
        callers.forEach { caller ->
            val singleResponse = BatchQueryBizMinutesResponseModel().apply {
                // A bizId absent from the response gets empty lists rather than null; each caller
                // receives its own list copy.
                itemList = itemsByBizId[caller.bizId]?.toMutableList() ?: emptyList()
                invalidItemList = invalidsByBizId[caller.bizId]?.toMutableList() ?: emptyList()
            }
            caller.callback.onLoadSuccess(singleResponse)
        }
    }

    private fun groupByBizId(tasks: List<PortalTaskModel>?): Map<String, MutableList<PortalTaskModel>> {
        val map = HashMap<String, MutableList<PortalTaskModel>>()
        tasks?.forEach { task ->
            val bizId = task.bizId
            if (bizId.isNullOrEmpty()) {
                // 服务端返回没 bizId 的任务，无法分发，记日志忽略
                DDLog.info(TAG, "drop task without bizId, uuid=${task.uuid}")
                // Tasks lacking a bizId reach no caller.
                return@forEach
            }
            map.getOrPut(bizId) { mutableListOf() }.add(task)
        }
        return map
    }

    /** 生成聚合 fingerprint：业务字段 (bizType, needFullTextSummary) 完全一致才能聚 */
    private fun buildGroupKey(request: BatchQueryBizMinutesRequestModel): String {
        // bizType order is kept as given, so the same types in a different order form a separate
        // group; null gives the same key as an empty list.
        val sortedBizType = request.bizType?.joinToString(",") ?: ""
        return "$sortedBizType|${request.needFullTextSummary}"
    }
}
