package com.dingtalk.run.module.storage

import android.content.Context
import com.dingtalk.run.module.api.RunSummary
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.File
import java.io.IOException

/**
 * The finished runs, one JSON file each in files/run_records, named after the run's id. A record's
 * path is its file's absolute path. Lists come newest first.
 */
class RunRecordStore(context: Context) {
  private val dir = File((context.applicationContext ?: context).filesDir, "run_records")
  private val gson = Gson()

  /** Stores the run (replacing a record of the same id); throws IOException when it cannot. */
  @Synchronized
  fun save(summary: RunSummary) {
    if (!dir.isDirectory && !dir.mkdirs()) {
      throw IOException("cannot create $dir")
    }
    val file = fileOf(summary.id)
    file.writeText(gson.toJson(summary.copy(path = file.absolutePath)))
  }

  @Synchronized
  fun list(): List<RunSummary> =
    (dir.listFiles { f -> f.isFile && f.name.endsWith(SUFFIX) } ?: emptyArray())
      .mapNotNull { read(it) }
      .sortedByDescending { it.startTimeMs }

  fun hasRecord(recordId: String): Boolean = fileOf(recordId).isFile

  fun getByPath(path: String): RunSummary? = list().firstOrNull { it.path == path }

  /**
   * The latest run of the user (ids start with the uid) that covered at least distanceTolerance
   * metres; shorter runs are left out.
   */
  fun getByUid(uid: String, distanceTolerance: Double): RunSummary? =
    list().firstOrNull { it.id.startsWith("${uid}_") && it.distanceMeters >= distanceTolerance }

  @Synchronized
  fun updateNote(recordId: String, note: String?) {
    val record = read(fileOf(recordId)) ?: return
    save(record.copy(note = note))
  }

  /** Records the conversation the run was shared to. */
  @Synchronized
  fun bindCid(recordId: String, cid: String) {
    val record = read(fileOf(recordId)) ?: return
    save(record.copy(cid = cid))
  }

  private fun read(file: File): RunSummary? =
    try {
      if (file.isFile) gson.fromJson(file.readText(), RunSummary::class.java) else null
    } catch (e: IOException) {
      null
    } catch (e: JsonParseException) {
      null
    }

  private fun fileOf(recordId: String) = File(dir, recordId.replace(File.separatorChar, '_') + SUFFIX)

  private companion object {
    const val SUFFIX = ".json"
  }
}
