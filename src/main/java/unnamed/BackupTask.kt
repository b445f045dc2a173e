package unnamed

/**
 * One upload of a backup queue; the queue starts it when its turn comes.
 */
interface BackupTask {
    fun start()
}
