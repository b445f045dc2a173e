package unnamed

/**
 * A rich-text message that replies to another message.
 */
open class RichTextReplyViewModel(param: ActionParam2) : RichTextMsgViewModel(param)
