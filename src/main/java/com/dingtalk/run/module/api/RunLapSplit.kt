package com.dingtalk.run.module.api

/** One lap the runner marked. */
data class RunLapSplit(
  val lapIndex: Int,
  val distanceMeters: Double,
  val durationSeconds: Int,
  val averagePaceSecondsPerKm: Int?,
  val cadence: Int?,
)
