package unnamed

/** The spoken prompt of a guide step (a raw resource), and whether the step moves on when it ends. */
data class GuideAudio(
    val resId: Int,
    val isAutoAdvance: Boolean
)
