package unnamed

/**
 * Estimates cadence from the step count over time: steps per minute over the last 30 s, once at
 * least 10 s of counts are known.
 */
class CadenceTracker {
  private val samples = ArrayDeque<Pair<Long, Int>>()

  fun reset() {
    samples.clear()
  }

  fun record(timeMs: Long, steps: Int) {
    samples.addLast(timeMs to steps)
    while (samples.size > 1 && timeMs - samples.first().first > WINDOW_MS) {
      samples.removeFirst()
    }
  }

  fun estimate(nowMs: Long): Int? {
    val first = samples.firstOrNull() ?: return null
    val last = samples.last()
    val spanMs = last.first - first.first
    if (spanMs < MIN_SPAN_MS || nowMs - last.first > WINDOW_MS) return null
    return ((last.second - first.second).coerceAtLeast(0) * 60_000L / spanMs).toInt()
  }

  private companion object {
    const val WINDOW_MS = 30_000L
    const val MIN_SPAN_MS = 10_000L
  }
}
