package unnamed

/**
 * What runs when a job is cancelled: [invoke] is called with the cause (null for a plain
 * cancellation), which subclasses usually hand to [onCancel].
 */
abstract class CancelHandler : (Throwable?) -> Unit {
    abstract fun onCancel(cause: Throwable?)

    abstract override fun invoke(cause: Throwable?)
}
