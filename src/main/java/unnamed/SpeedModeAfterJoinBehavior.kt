/*
 * After a call is joined, turns the camera off and applies the speed mode when the device
 * performance level is at least 2 and the member condition with argument 1 holds.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.deviceevaluator.DeviceEvaluatorService
import com.alibaba.android.teleconf.mozi.utils.ConfMemberUtils

/**
 * 通话过程中的速度模式检查。
 *
 * 在通话加入后调用，检查设备性能档位并决定是否自动开启速度模式。
 */
class SpeedModeAfterJoinBehavior : ConfFeatureBase() {

    override fun applySpeedMode() {
        val evaluatorService = session?.getAPI(DeviceEvaluatorService::class.java)
        // A missing session or evaluator gives level 0, which never passes the check of at least
        // 2.
        val currentLevel = evaluatorService?.currentPerformanceLevel ?: 0

        if (currentLevel >= 2 && ConfMemberUtils.matchesMemberCondition(session, 1)) {
            Logger4.log(TAG, "check perform not google, enable speed mode after join")
            ConfTracker.track("openVoiceMode_after_join")

            session.confPreset.isCameraOpen = false
            NodeFormatter.applyMode(session, true, "cause_speed_mode_auto")
        }
    }

    companion object {
        private const val TAG = "TeleVideoConfSpeedModeAfterJoinBehavior"
    }
}
