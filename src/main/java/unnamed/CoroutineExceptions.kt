package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.handleUncaughtCoroutineException

@InternalCoroutinesApi
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // Invoke an exception handler from the context if present
    try {
        // The return exits handleCoroutineException itself, so the fallback below runs only when
        // there is no handler.
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        // Use thrown exception as a reason, add original one to suppressed
        handleUncaughtCoroutineException(context, combineExceptions(exception, t))
        return
    }
    // No handler in the context: fall back to the default handling
    handleUncaughtCoroutineException(context, exception)
}

fun combineExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // If the handler rethrew the same exception, it is returned as is. Adding a throwable as
    // suppressed to itself is rejected.
    if (originalException === thrownException) return originalException
    // We use a new RuntimeException as a stub, the original exception is added as suppressed
    val combined = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
    ThrowableUtils.addSuppressed(combined, originalException)
    return combined
}
