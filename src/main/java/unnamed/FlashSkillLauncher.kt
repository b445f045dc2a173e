/*
 * Sends a minutes skill command to the server for the current meeting, naming the meeting, the
 * user's org and uid, and the transcription task of the running recording. The outcome is only
 * logged.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager

/** Runs a minutes skill (summary, insight) on the transcription of the current meeting. */
object FlashSkillLauncher {
    private const val TAG = "FlashSkillLauncher"

    @JvmStatic
    fun launch(command: String) {
        val manager = SharpEyesSessionManager.getInstance()
        // A missing link (no session, no recording, or no task given yet) yields null, which is
        // passed to the call as it is.
        val confId = manager.currentSession()?.getConfSession()?.confId
        val taskUuid = manager.findService(FlashAsrController::class.java)?.currentTask()?.taskUuid
        val engine = UserEngineInterface.getInstance()
        SeLogger.info(TAG, "[launch] command=", command, ", task=", taskUuid)
        SharpEyesRpc.executeFlashMinutes(confId, engine?.currentOrgId, engine?.currentUid, command, taskUuid, object : DDCallback<Void> {
            override fun onSuccess(result: Void?) {
                SeLogger.info(TAG, "[launch] done, command=", command)
            }

            // A failure is logged but not retried or shown.
            override fun onFail(error: ErrorInfo?) {
                SeLogger.info(TAG, "[launch] failed, command=", command, ", error=", error)
            }
        })
    }
}
