package unnamed

import kotlin.math.roundToInt

/**
 * The pace a runner is holding on a run with a target pace: the actual pace once 50 m are covered,
 * the target before that (too little distance to say).
 */
object PaceCalculator {
  private const val MIN_DISTANCE_METERS = 50.0

  fun estimate(targetPaceSecondsPerKm: Int, activeSeconds: Int, distanceMeters: Double): Int {
    if (activeSeconds <= 0 || distanceMeters < MIN_DISTANCE_METERS) return targetPaceSecondsPerKm
    return (activeSeconds / (distanceMeters / 1000.0)).roundToInt()
  }
}
