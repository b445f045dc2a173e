/*
 * Vibrates once when the playback index enters a highlight range of the current flash minutes.
 * highlightTimes holds the bounds of the last range that vibrated and lives in the companion
 * object, so every caller shares it. Nothing happens while playback is paused or when no highlight
 * data exists.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine

class HighlightTracker {
    companion object {
        private val highlightDuration = 50L
        private var highlightTimes = mutableListOf<Long>()

        fun updateHighlightAt(index: Int, isPlaying: Boolean) {
            if (!isPlaying) {
                return
            }
            val minutes = FlashMinutesEngine.Companion.getInstance().flashMinutes ?: return
            val highlights = minutes.highlightService?.getHighlightData() ?: return
            var hasHighlight = false
            for (highlight in highlights) {
                if (index >= highlight.startTime && index <= highlight.endTime) {
                    hasHighlight = true
                    // Example: with range 100..200, index 150 vibrates and stores [100, 200].
                    // Index 160 finds those bounds and stays silent. Index 250 matches no range
                    // and clears the list, so a later 150 vibrates again.
                    if (!highlightTimes.contains(highlight.startTime) && !highlightTimes.contains(highlight.endTime)) {
                        highlightTimes.clear()
                        highlightTimes.add(highlight.startTime)
                        highlightTimes.add(highlight.endTime)
                        DensityUtils.vibrate(ResourceUtils.getContext(), highlightDuration)
                    }
                }
            }
            if (!hasHighlight) {
                highlightTimes.clear()
            }
        }

    }

}
