package unnamed

/**
 * A contact card message.
 */
open class NamecardViewModel(param: ActionParam2) : UserMsgViewModel(param)
