package com.dingtalk.run.module.api

/** The current state and figures of a running or paused session. */
data class RunLiveSnapshot(
  val sessionId: String,
  val state: RunSessionState,
  val runType: RunType,
  val activeSeconds: Int,
  val distanceMeters: Double,
  val paceSecondsPerKm: Int?,
  val smoothedPaceSecondsPerKm: Int?,
  val calories: Double,
  val steps: Int,
  val gpsSignalLevel: GpsSignalLevel?,
  val targetPaceSecondsPerKm: Int?,
  val estimatedPaceSecondsPerKm: Int?,
  val lapCount: Int,
  val autoPaused: Boolean,
)
