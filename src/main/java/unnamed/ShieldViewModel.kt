package unnamed

/**
 * A message hidden by the user's shield settings: the row only says so.
 */
open class ShieldViewModel(param: ActionParam2) : UserMsgViewModel(param)
