package unnamed

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** The arithmetic of run figures. Each answers null where the figure is undefined (no distance, no time). */
object MetricsCalc {
  private const val EARTH_RADIUS_METERS = 6_371_000.0
  /** kcal per kg per km for running, the usual rule of thumb. */
  private const val KCAL_PER_KG_KM = 1.036

  /** Seconds per kilometre. */
  fun paceSecondsPerKm(distanceMeters: Double, seconds: Int): Int? {
    if (distanceMeters <= 0.0 || seconds <= 0) return null
    return (seconds / (distanceMeters / 1000.0)).roundToInt()
  }

  /** Metres per second; 0 without time. */
  fun averageSpeed(distanceMeters: Double, seconds: Int): Double =
    if (seconds <= 0) 0.0 else distanceMeters / seconds

  /** Steps per minute. */
  fun cadence(steps: Int, seconds: Int): Int? {
    if (steps <= 0 || seconds <= 0) return null
    return (steps * 60.0 / seconds).roundToInt()
  }

  /** Metres per step. */
  fun stride(distanceMeters: Double, steps: Int): Double? {
    if (distanceMeters <= 0.0 || steps <= 0) return null
    return distanceMeters / steps
  }

  /** Energy spent, in kcal: weight × distance × 1.036; the time does not change it. */
  fun calories(distanceMeters: Double, seconds: Int, weightKg: Double): Double {
    if (distanceMeters <= 0.0 || seconds <= 0 || weightKg <= 0.0) return 0.0
    return weightKg * (distanceMeters / 1000.0) * KCAL_PER_KG_KM
  }

  /** Great-circle distance between two points, in metres (haversine). */
  fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2) * sin(dLat / 2) +
      cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
    return 2 * EARTH_RADIUS_METERS * asin(sqrt(a.coerceIn(0.0, 1.0)))
  }
}
