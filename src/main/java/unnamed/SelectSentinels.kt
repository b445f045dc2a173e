package unnamed

import kotlin.jvm.JvmField

/**
 * Sentinel values used as internal state markers.
 */
@JvmField
internal val NO_DECISION: Any = SentinelSymbol("NO_DECISION")

@JvmField
internal val RETRY_ATOMIC: Any = SentinelSymbol("RETRY_ATOMIC")
