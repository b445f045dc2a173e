package unnamed

import org.json.JSONObject

/**
 * What one player has done so far, for the playback reports: its url and kind, when playing
 * started, how long the first frame took, and its errors.
 */
class PlayerReportState {
    var playUrl: String = ""
    var isAudio: Boolean = false
    var startTime: Long = 0L
    var firstRenderTime: Long = 0L
    var errorCount: Int = 0
    var errorMessage: String? = null

    fun reset() {
        playUrl = ""
        isAudio = false
        startTime = 0L
        firstRenderTime = 0L
        errorCount = 0
        errorMessage = null
    }

    fun reportData(): JSONObject {
        val data = JSONObject()
        data.put("playUrl", playUrl)
        data.put("isAudio", isAudio)
        data.put("startTime", startTime)
        data.put("firstRenderTime", firstRenderTime)
        data.put("errorCount", errorCount)
        data.put("errorMessage", errorMessage ?: "")
        return data
    }
}
