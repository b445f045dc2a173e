package unnamed

/**
 * A rich-text message.
 */
open class RichTextViewModel(param: ActionParam2) : RichTextMsgViewModel(param)
