package unnamed

/** What to report when a page the agent opened is closed: the business type and the session. */
class CloseContext(
    val bizType: String,
    val sessionId: String
)
