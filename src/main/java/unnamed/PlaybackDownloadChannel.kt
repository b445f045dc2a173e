/*
 * Connects the "liveRoom" mini-app channel with PlaybackDownloadManager in both directions.
 * Incoming "cancelDownload" events are posted through HandlerUtils and become
 * cancelDownload(liveUuid) calls. Progress callbacks from the manager go back out as
 * "downloadProgress" events. init must run before anything flows. It subscribes and registers the
 * observer only once per instance, and destroy reverses both steps.
 */
package unnamed

import com.alibaba.android.dingtalk.live.ui.replay.download.IDownloadObserver
import com.alibaba.android.dingtalk.live.ui.replay.download.PlaybackDownloadManager
import com.alibaba.android.dingtalk.live.util.HandlerUtils
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel

class PlaybackDownloadChannel : IUniSubscriber, IDownloadObserver {

    companion object {

        /**
         * This one list drives both the subscribe/unsubscribe loops and the filter in handleEvent,
         * so adding a name here covers all three.
         */
        private val cancelEvents: Array<String> = arrayOf("cancelDownload")
    }

    private var initialized = false

    fun destroy() {
        AppLogger5.log("[PlaybackDownloadChannel] ", "destroy")
        unsubscribe()
        PlaybackDownloadManager.getInstance().removeObserver(this)
    }

    private fun handleCancelEvent(data: JSONObject) {
        val liveUuid = data.getString("liveUuid")
        // A missing or empty liveUuid is logged and dropped, so cancelDownload never gets null or
        // "".
        if (liveUuid.isNullOrEmpty()) {
            AppLogger5.log("[PlaybackDownloadChannel] ", "handleCancelEvent, liveUuid is null")
            return
        }
        AppLogger5.log("[PlaybackDownloadChannel] ", "handleCancelEvent, liveUuid=$liveUuid")
        PlaybackDownloadManager.getInstance().cancelDownload(liveUuid)
    }

    private fun handleEventInternal(event: String?, data: JSONObject?) {
        // Other event names and null data fall through without any action.
        if (event == "cancelDownload") {
            AppLogger5.log("[PlaybackDownloadChannel] ", "handleEventInternal, event=$event, data=$data")
            if (data != null) {
                handleCancelEvent(data)
            }
        }
    }

    fun init() {
        if (initialized) {
            AppLogger5.log("[PlaybackDownloadChannel] ", "already initialized")
            return
        }
        AppLogger5.log("[PlaybackDownloadChannel] ", "init before")
        // The flag is set before subscribing, so a second init logs and returns even if the first
        // one is still partway through.
        initialized = true
        subscribe()
        PlaybackDownloadManager.getInstance().addObserver(this)
        AppLogger5.log("[PlaybackDownloadChannel] ", "init after")
    }

    private fun publishEvent(eventName: String, data: JSONObject?) {
        AppLogger5.log("[PlaybackDownloadChannel] ", "notify, eventName=$eventName, data=$data")
        LiveRoomChannels.getChannel("liveRoom").publish(eventName, true, data)
    }

    override fun handleEvent(channel: String?, event: String?, sticky: Boolean, sender: String?, data: JSONObject?) {
        if ("liveRoom" == channel && cancelEvents.contains(event)) {
            // Only liveRoom cancel events pass the filter, and they are handled later through the
            // posted block rather than inside this callback.
            HandlerUtils.post {
                handleEventInternal(event, data)
            }
        }
    }

    override fun onProgressUpdate(liveUuid: String, progress: Int) {
        notifyProgress(liveUuid, progress)
    }

    private fun notifyProgress(liveUuid: String, progress: Int) {
        // For example, liveUuid "abc" at 40 publishes {"liveUuid":"abc","progress":40} under
        // "downloadProgress".
        val data = JSONObject()
        data["liveUuid"] = liveUuid
        data["progress"] = progress
        publishEvent("downloadProgress", data)
    }

    private fun subscribe() {
        getChannel()?.apply {
            cancelEvents.forEach {
                AppLogger5.log("[PlaybackDownloadChannel] ", "subscribe event: $it")
                // Inside apply, `this` is the channel, so the outer instance is named explicitly
                // as the subscriber. When getChannel returns null, nothing is subscribed.
                subscribe(it, false, this@PlaybackDownloadChannel)
            }
        }
    }

    private fun unsubscribe() {
        getChannel()?.apply {
            cancelEvents.forEach {
                AppLogger5.log("[PlaybackDownloadChannel] ", "unsubscribe event: $it")
                // This mirrors subscribe over the same names and the same subscriber, so destroy
                // detaches exactly what init attached.
                unsubscribe(it, this@PlaybackDownloadChannel)
            }
        }
    }

    private fun getChannel(): IUniqueChannel? {
        return LiveRoomChannels.getChannel("liveRoom")
    }
}
