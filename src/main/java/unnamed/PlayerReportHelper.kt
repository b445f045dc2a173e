/*
 * Tracks one playback of playUrl in a PlayerReportState and sends two Holmes reports under
 * flash_minutes_detail: a start report and a first-render timing report. Call onPlayerInit first
 * to reset the state, then onStartPlay to stamp startTime, then onFirstRender, which needs that
 * stamp.
 */
package unnamed

import com.alibaba.dingtalk.holmesinterface.HolmesLevel

class PlayerReportHelper(val playUrl: String, val isAudio: Boolean) {

    val state = PlayerReportState()

    fun onPlayerInit() {
        AppLogger4.info("PlayerReportHelper", "onPlayerInit")
        state.reset()
        state.playUrl = playUrl
        state.isAudio = isAudio
    }

    fun onPlayerError(errorInfo: String) {
        AppLogger4.info("PlayerReportHelper", "onPlayerError, errorInfo=${errorInfo}")
        state.apply {
            errorCount = errorCount + 1
            errorMessage = errorInfo
        }
    }

    fun onFirstRender() {
        AppLogger4.info("PlayerReportHelper", "onFirstRender, startTime=${state.startTime}")
        // Skipped while startTime is not positive, so a render before onStartPlay sends nothing;
        // each later call measures and reports again. Example: startTime 10000 and current time
        // 10350 give firstRenderTime 350 ms.
        if (state.startTime > 0) {
            val liveMediaPlayTs = System.currentTimeMillis() - state.startTime
            state.firstRenderTime = liveMediaPlayTs
            reportFirstRender()
            AppLogger4.info("PlayerReportHelper", "onFirstRender, startTime=${state.startTime}, firstRenderTime=$liveMediaPlayTs")
        }
    }

    fun onStartPlay() {
        AppLogger4.info("PlayerReportHelper", "onStartPlay, startTime=${state.startTime}")
        // Only a call made while startTime is 0L stamps it and reports; repeat calls keep the
        // first start time.
        if (state.startTime == 0L) {
            state.startTime = System.currentTimeMillis()
            reportStartPlay()
            AppLogger4.info("PlayerReportHelper", "onStartPlay startTime=${state.startTime}")
        }
    }

    fun reportStartPlay() {
        val flag = if (isAudio) {
            "play_audio"
        } else {
            "play_video"
        }
        HolmesReporter.getInstance().report("flash_minutes_detail", flag, HolmesLevel.HolmesLevelInfo, playUrl)
    }

    fun reportFirstRender() {
        HolmesReporter.getInstance().report("flash_minutes_detail", "play_video_performance", HolmesLevel.HolmesLevelInfo, state.reportData().toString())
    }

    companion object
}
