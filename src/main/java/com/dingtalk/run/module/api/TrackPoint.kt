package com.dingtalk.run.module.api

/** One GPS fix of a run; accuracy and altitude are null when the fix does not carry them. */
data class TrackPoint(
  val latitude: Double,
  val longitude: Double,
  val timestamp: Long,
  val accuracyMeters: Double? = null,
  val altitudeMeters: Double? = null,
)
