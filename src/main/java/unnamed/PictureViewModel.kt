package unnamed

/**
 * A picture message of the chat list.
 */
open class PictureViewModel(param: ActionParam2) : UserMsgViewModel(param)
