package unnamed

/**
 * The value of a call that has no result, for places that need one.
 */
object VoidResult
