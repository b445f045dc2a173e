/*
 * Decides whether a backup queue's tasks may run, and on construction listens for a clean-queue
 * signal that wipes this queue's stored data. Every task start checks shouldPause before anything
 * else.
 */
package unnamed

import com.alicloud.backup.api.BackupService
import com.alicloud.backup.upload.queue.QueueState

class BackupQueueMonitor(queueId: String) : BackupQueueTask(queueId) {
    /**
     * True when backup is disabled, storage permission is missing or the network is not allowed;
     * any one of these is enough.
     */
    fun shouldPause(): Boolean {
        val backupEnabled = BackupService.instance.isBackupEnabled()
        val storageGranted = BackupPermissionChecker.hasStoragePermission()
        val networkAllowed = BackupPermissionChecker.isNetworkAllowed()
        return !backupEnabled || !storageGranted || !networkAllowed
    }

    init {
        TaskScheduler.needCleanQueue().subscribeOn(ThreadSchedulers.from(AppContextProvider.get())).subscribe({ clean ->
            clearQueueData(queueId, clean as Boolean)
        }, { ignoreError(it) })
    }

    companion object {
        private fun ignoreError(tr: Throwable) {}

        /**
         * Deletes the items and records for the queue id before the queue row itself; a false flag
         * deletes nothing.
         */
        private fun clearQueueData(queueId: String, clean: Boolean) {
            if (clean) {
                BackupDaoProvider.queueItemDao().deleteByQueueId(queueId)
                BackupDaoProvider.queueRecordDao().deleteByQueueId(queueId)
                BackupDaoProvider.queueDao().delete(queueId)
            }
        }
    }

    override fun onTaskStart(current: BackupTask) {
        if (shouldPause()) {
            pause()
        } else {
            current.start()
        }
    }

    override fun onQueueStateChanged(oldQueueState: QueueState, newQueueState: QueueState) {}
}
