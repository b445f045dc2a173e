/*
 * Sends the result of an asynchronous card send to a MsgProcessCallback under the name
 * "CardProcessTask". On success it also logs the uptime elapsed since the startTime captured
 * before the send.
 */
package unnamed

import android.os.SystemClock
import com.alibaba.wukong.NoProgressCallback

class CardProcessCallback(val startTime: Long, val callback: MsgProcessCallback) : NoProgressCallback<Void?>() {

    override fun onSuccess(result: Void?) {
        ImLog.logInfo("CardProcessTask onSuccess, cost:" + (SystemClock.uptimeMillis() - startTime))
        callback.onComplete( "CardProcessTask")
    }

    override fun onException(code: String?, reason: String?) {
        ImLog.logInfo("CardProcessTask onException code:", code, ", reason:", reason)
        callback.onException("CardProcessTask", code, reason)
    }
}
