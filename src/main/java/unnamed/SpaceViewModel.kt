package unnamed

/**
 * A file kept in the chat's file space.
 */
open class SpaceViewModel(param: ActionParam2) : UserMsgViewModel(param)
