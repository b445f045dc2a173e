package unnamed

/**
 * A system notice written in markdown, shown across the list without a bubble.
 */
open class SystemMarkdownViewModel(param: ActionParam2) : MarkdownMsgViewModel(param)
