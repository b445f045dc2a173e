package com.dingtalk.run.module.api

/** How good the GPS fixes are, from their accuracy. */
enum class GpsSignalLevel {
  /** No usable fix. */
  NONE,
  /** Accuracy worse than 30 m. */
  WEAK,
  /** Accuracy of 10 to 30 m. */
  MEDIUM,
  /** Accuracy of 10 m or better. */
  STRONG;

  companion object {
    /** The level of a fix with the accuracy (metres); null or non-positive accuracy is unusable. */
    fun fromAccuracy(accuracyMeters: Double?): GpsSignalLevel = when {
      accuracyMeters == null || accuracyMeters <= 0.0 -> NONE
      accuracyMeters <= 10.0 -> STRONG
      accuracyMeters <= 30.0 -> MEDIUM
      else -> WEAK
    }
  }
}
