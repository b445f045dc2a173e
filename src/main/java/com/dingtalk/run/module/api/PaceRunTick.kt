package com.dingtalk.run.module.api

/** Each second of a run with a target pace: the target and the pace the runner is holding. */
data class PaceRunTick(
  val targetPaceSecondsPerKm: Int,
  val estimatedPaceSecondsPerKm: Int,
  val activeSeconds: Int,
)
