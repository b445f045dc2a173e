package unnamed

import com.dingtalk.run.module.api.GpsSignalLevel

/**
 * Follows how fresh the run's GPS is: the signal counts as stale when the last fix was lost (level
 * NONE) or when no fix has been accepted for three GPS intervals (at least 10 s).
 */
class GpsTracker(private val intervalMs: Long = DEFAULT_INTERVAL_MS) {
  private var lastAcceptedMs: Long = 0L

  /** What a checkpoint keeps of the tracker. */
  data class State(val lastAcceptedMs: Long)

  fun reset() {
    lastAcceptedMs = 0L
  }

  fun markAccepted(timestampMs: Long) {
    lastAcceptedMs = timestampMs
  }

  fun isSignalStale(level: GpsSignalLevel?, nowMs: Long): Boolean {
    if (level == null || level == GpsSignalLevel.NONE) return true
    if (lastAcceptedMs <= 0L) return true
    return nowMs - lastAcceptedMs > maxOf(3 * intervalMs, MIN_STALE_MS)
  }

  fun state(): State = State(lastAcceptedMs)

  fun restore(state: State?) {
    lastAcceptedMs = state?.lastAcceptedMs ?: 0L
  }

  companion object {
    const val DEFAULT_INTERVAL_MS = 1_000L
    private const val MIN_STALE_MS = 10_000L
  }
}
