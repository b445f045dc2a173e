package unnamed

import kotlin.math.roundToInt

/**
 * Smooths the pace shown while running, so that a jumpy GPS does not make it leap: each new
 * value moves the smoothed pace a quarter of the way towards it.
 */
class StrideTracker {
  private var smoothed: Double? = null

  fun reset() {
    smoothed = null
  }

  /** The smoothed pace after the new one; null paces leave it as it was. */
  fun smooth(paceSecondsPerKm: Int?): Int? {
    if (paceSecondsPerKm == null) return smoothed?.roundToInt()
    val previous = smoothed
    val next = if (previous == null) paceSecondsPerKm.toDouble() else previous + (paceSecondsPerKm - previous) * WEIGHT
    smoothed = next
    return next.roundToInt()
  }

  private companion object {
    const val WEIGHT = 0.25
  }
}
