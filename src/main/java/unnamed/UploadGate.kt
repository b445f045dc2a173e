package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets one upload start: the first tryAcquire wins, every later one is refused.
 */
class UploadGate {
    private val acquired = AtomicBoolean(false)

    fun tryAcquire(): Boolean = acquired.compareAndSet(false, true)
}
