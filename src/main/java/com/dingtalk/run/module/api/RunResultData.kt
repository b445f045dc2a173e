package com.dingtalk.run.module.api

/** Everything about a finished run for its result page: track, per-minute series and checks. */
data class RunResultData(
  val summary: RunSummary,
  val trackPoints: List<TrackPoint>,
  val cadenceMinutes: List<Int>,
  val strideMinutes: List<Double>,
  val elevationMinutes: List<Double>,
  val hasAbnormal: Boolean,
  val antiCheatRecords: List<AntiCheatRecord>,
  val totalChecks: Long,
  val abnormalChecks: Long,
)
