package unnamed

/**
 * A system notice of the conversation (member joined, name changed ...).
 */
open class SystemViewModel(param: ActionParam2) : UserMsgViewModel(param)
