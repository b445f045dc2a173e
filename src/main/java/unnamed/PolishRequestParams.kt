package unnamed

/**
 * The polishing side of one sent voice text, as the feedback task reports it: the polishing card
 * (the user's polishing config on the server), whether the user had polishing on, and the text
 * that was polished.
 */
class PolishRequestParams(
    @JvmField val polishConfig: String?,
    @JvmField val polishEnabled: Boolean,
    @JvmField val polishContent: String?
)
