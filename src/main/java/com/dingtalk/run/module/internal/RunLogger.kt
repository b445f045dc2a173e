package com.dingtalk.run.module.internal

import android.util.Log

/** The run module's log, on android.util.Log under "Run/<tag>". */
object RunLogger {
  fun v(tag: String, message: String) {
    Log.v("Run/$tag", message)
  }

  fun i(tag: String, message: String) {
    Log.i("Run/$tag", message)
  }

  fun w(tag: String, message: String) {
    Log.w("Run/$tag", message)
  }
}
