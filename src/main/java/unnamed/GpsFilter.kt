package unnamed

import com.dingtalk.run.module.api.GpsSignalLevel

/**
 * Decides which GPS legs count towards a run's distance: fixes without a usable signal, fixes less
 * accurate than 50 m and legs faster than a runner can go (12 m/s) are dropped, and so are legs
 * shorter than the fix's own error, which are drift rather than movement.
 */
object GpsFilter {
  private const val MAX_ACCURACY_METERS = 50.0
  private const val MAX_SPEED_METERS_PER_SECOND = 12.0
  private const val DRIFT_SHARE_OF_ACCURACY = 0.5
  private const val DEDUCTED_SHARE_OF_ACCURACY = 0.1

  fun accept(distanceMeters: Double, dtSeconds: Double, accuracyMeters: Double?, signalLevel: GpsSignalLevel): Boolean {
    if (signalLevel == GpsSignalLevel.NONE) return false
    if (accuracyMeters != null && accuracyMeters > MAX_ACCURACY_METERS) return false
    if (dtSeconds <= 0.0 || distanceMeters / dtSeconds > MAX_SPEED_METERS_PER_SECOND) return false
    return distanceMeters >= (accuracyMeters ?: 0.0) * DRIFT_SHARE_OF_ACCURACY
  }

  /**
   * The part of an accepted leg that counts: the leg less a tenth of its fix's error, the drift
   * an accepted fix still carries on average.
   */
  fun effectiveDistance(distanceMeters: Double, accuracyMeters: Double?): Double =
    (distanceMeters - (accuracyMeters ?: 0.0) * DEDUCTED_SHARE_OF_ACCURACY).coerceAtLeast(0.0)
}
