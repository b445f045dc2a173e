package com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion

import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Queue that limits how many default-emotion WebP downloads may run concurrently.
 * 限制系统表情 WebP 下载并发度的队列。
 *
 */
class DefaultEmotionWebpDownloadQueue<T>(
    private val maxConcurrent: Int,
    private val starter: (T, () -> Unit) -> Unit,
    private val startFailureHandler: (T, Throwable) -> Unit,
) {
    init {
        require(maxConcurrent > 0) { "maxConcurrent must be greater than 0" }
    }

    private val lock = Any()
    private val highPriorityQueue = ArrayDeque<T>()
    private val normalPriorityQueue = ArrayDeque<T>()
    private var activeCount = 0
    private var draining = false

    /**
     * Adds an item to the high- or normal-priority queue and starts waiting items if slots are free.
     */
    fun enqueue(item: T, highPriority: Boolean) {
        synchronized(lock) {
            if (highPriority) {
                highPriorityQueue.addLast(item)
            } else {
                normalPriorityQueue.addLast(item)
            }
        }
        drain()
    }

    /**
     * Move the first matching waiting item to the tail of the high-priority queue.
     */
    fun promoteMatching(predicate: (T) -> Boolean): Boolean {
        synchronized(lock) {
            // Only waiting normal items are searched; started or already high-priority items give
            // false. Nothing is started here, only reordered.
            val iterator = normalPriorityQueue.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    iterator.remove()
                    highPriorityQueue.addLast(item)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Starts queued items, high priority first, until the concurrency limit is reached or the queues are empty.
     * Only one caller drains at a time.
     */
    private fun drain() {
        synchronized(lock) {
            // Completion calls drain from inside start; this flag makes nested or concurrent calls
            // return, and the running loop uses the freed slot.
            if (draining) return
            draining = true
        }
        while (true) {
            val item = synchronized(lock) {
                // Checked before dequeuing, so an item stays queued while every slot is busy.
                if (activeCount >= maxConcurrent) {
                    draining = false
                    return
                }
                val next = when {
                    highPriorityQueue.isNotEmpty() -> highPriorityQueue.removeFirst()
                    else -> normalPriorityQueue.pollFirst()
                }
                // java.util.ArrayDeque rejects null elements, so null means both queues are empty.
                if (next == null) {
                    draining = false
                    return
                }
                activeCount++
                next
            }
            try {
                start(item)
            } catch (throwable: Throwable) {
                synchronized(lock) { draining = false }
                throw throwable
            }
        }
    }

    /**
     * Runs the starter with a one-shot completion that frees the slot; a failing start is reported and completed at once.
     */
    private fun start(item: T) {
        // One-shot guard: a second completion call must not free another slot.
        val completed = AtomicBoolean(false)
        val completion = {
            if (completed.compareAndSet(false, true)) {
                synchronized(lock) {
                    check(activeCount > 0) { "activeCount must be greater than 0" }
                    activeCount--
                }
                drain()
            }
        }
        try {
            starter(item, completion)
        } catch (throwable: Throwable) {
            try {
                startFailureHandler(item, throwable)
            } finally {
                // Runs even if the failure handler throws, so the slot is always released.
                completion()
            }
        }
    }
}
