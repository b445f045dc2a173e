package unnamed

import com.alicloud.backup.upload.queue.QueueState

/**
 * A backup upload queue, known by its id: onTaskStart gets each task when its turn comes, and
 * onQueueStateChanged hears when the queue's state changes.
 */
abstract class BackupQueueTask(val queueId: String) {
    var state: QueueState = QueueState.IDLE
        private set

    /** The task's turn has come: start it, or pause the queue. */
    abstract fun onTaskStart(current: BackupTask)

    abstract fun onQueueStateChanged(oldQueueState: QueueState, newQueueState: QueueState)

    fun pause() {
        val old = state
        if (old != QueueState.PAUSED) {
            state = QueueState.PAUSED
            onQueueStateChanged(old, QueueState.PAUSED)
        }
    }
}
