package unnamed

/**
 * A picture kept in the chat's file space.
 */
open class SpacePictureViewModel(param: ActionParam2) : UserMsgViewModel(param)
