package unnamed

/**
 * An approval or office notice card.
 */
open class OAViewModel(param: ActionParam2) : UserMsgViewModel(param)
