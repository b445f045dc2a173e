package unnamed

/**
 * A message the app has no row for; shown as unsupported.
 */
open class UnknownViewModel(param: ActionParam2) : UserMsgViewModel(param)
