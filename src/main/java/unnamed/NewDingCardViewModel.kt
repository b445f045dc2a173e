package unnamed

/**
 * A DING card message.
 */
open class NewDingCardViewModel(param: ActionParam2) : UserMsgViewModel(param)
