package unnamed

/**
 * A meeting-minutes notice for the user: who mentioned the user and what was said, and, once the
 * minutes are made, their summary.
 */
class ConferenceNotice(
    private val speakerUserId: Long,
    private val quote: String?,
    private val completed: Boolean,
    private val summary: String?
) {
    fun speakerUserId(): Long = speakerUserId

    fun quote(): String? = quote

    fun isCompleted(): Boolean = completed

    fun summary(): String? = summary
}
