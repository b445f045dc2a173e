package unnamed

/**
 * A voice message, which can be turned into text.
 */
open class TranslatableMessage(param: ActionParam2) : UserMsgViewModel(param)
