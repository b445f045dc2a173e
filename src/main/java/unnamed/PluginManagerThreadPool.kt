/*
 * Holds two executors for plugin work. createDefault builds a growable pool for independent calls
 * and a single-thread pool that runs tasks one at a time in submission order. Both use threads
 * named by a shared factory helper.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

data class PluginManagerThreadPool(val executorService: Executor?, val orderedExecutorService: Executor?) {
    companion object {
        @JvmStatic
        fun createDefault(): PluginManagerThreadPool {
            // The first pool hands each task straight to an idle thread or starts a new one, and
            // idle threads exit after 60 seconds. The second queues up to 128 waiting tasks;
            // beyond that, submissions are rejected.
            return PluginManagerThreadPool(
                ThreadPoolExecutor(0, Int.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    SynchronousQueue(),
                    createThreadFactory("PluginManager-OnceCall")
                ),
                ThreadPoolExecutor(
                    1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue(128),
                    createThreadFactory("PluginManager-Ordered")
                )
            )
        }

        fun createThreadFactory(namePrefix: String): ThreadFactory {
            // Each factory has its own counter, so threads are named prefix-1, prefix-2, and so
            // on.
            val threadNumber = AtomicInteger(1)
            return ThreadFactory { runnable ->
                val thread = Thread(runnable, namePrefix + "-" + threadNumber.getAndIncrement())
                thread.isDaemon = false
                thread.priority = Thread.NORM_PRIORITY
                thread
            }
        }
    }

}
