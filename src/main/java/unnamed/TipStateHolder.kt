package unnamed

/**
 * Whether a message tooltip has been shown since the app started (memory only).
 */
object TipStateHolder {
    var isExposed: Boolean = false
}
