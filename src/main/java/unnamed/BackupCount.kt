/*
 * Mutable tally of backup items: total, completed, remaining and skipped.
 */
package unnamed

data class BackupCount(
    var total: Int = 0,
    var completed: Int = 0,
    var remaining: Int = 0,
    var skipped: Int = 0,
)
