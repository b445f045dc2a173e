package unnamed

/**
 * A rich-text message that replies to another message: the rich text with the quote of the
 * message it replies to.
 */
open class RichTextReplyViewModel(param: ActionParam2) : BaseParam(param)
