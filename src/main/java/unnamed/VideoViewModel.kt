package unnamed

/**
 * A video message.
 */
open class VideoViewModel(param: ActionParam2) : VideoUserMsgViewModel(param)
