package unnamed

/**
 * Whether the face video runs or waits in the background: set aside in the background it is
 * suspended, and it resumes (with its glow) when the page comes back to the front.
 */
class VideoStateTracker {

    /** What a resume may do. */
    class ResumeDecision(private val resume: Boolean, private val frame: Boolean) {
        fun canResume(): Boolean = resume

        fun needsFrame(): Boolean = frame
    }

    private var background = false
    private var suspended = false

    /** The page starts in the background: the video waits. */
    fun setBackgroundFlag(isBackground: Boolean) {
        background = isBackground
        suspended = isBackground
    }

    fun isSuspended(): Boolean = suspended

    /** The page went to the background: true when the video must be suspended now. */
    fun shouldSuspend(): Boolean {
        background = true
        if (!DeviceCapability.isSupported() || suspended) return false
        suspended = true
        return true
    }

    /** The page is in front again: a suspended video resumes and brings its glow back. */
    fun evaluateResume(): ResumeDecision {
        val wasSuspended = suspended
        background = false
        suspended = false
        return ResumeDecision(wasSuspended, wasSuspended)
    }

    /** Whether skin resources may be reloaded into a running video (not while suspended). */
    fun isRefreshable(): Boolean = !suspended && !background
}
