/*
 * Times how long the classroom blackboard stays visible during a conference session and reports
 * each qualifying period as a statistics event. onBlackboardShow opens a period only when none is
 * running and onBlackboardHide closes it; the two share the exposing flag and the start timestamp.
 * bindSession must run so the tracker hears state changes, and when the conference ends any open
 * period is closed and the listener is removed. Periods shorter than one second are dropped.
 */
package unnamed

import android.os.SystemClock
import com.alibaba.android.mozisdk.conf.IConfSession

class ClassroomBlackboardExposureTracker : BaseConfManager(), IConfSession.ConfStateListener {
    private var exposing: Boolean = false
    private var exposureStartMs: Long = 0L

    companion object {
        @JvmStatic
        fun getInstance(confSession: IConfSession?): ClassroomBlackboardExposureTracker? {
            return getManager(confSession, ClassroomBlackboardExposureTracker::class.java) as ClassroomBlackboardExposureTracker?
        }
    }

    override fun bindSession(confSession: IConfSession) {
        super.bindSession(confSession)
        confSession.addConfStateListener(this)
    }

    private fun buildExposureParams(classroomId: String, timeInMs: Long): Map<String, String> {
        // The duration goes out as a decimal string, so 1500 ms becomes "1500".
        return mapOf("classroom_id" to classroomId, "exposure_time_ms" to timeInMs.toString())
    }

    /**
     * 曝光统计结束
     */
    fun onBlackboardHide() {
        if (!exposing) {
            return
        }
        val confId: String? = session?.confId
        if (confId.isNullOrEmpty()) {
            // The period stays open here, so a later hide with a valid conf id still reports it,
            // measured from the original start.
            StatisticsHelper.commitCount("classroom_blackboard_exposure_time_lost")
            ConfLog.log("ClassroomBlackboardStatistic", "onBlackboardViewHide: confId invalid, statistic lost.")
            return
        }

        // elapsedRealtime is monotonic, so changes to the wall clock cannot skew the duration.
        val duration = SystemClock.elapsedRealtime() - exposureStartMs

        // A short exposure is discarded and timing ends. For example, show at 0,
        // hide at 600 ms reports nothing, and the next show starts a new period.
        if (duration < 1000) {
            exposing = false
            /**
             * 曝光时长必须大于等于1s钟
             */
            return
        }

        reportExposure(confId, duration)

        exposing = false
    }

    /**
     * 曝光统计开始
     */
    fun onBlackboardShow() {
        if (!exposing) {
            exposing = true
            exposureStartMs = SystemClock.elapsedRealtime()
        }
    }


    override fun onStateChange(oldState: IConfSession.ConfState, newState: IConfSession.ConfState) {
        if (session == null) {
            return
        }
        if (newState == IConfSession.ConfState.Ended) {
            onBlackboardHide()
            session?.removeConfStateListener(this)
        }
    }

    private fun reportExposure(confId: String, durationMs: Long) {
        StatisticsHelper.commitEvent(
            "classroom_blackboard_exposure_time", buildExposureParams(
                confId,
                durationMs
            )
        )
    }
}
