package unnamed

/**
 * A link to a file of the file space.
 */
open class SpaceLinkViewModel(param: ActionParam2) : UserMsgViewModel(param)
