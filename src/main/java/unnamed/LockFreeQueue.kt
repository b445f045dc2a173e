/*
 * Wraps a chain of LockFreeQueueNode segments behind one volatile reference, _cur, which each
 * operation reads as a snapshot before acting on it. When a node answers that it can no longer
 * serve the call (code 1 from addLast, false from close, REMOVE_FROZEN from takeFirst), the caller
 * CAS-advances _cur to cur.next() and retries. A failed CAS means another thread already advanced
 * it, and the loop rereads. size reads only the current node.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LockFreeQueue<E : Any>(singleConsumer: Boolean) {

    // 目前持有的链表节点
    @Volatile
    private var _cur: Any = LockFreeQueueNode<E>(8, singleConsumer)

    companion object {
        // The updater finds the field by the name string "_cur" and the type Any, so renaming or
        // retyping that field breaks it when the companion is initialized.
        private val currentUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }

    /**
     * 在队尾添加一个元素
     * @param element 要添加的元素
     * @return 如果成功，则为`true`，如果队列已关闭，则为`false`
     */
    fun addLast(element: E): Boolean {
        while (true) {
            // 获得队列状态
            val cur = _cur as LockFreeQueueNode<E>
            // 尝试入队
            when (cur.addLast(element)) {
                // 操作成功
                0 -> return true
                // 操作失败，已关闭
                2 -> return false
                // 队列已经扩容，消费者正在转移，替换新队列并尝试再次添加元素
                1 -> currentUpdater.compareAndSet(this, cur, cur.next())
            }
        }
    }

    // 关闭队列，禁止入队操作
    fun close() {
        while (true) {
            // 目前队列链表的快照
            val cur = _cur as LockFreeQueueNode<E>
            // 如果 已关闭，则什么都不做
            if (cur.close()) return
            // 表明已经触发了非关闭的扩容
            currentUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    fun removeFirstOrNull(): E? {
        while (true) {
            // 获得一份目前的队列快照
            val cur = _cur as LockFreeQueueNode<E>
            // 尝试从节点中获得第一个元素
            val result = cur.takeFirst()
            // Identity comparison against the sentinel: any other result, null included, is final.
            if (result !== LockFreeQueueNode.REMOVE_FROZEN) return result as E?
            // 通过 currentUpdater.compareAndSet 方法来强制移动到新的队列
            // 然后再次尝试获取下一个
            currentUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    val size: Int get() = (_cur as LockFreeQueueNode<E>).size
}
