package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The tables of the backup upload queues on this device (the queues, their items and their upload
 * records, each row under its queue's id); the app here only deletes a queue's rows.
 */
object BackupDaoProvider {
    private const val DB_NAME = "backup_queue.db"
    private const val TABLE_QUEUE = "backup_queue"
    private const val TABLE_ITEM = "backup_queue_item"
    private const val TABLE_RECORD = "backup_queue_record"

    private val helper by lazy { Helper(AppContextProvider.get()) }

    @JvmStatic
    fun queueDao(): QueueDao = QueueDao(helper)

    @JvmStatic
    fun queueItemDao(): QueueRowsDao = QueueRowsDao(helper, TABLE_ITEM)

    @JvmStatic
    fun queueRecordDao(): QueueRowsDao = QueueRowsDao(helper, TABLE_RECORD)

    /** The queues. */
    class QueueDao internal constructor(private val helper: SQLiteOpenHelper) {
        fun delete(queueId: String) {
            helper.writableDatabase.delete(TABLE_QUEUE, "queue_id = ?", arrayOf(queueId))
        }
    }

    /** The rows of one kind (items or records) that belong to the queues. */
    class QueueRowsDao internal constructor(private val helper: SQLiteOpenHelper, private val table: String) {
        fun deleteByQueueId(queueId: String) {
            helper.writableDatabase.delete(table, "queue_id = ?", arrayOf(queueId))
        }
    }

    private class Helper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE_QUEUE (queue_id TEXT PRIMARY KEY, state TEXT)")
            db.execSQL("CREATE TABLE $TABLE_ITEM (id INTEGER PRIMARY KEY AUTOINCREMENT, queue_id TEXT, path TEXT)")
            db.execSQL("CREATE TABLE $TABLE_RECORD (id INTEGER PRIMARY KEY AUTOINCREMENT, queue_id TEXT, path TEXT, uploaded_at INTEGER)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }
}
