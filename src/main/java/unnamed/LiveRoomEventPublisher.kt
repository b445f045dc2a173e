/*
 * Publishes a live-room event on the "liveRoom" channel under the event's name, wrapping the
 * message in a JSON object whose only key is "data".
 */
package unnamed

import com.alibaba.android.dingtalk.live.jsbridge.LiveRoomChannelEvent
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject

class LiveRoomEventPublisher {
    companion object {
        @JvmStatic
        fun publish(event: LiveRoomChannelEvent, message: String) {
            LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("liveRoom")
                .publish(event.name, true, JSONObject().also {
                    it["data"] = message
                })
        }
    }
}
