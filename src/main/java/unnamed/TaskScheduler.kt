package unnamed

import com.alicloud.backup.api.BackupService
import io.reactivex.Single

/**
 * Decisions on the backup queues' stored data.
 */
object TaskScheduler {
    /** A queue's stored data is wiped while backup is switched off. */
    @JvmStatic
    fun needCleanQueue(): Single<Boolean> = Single.fromCallable { !BackupService.instance.isBackupEnabled() }
}
