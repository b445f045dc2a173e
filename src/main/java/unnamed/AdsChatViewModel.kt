package unnamed

/**
 * A greeting card shown to start a conversation.
 */
open class AdsChatViewModel(param: ActionParam2) : UserMsgViewModel(param)
