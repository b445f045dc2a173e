package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Completion handler that resumes [continuation] with [Unit] once it is invoked.
 */
class ResumeUnitContinuation(
    private val continuation: Continuation<Unit>,
) : JobDisposableHandle() {

    /**
     * Every completion, with or without a cause, resumes with Unit, so the continuation never
     * receives the cause.
     */
    override fun invoke(cause: Throwable?) {
        onCancel(cause)
    }

    override fun onCancel(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
