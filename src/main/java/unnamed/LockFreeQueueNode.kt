package unnamed

import java.util.ArrayDeque

/**
 * One segment of [LockFreeQueue]: a bounded run of elements. When it fills up it freezes; the
 * queue then moves on to [next], a segment of twice the capacity that takes over the elements not
 * yet taken. A closed segment accepts no more elements.
 */
class LockFreeQueueNode<E : Any>(private val capacity: Int, private val singleConsumer: Boolean) {

    private val elements = ArrayDeque<E>(capacity)
    private var frozen = false
    private var closed = false
    private var nextNode: LockFreeQueueNode<E>? = null

    /** 0 when added, 1 when this segment is frozen (go to [next]), 2 when the queue is closed. */
    @Synchronized
    fun addLast(element: E): Int {
        if (closed) return ADD_CLOSED
        if (frozen) return ADD_FROZEN
        if (elements.size >= capacity) {
            frozen = true
            return ADD_FROZEN
        }
        elements.addLast(element)
        return ADD_SUCCESS
    }

    /** Closes the segment; false when it is frozen, so the successor has to be closed instead. */
    @Synchronized
    fun close(): Boolean {
        if (frozen) return false
        closed = true
        return true
    }

    /** The first element, null when empty, or [REMOVE_FROZEN] once this segment is frozen. */
    @Synchronized
    fun takeFirst(): Any? {
        if (frozen) return REMOVE_FROZEN
        return elements.pollFirst()
    }

    /** The successor segment, holding the elements not yet taken; freezes this one. */
    @Synchronized
    fun next(): LockFreeQueueNode<E> {
        frozen = true
        return nextNode ?: LockFreeQueueNode<E>(capacity * 2, singleConsumer).also { node ->
            node.elements.addAll(elements)
            node.closed = closed
            elements.clear()
            nextNode = node
        }
    }

    val size: Int
        @Synchronized get() = elements.size

    companion object {
        const val ADD_SUCCESS = 0
        const val ADD_FROZEN = 1
        const val ADD_CLOSED = 2

        /** Returned by [takeFirst] from a frozen segment. */
        @JvmField
        val REMOVE_FROZEN = Any()
    }
}
