package com.dingtalk.run.module.api

/** One kilometre of a run (the last may be shorter). */
data class RunKilometerSplit(
  val kilometer: Int,
  val paceSecondsPerKm: Int,
  val durationSeconds: Int,
  val cadence: Int?,
  val strideMeters: Double?,
)
