/*
 * Turns a stop-ringing conference push into a ConfStopRingPushEvent and hands it to the shared
 * conference push dispatcher, while extractStopRingingModel picks the stop-ringing part out of a
 * general conference push.
 */
package unnamed

import com.alibaba.android.dingtalk.classroom.biz.base.push.idl.model.AliRtcConfPushModel
import com.alibaba.android.dingtalk.classroom.biz.base.push.idl.model.AliRtcConfStopRingingPushModel
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher
import com.alibaba.android.mozisdk.utils.DDLog

class ConfStopRingPushHandler : PushHandler<AliRtcConfStopRingingPushModel>(5) {

    override fun handlePushModel(pushModel: AliRtcConfStopRingingPushModel) {
        DDLog.e(
            "ClassroomConfStopRingPushHandler",
            "receive push stop ring ${pushModel.conferenceId}, ${pushModel.stopCode}"
        )

        // The event carries the conference ID, stop code and stop reason copied from the push.
        ConfPushEventDispatcher.getInstance().dispatchPushEvent(
            ConfPushEvent.ConfStopRingPushEvent().apply {
                confId = pushModel.conferenceId
                code = pushModel.stopCode.toInt()
                reason = pushModel.stopReason
            }
        )
    }

    override fun extractStopRingingModel(pushModel: AliRtcConfPushModel?): AliRtcConfStopRingingPushModel? {
        // Returns null when the push or its stop-ringing part is missing.
        return pushModel?.moziStopRingingPushModel
    }
}
