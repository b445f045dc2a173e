/*
 * Data class pairing a list of guide videos with a loopLast flag.
 */
package unnamed

data class GuideVideoConfig(
    val videos: List<GuideVideo>,
    val loopLast: Boolean
)
