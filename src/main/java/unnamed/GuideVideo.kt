package unnamed

/**
 * One video of a guide sequence: the file name and the skin sub-directory it lives in (empty for
 * the skin's root directory).
 */
data class GuideVideo(
    val dirName: String,
    val videoName: String
)
