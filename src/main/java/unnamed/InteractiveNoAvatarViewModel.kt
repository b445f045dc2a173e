package unnamed

/**
 * An interactive card shown across the list without an avatar.
 */
open class InteractiveNoAvatarViewModel(param: ActionParam2) : CardViewModel(param)
