package unnamed

/**
 * A card message (interactive, native or aggregated card).
 */
open class CardViewModel(param: ActionParam2) : UserMsgViewModel(param)
