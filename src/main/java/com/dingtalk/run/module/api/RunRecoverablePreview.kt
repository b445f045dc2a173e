package com.dingtalk.run.module.api

/** What an interrupted run left behind, to offer the runner to go on with it. */
data class RunRecoverablePreview(
  val sessionId: String,
  val runType: RunType,
  val startTimeMs: Long,
  val activeSeconds: Int,
  val distanceMeters: Double,
  val averageSpeedMetersPerSecond: Double,
  val paceSecondsPerKm: Int?,
  val wasPaused: Boolean,
  val checkpointAgeMs: Long,
)
