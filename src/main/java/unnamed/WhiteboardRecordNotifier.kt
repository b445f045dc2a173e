/*
 * Tells the classroom whiteboard channel that recording started, sending the conference ID and the
 * current time, but only when the whiteboard is enabled for the session. getInstance looks up the
 * notifier for a conference session through findManager.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel

class WhiteboardRecordNotifier : BaseConfManager() {

    fun notifyRecordStarted() {
        publishRecordStarted()
    }

    fun publishRecordStarted() {
        if (!ClassroomConfUtils.isWhiteboardEnabled(session)) {
            return
        }
        val bridge: IUniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl()
            .getUniqueChannel("classroom.whiteboard")
        bridge.publish("recordStarted", true, buildPayload())
    }

    fun buildPayload(): JSONObject {
        val payload = JSONObject()
        // The confId is null when no session is set, and the key is still written.
        payload["confId"] = session?.confId
        payload["timestamp"] = System.currentTimeMillis()
        return payload
    }

    companion object {

        @JvmStatic
        fun getInstance(confSession: IConfSession?): WhiteboardRecordNotifier? {
            return findManager(confSession, WhiteboardRecordNotifier::class.java) as WhiteboardRecordNotifier?
        }
    }
}
