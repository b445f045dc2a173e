/*
 * Cancels the wrapped future without interrupting it, and only when invoke or onCancel receives a
 * non-null cause.
 */
package unnamed

import java.util.concurrent.Future

class CancelFutureHandler(
    private val future: Future<*>
) : CancelHandler() {
    override fun onCancel(cause: Throwable?) {
        if (cause != null) {
            future.cancel(false)
        }
    }

    override fun invoke(cause: Throwable?) {
        onCancel(cause)
    }

    override fun toString() = "CancelFutureOnCancel[${future}]"
}
