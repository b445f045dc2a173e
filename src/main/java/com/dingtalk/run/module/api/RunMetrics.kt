package com.dingtalk.run.module.api

/** The figures of a running session, sent each second. */
data class RunMetrics(
  val activeSeconds: Int,
  val distanceMeters: Double,
  val smoothedPaceSecondsPerKm: Int?,
  val paceSecondsPerKm: Int?,
  val calories: Double,
  val gpsSignalLevel: GpsSignalLevel?,
  val cadence: Int?,
  val strideMeters: Double?,
  val elevationGainMeters: Double?,
  val lastPoint: TrackPoint?,
)
