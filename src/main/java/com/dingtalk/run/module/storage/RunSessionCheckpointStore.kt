package com.dingtalk.run.module.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.File
import java.io.IOException
import unnamed.RunCheckpoint

/**
 * The checkpoint of the run in progress, so that a run survives the app being killed: one JSON
 * file, written whole through a temporary file so a crash mid-write keeps the previous one.
 */
class RunSessionCheckpointStore(context: Context) {
  private val file = File((context.applicationContext ?: context).filesDir, "run_session_checkpoint.json")
  private val gson = Gson()

  @Synchronized
  fun save(checkpoint: RunCheckpoint) {
    try {
      val tmp = File(file.parentFile, file.name + ".tmp")
      tmp.writeText(gson.toJson(checkpoint))
      if (!tmp.renameTo(file)) {
        tmp.delete()
      }
    } catch (e: IOException) {
      // the previous checkpoint stays; the next tick tries again
    }
  }

  /** The checkpoint, or null when there is none or it cannot be read. */
  @Synchronized
  fun load(): RunCheckpoint? =
    try {
      if (file.isFile) gson.fromJson(file.readText(), RunCheckpoint::class.java) else null
    } catch (e: IOException) {
      null
    } catch (e: JsonParseException) {
      null
    }

  fun hasCheckpoint(): Boolean = load() != null

  @Synchronized
  fun clear() {
    file.delete()
  }
}
