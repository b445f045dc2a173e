package unnamed

/**
 * A text message of the chat list.
 */
open class UserTextViewModel(param: ActionParam2) : UserMsgViewModel(param)
