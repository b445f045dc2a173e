package unnamed

/**
 * A message that replies to (quotes) another message.
 */
open class BaseParam(param: ActionParam2) : UserMsgViewModel(param)
