package com.dingtalk.run.module.api

/** How a run with a target pace went. */
data class PaceRunSummary(
  val targetPaceSecondsPerKm: Int,
  val averagePaceSecondsPerKm: Int,
  val totalDurationSeconds: Int,
  val totalDistanceMeters: Double,
  val actualPaceSecondsPerKm: Int?,
)
