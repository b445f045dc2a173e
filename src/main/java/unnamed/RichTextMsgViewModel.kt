package unnamed

/**
 * A rich-text message (text with pictures and videos).
 */
open class RichTextMsgViewModel(param: ActionParam2) : UserMsgViewModel(param)
