package unnamed

/**
 * A link message (title, summary, picture).
 */
open class UserLinkViewModel(param: ActionParam2) : UserMsgViewModel(param)
