package unnamed

/**
 * A markdown message from a robot or a comment.
 */
open class RobotMarkdownViewModel(param: ActionParam2) : MarkdownMsgViewModel(param)
