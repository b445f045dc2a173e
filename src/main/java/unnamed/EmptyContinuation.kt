package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * An empty continuation. It accepts any value or exception and ignores it.
 */
object EmptyContinuation : Continuation<Any?> {

    override val context: CoroutineContext = EmptyCoroutineContext

    /**
     * Results and exceptions are both discarded; nothing is resumed.
     */
    override fun resumeWith(result: Result<Any?>) { }
}
