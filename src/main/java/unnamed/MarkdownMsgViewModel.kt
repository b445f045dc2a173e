package unnamed

/**
 * A message whose text is markdown, rendered in its bubble.
 */
open class MarkdownMsgViewModel(param: ActionParam2) : UserMsgViewModel(param)
