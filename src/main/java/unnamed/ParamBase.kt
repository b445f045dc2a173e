package unnamed

/**
 * A row that combines several messages (repeated texts, likes, templates) into one.
 */
open class ParamBase(param: ActionParam2) : UserMsgViewModel(param)
