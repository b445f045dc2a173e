package com.dingtalk.run.module.api

/** How the track is sent for drawing: each new point alone, or the whole track each time. */
enum class TrackDrawMode {
  INCREMENTAL,
  SNAPSHOT,
}
