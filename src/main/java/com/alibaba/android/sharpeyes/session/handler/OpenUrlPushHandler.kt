/*
 * Handles "open_url" push messages by opening the pushed URL from the current top Activity, then
 * reporting to the backend when the user comes back from that page. Each push is posted to
 * TaskScheduler2 and passes these checks in order: action, target uid, payload parse, envelope and
 * room match, and deduplication. Only then does dispatchNavigation run. When the payload carries a
 * closeContext, a NavigationReturnMonitor is registered under a new generation number before
 * navigating. Its callbacks post back to the scheduler, where the first of "returned" or "source
 * destroyed" removes the entry, so only that one acts.
 */
package com.alibaba.android.sharpeyes.session.handler

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.model.UrlPageClosedResponse
import com.alibaba.android.sharpeyes.idl.sync.model.FieryGoldenEyesPushMessage
import com.alibaba.android.sharpeyes.navigation.PortraitH5Activity
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.url.OpenUrlPayloadException
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.navigator.Navigator
import unnamed.BaseHandler
import unnamed.CloseContext
import unnamed.ErrorInfo
import unnamed.R
import unnamed.Logger3
import unnamed.NavigationReturnMonitor
import unnamed.OpenUrlPayload
import unnamed.ExtraInfoParser
import unnamed.PushDeduplicator
import unnamed.ScreenUtils
import unnamed.TaskScheduler2
import unnamed.UiAnalytics

class OpenUrlPushHandler : BaseHandler() {

    companion object {
        private const val TAG = "OpenUrlPushHandler"
    }

    /**
     * Live return monitors keyed by generation, kept in insertion order. It is read and changed
     * only inside runnables posted to TaskScheduler2.
     */
    private val navigationReturnMonitors = LinkedHashMap<Long, NavigationReturnMonitor>()
    /**
     * Counter used to key monitors. It is pre-incremented, so the first monitor gets generation 1,
     * and it rises only for payloads with a closeContext.
     */
    private var returnGeneration = 0L

    override fun onCreate() {
        super.onCreate()
        Logger3.info(TAG, "[onCreate] handler registered")
    }

    override fun onDestroy() {
        // Clearing is posted rather than run directly, so it goes through the same scheduler as
        // every other monitor-map access.
        TaskScheduler2.getInstance().post(Runnable { clearReturnMonitors("handler_destroyed") })
        super.onDestroy()
    }

    fun onPushMessage(message: FieryGoldenEyesPushMessage) {
        // 交给调度器异步处理推送
        TaskScheduler2.getInstance().post(Runnable { handlePush(message) })
    }

    /**
     * The checks run cheapest first. Deduplication comes last, so a message that fails any earlier
     * check never marks its messageId as seen.
     */
    private fun handlePush(fieryGoldenEyesPushMessage: FieryGoldenEyesPushMessage) {
        val agentMessageModel = fieryGoldenEyesPushMessage.agentMessageModel
        if (agentMessageModel == null) {
            Logger3.info(TAG, "[handlePush] agentMessageModel is null, skip")
            return
        }

        if (agentMessageModel.action != "open_url") {
            Logger3.info(TAG, "[handlePush] unsupported action=${agentMessageModel.action}, skip")
            return
        }

        // 校验消息目标 uid 与当前登录账号 uid 一致
        if (!isTargetUidCurrent(agentMessageModel.uid)) {
            Logger3.info(TAG, "[handlePush] uid mismatch, skip")
            return
        }

        val payload = try {
            // A parse failure carries its own errorCode, which is reported under the open_url key
            // before the message is dropped.
            ExtraInfoParser.parse2(agentMessageModel.extraInfo)
        } catch (e: OpenUrlPayloadException) {
            Logger3.info(TAG, "[handlePush] invalid payload, errorCode=${e.errorCode}")
            UiAnalytics.reportError("sharpeyes_biz_open_url", e.errorCode)
            return
        }

        val validationError = validateTarget(fieryGoldenEyesPushMessage, payload)
        if (validationError != null) {
            Logger3.info(TAG, "[handlePush] target validation failed, errorCode=$validationError")
            UiAnalytics.reportError("sharpeyes_biz_open_url", validationError)
            return
        }

        // markIfNew returns false when this messageId was already marked, so only the first copy
        // gets past this point.
        if (!PushDeduplicator.markIfNew(payload.messageId)) {
            Logger3.info(TAG, "[handlePush] duplicate ignored")
            // 重复消息单独上报事件
            UiAnalytics.reportEvent("sharpeyes_biz_open_url_duplicate")
            return
        }

        UiAnalytics.reportEvent("sharpeyes_biz_open_url_push_received")
        // This start mark is closed by markSuccess in dispatchNavigation. Failure paths report an
        // error under the same key instead.
        UiAnalytics.markStart("sharpeyes_biz_open_url")
        dispatchNavigation(payload)
    }

    /**
     * 当前登录账号 uid 与消息中的 targetUid 是否一致。
     * targetUid 非正时视为非法，直接拒绝。
     *
     * 未登录或获取 uid 异常时，当前 uid 视为 0。
     */
    private fun isTargetUidCurrent(targetUid: Long): Boolean {
        if (targetUid <= 0L) {
            return false
        }
        val currentUid = try {
            UserEngineInterface.getInstance()?.getCurrentUid() ?: 0L
        } catch (e: Exception) {
            0L
        }
        return currentUid > 0L && currentUid == targetUid
    }

    /**
     * Returns the first failing code, or null. Example: envelope roomId "A", payload roomId "A",
     * current confId "B" gives "current_room_id_mismatch".
     */
    private fun validateTarget(envelope: FieryGoldenEyesPushMessage, payload: OpenUrlPayload): String? {
        if (envelope.messageId.isNullOrEmpty() || envelope.messageId != payload.messageId) {
            return "message_id_mismatch"
        }
        if (envelope.roomId.isNullOrEmpty() || envelope.roomId != payload.roomId) {
            return "envelope_room_id_mismatch"
        }
        val currentSession = SharpEyesSessionManager.getInstance().currentSession()
        val confId = currentSession?.getConfSession()?.confId
        if (confId.isNullOrEmpty() || confId != payload.roomId) {
            return "current_room_id_mismatch"
        }
        return null
    }

    private fun dispatchNavigation(payload: OpenUrlPayload) {
        val activity = ScreenUtils.getTopActivity()
        if (!isActivityAlive(activity)) {
            showOpenPageFailed("no_foreground_activity")
            return
        }
        if (activity == null) {
            showOpenPageFailed("no_foreground_activity")
            return
        }
        var monitorGeneration: Long? = null
        try {
            // HTTP(S) URLs need no Navigator. Any other scheme needs the NAVIGATOR artifact, or
            // the push fails with "navigator_unavailable".
            val isHttpUrl = payload.url.isHttpUrl()
            val navigator: Navigator? = if (!isHttpUrl) {
                Doraemon.getArtifact("NAVIGATOR") as? Navigator
            } else {
                null
            }
            if (!isHttpUrl && navigator == null) {
                showOpenPageFailed("navigator_unavailable")
                return
            }
            // 在发起跳转前创建 NavigationReturnMonitor；
            // closeContext 缺失时跳过监听，但跳转本身仍继续执行。
            payload.closeContext?.let { closeContext ->
                val generation = ++returnGeneration
                // The generation is kept outside the closure so that both failure paths below can
                // remove exactly this monitor.
                monitorGeneration = generation
                val monitor = NavigationReturnMonitor(
                    /* activity = */ activity,
                    /* onReturned = */ {
                        // Each callback captures its own generation. A callback that arrives after
                        // the entry was cleared finds nothing to remove and does nothing.
                        TaskScheduler2.getInstance().post(Runnable { onReturnPageClosed(generation, closeContext) })
                    },
                    /* onSourceActivityDestroyed = */ {
                        TaskScheduler2.getInstance().post(Runnable { onReturnMonitorExpired(generation) })
                    }
                )
                navigationReturnMonitors[generation] = monitor
                monitor.start()
            }
            val navigationRoute: String
            if (isHttpUrl) {
                // HTTP/HTTPS 通过 PortraitH5Activity 承载，不交给路由框架
                navigationRoute = "portrait_h5"
                // openPage returning false is handled as a failure. The monitor is removed and an
                // error is reported, but no toast is shown on this path.
                if (!PortraitH5Activity.openPage(activity, payload.url)) {
                    monitorGeneration?.let { clearReturnMonitor(it, reason = "navigation_failed") }
                    UiAnalytics.reportError("sharpeyes_biz_open_url", "navigation_failed")
                    Logger3.info(TAG, "[navigation] failed, route=$navigationRoute")
                    return
                }
            } else {
                navigationRoute = "router"
                navigator!!.from(activity).to(payload.url)
            }
            UiAnalytics.markSuccess("sharpeyes_biz_open_url")
            Logger3.info(TAG, "[navigation] dispatched successfully, route=$navigationRoute, closeContextPresent=${payload.closeContext != null}")
        } catch (e: Throwable) {
            // 跳转异常时清理返回监听并提示失败
            monitorGeneration?.let { clearReturnMonitor(it, reason = "navigation_failed") }
            showOpenPageFailed("navigation_failed")
        }
    }

    private fun onReturnPageClosed(generation: Long, closeContext: CloseContext) {
        // The monitor is removed and cancelled before reporting. A second return signal, or a
        // later expiry, for this generation then returns early.
        val monitor = navigationReturnMonitors.remove(generation) ?: return
        monitor.cancel()

        UiAnalytics.markStart("sharpeyes_biz_url_page_closed_report")
        Logger3.info(TAG, "[pageClosed] reporting url page closed")
        // bizType and sessionId come from the closeContext captured when navigation was
        // dispatched, not from the current session.
        SharpEyesRpc.reportUrlPageClosed(closeContext.bizType, closeContext.sessionId, PageClosedReportCallback())
    }

    /**
     * url 页面关闭上报的回调，成功或失败均记录埋点与日志。
     */
    private class PageClosedReportCallback : DDCallback<UrlPageClosedResponse> {
        override fun onSuccess(response: UrlPageClosedResponse?) {
            UiAnalytics.markSuccess("sharpeyes_biz_url_page_closed_report")
            Logger3.info(TAG, "[pageClosed] report success, accepted=${response?.accepted}, status=${response?.status}")
        }

        override fun onFail(error: ErrorInfo?) {
            // Both a null error and an empty errorCode fall back to "rpc_failed".
            val errorCode = error?.errorCode.orEmpty().ifEmpty { "rpc_failed" }
            UiAnalytics.reportError("sharpeyes_biz_url_page_closed_report", errorCode)
            Logger3.info(TAG, "[pageClosed] report failed, errorCode=$errorCode")
        }
    }

    /**
     * 判断 URL 是否为带 host 的 HTTP/HTTPS（scheme 大小写不敏感）。
     *
     * HTTP/HTTPS 走 PortraitH5Activity.openPage，其它协议走 Navigator 路由框架。
     */
    private fun String?.isHttpUrl(): Boolean {
        // A scheme of "HTTPS" with a host gives true. An http scheme with an empty host gives
        // false, as does any other scheme. Any exception from parsing also gives false.
        return try {
            val uri = Uri.parse(this)
            val scheme = uri.scheme
            (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)) && !uri.host.isNullOrEmpty()
        } catch (t: Throwable) {
            false
        }
    }

    private fun isActivityAlive(activity: Activity?): Boolean {
        // A finishing or destroyed Activity counts as not alive, the same as null.
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    private fun showOpenPageFailed(errorCode: String) {
        // Every early-exit failure in dispatchNavigation reports, logs and toasts through this one
        // path.
        UiAnalytics.reportError("sharpeyes_biz_open_url", errorCode)
        Logger3.info(TAG, "[navigation] failed, errorCode=$errorCode")
        Toast.makeText(Doraemon.getContext(), R.string.sharpeyes_open_page_failed, Toast.LENGTH_SHORT).show()
    }

    private fun clearReturnMonitor(generation: Long, reason: String) {
        // Removing before cancelling makes a repeated clear for the same generation a no-op.
        val monitor = navigationReturnMonitors.remove(generation) ?: return
        Logger3.info(TAG, "[pageClosed] monitor cleared, reason=$reason")
        monitor.cancel()
    }

    private fun clearReturnMonitors(reason: String) {
        if (navigationReturnMonitors.isEmpty()) {
            return
        }
        Logger3.info(TAG, "[pageClosed] clearing ${navigationReturnMonitors.size} monitors, reason=$reason")
        // Every monitor is cancelled before the map is cleared. Callbacks already posted then find
        // no entry and are ignored.
        navigationReturnMonitors.values.forEach { monitor ->
            monitor.cancel()
        }
        navigationReturnMonitors.clear()
    }

    /**
     * 源页面 Activity 已销毁仍未跳回：静默移除监听，不做埋点与后端上报。
     */
    private fun onReturnMonitorExpired(generation: Long) {
        // The entry is only removed here, with no analytics and no RPC. The log is written only if
        // the monitor was still tracked.
        if (navigationReturnMonitors.remove(generation) != null) {
            Logger3.info(TAG, "[pageClosed] source Activity destroyed before return")
        }
    }
}
