package unnamed

/**
 * A video message of the chat list (plain or encrypted).
 */
open class VideoUserMsgViewModel(param: ActionParam2) : UserMsgViewModel(param)
