package unnamed

/**
 * A message its sender took back: the row only says so.
 */
open class RecallViewModel(param: ActionParam2) : UserMsgViewModel(param)
