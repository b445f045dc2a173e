package com.dingtalk.run.module.api

/** Points to draw: the whole track when [snapshot], else the points to add. */
data class TrackDrawUpdate(
  val sessionId: String,
  val points: List<TrackPoint>,
  val snapshot: Boolean,
)
