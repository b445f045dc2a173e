/*
 * Opens a whiteboard detail web page for mermaid or markmap source in two steps. It first
 * publishes the source as a JSON payload on a channel named after a random transfer id, then
 * navigates to a detail URL whose fragment carries that id. open runs publishPayload before
 * navigate and stops if publishing fails, so the page opens only after its payload has been handed
 * to the channel. Failures in either step are logged, tracked and returned as false rather than
 * thrown.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkbase.widgets.graphrender.detail.GraphRenderPreviewMonitor
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject
import java.util.UUID

/**
 * 白板详情页导航：先通过频道发布渲染内容，再打开详情页。
 */
object WhiteboardDetailNavigator {
    private const val TAG = "WhiteboardDetailNavigator"

    @JvmField
    val supportedRendererTypes = setOf("mermaid", "markmap")

    /**
     * Dev mode means getDevMode() returns 1. If reading it throws, the result is false and the
     * production host is used.
     */
    fun isDevMode(): Boolean {
        return try {
            val prefLevel = ContactInterface.getInstance().getDevMode()
            prefLevel == 1
        } catch (t: Throwable) {
            Logger8.e(TAG, "read dev mode failed, err=$t")
            false
        }
    }

    fun buildDetailUrl(transferId: String): String {
        val isDev = isDevMode()
        val baseUrl = if (isDev) {
            "https://pre.whiteboard.example/im-whiteboard-detail/index.html?editable=false"
        } else {
            "https://whiteboard.example/im-whiteboard-detail/index.html?editable=false"
        }
        // The transfer id is URL-encoded and placed in the fragment, after the fixed
        // editable=false query.
        return "$baseUrl#dd-whiteboard-transfer=${Uri.encode(transferId)}"
    }

    @JvmStatic
    fun isSupportedRenderer(rendererType: String?): Boolean {
        // Compares after normalizeType, so " Mermaid " is supported and null is not.
        return supportedRendererTypes.contains(normalizeType(rendererType))
    }

    @JvmStatic
    fun open(activity: Activity?, rendererType: String?, source: String?): Boolean {
        // open does not call isSupportedRenderer itself. A null activity or a blank source returns
        // false before anything is published.
        if (activity == null || source.isNullOrBlank()) {
            return false
        }
        val transferId = UUID.randomUUID().toString()
        val normalizedType = normalizeType(rendererType)
        val isPublished = publishPayload(transferId, normalizedType, source)
        if (!isPublished) {
            return false
        }
        return navigate(activity, transferId)
    }

    fun navigate(activity: Activity, transferId: String): Boolean {
        return try {
            val url = buildDetailUrl(transferId)
            val runtime = LightAppRuntimeReverseInterface.getInterfaceImpl()
            val params = Bundle()
            params.putString("url", url)
            runtime.navToCommonWebView(activity, params)
            Logger8.e(TAG, "nav ok, url=$url")
            true
        } catch (t: Throwable) {
            Logger8.e(TAG, "nav failed, err=$t")
            GraphRenderPreviewMonitor.trackEvent("whiteboard_nav_fail")
            false
        }
    }

    fun publishPayload(transferId: String, type: String, source: String): Boolean {
        return try {
            val payload = JSONObject()
            payload["version"] = 1
            payload["type"] = type
            payload["source"] = source

            val runtime = LightAppRuntimeReverseInterface.getInterfaceImpl()
            // The channel name embeds the same transfer id that buildDetailUrl puts in the URL
            // fragment, which ties the opened page to this payload.
            val channelName = "dd-im-whiteboard-detail:${transferId}"
            val uniqueChannel = runtime.getUniqueChannel(channelName)
            uniqueChannel.publish("payload", true, payload)
            true
        } catch (t: Throwable) {
            // Logs only the source length, not its content.
            Logger8.e(TAG, "publish failed, type=$type, srcLen=${source.length}, err=$t")
            GraphRenderPreviewMonitor.trackEvent("whiteboard_publish_fail", type)
            false
        }
    }

    fun normalizeType(type: String?): String {
        // Null becomes an empty string, which matches no supported type.
        return type?.trim()?.lowercase() ?: ""
    }

}
