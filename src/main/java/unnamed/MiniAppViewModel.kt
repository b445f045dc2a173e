package unnamed

/**
 * A mini app's message, rendered as markdown.
 */
open class MiniAppViewModel(param: ActionParam2) : MarkdownMsgViewModel(param)
