package unnamed

/**
 * A location message.
 */
open class GISViewModel(param: ActionParam2) : UserMsgViewModel(param)
