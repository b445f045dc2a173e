package unnamed

/**
 * A card drawn natively by the app.
 */
open class NativeCardViewModel(param: ActionParam2) : CardViewModel(param)
