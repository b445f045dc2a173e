package unnamed

/**
 * Repeated texts combined into one row with the senders' avatars.
 */
open class CombinedTextGridViewModel(param: ActionParam2) : ParamBase(param)
