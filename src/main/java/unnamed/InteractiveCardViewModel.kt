package unnamed

/**
 * An interactive card with an avatar.
 */
open class InteractiveCardViewModel(param: ActionParam2) : CardViewModel(param)
