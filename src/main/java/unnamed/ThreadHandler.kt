package unnamed

import android.os.Handler
import android.os.Looper

/**
 * A Handler2 bound to one thread: work posted from that thread runs at once, work posted from
 * another thread goes through the bound thread's looper (when it was created there and the thread
 * has one), else it is refused.
 */
class ThreadHandler(private val thread: Thread) : Handler2 {
    private val handler: Handler? =
        if (Thread.currentThread() === thread) Looper.myLooper()?.let { Handler(it) } else null

    override fun post(runnable: Runnable): Boolean {
        if (Thread.currentThread() === thread) {
            runnable.run()
            return true
        }
        return handler?.post(runnable) ?: false
    }
}
