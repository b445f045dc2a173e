package com.dingtalk.run.module.api

/**
 * When a run looks faked. Checks start once the run has [minDistanceMeters] and [minActiveSeconds];
 * a pace faster than [minPaceSecondsPerKm], a cadence under [minCadence] steps per minute while
 * covering distance, or a stride longer than [maxStrideMeters] counts as abnormal.
 */
data class AntiCheatConfig(
  val minPaceSecondsPerKm: Int = 150,
  val minCadence: Int = 60,
  val maxStrideMeters: Double = 2.5,
  val minDistanceMeters: Double = 200.0,
  val minActiveSeconds: Int = 60,
  /** Seconds between two evaluations of the same check. */
  val checkIntervalSeconds: Int = 30,
)
