package unnamed

/**
 * A DING card message of the first card style.
 */
open class DingCardViewModel(param: ActionParam2) : NewDingCardViewModel(param)
