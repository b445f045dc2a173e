package unnamed

/**
 * A value handed to the screen once (an error to show in a toast): the first reader takes it,
 * later readers of the same event get null.
 */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }
}
