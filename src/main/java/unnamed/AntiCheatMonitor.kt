package unnamed

import com.dingtalk.run.module.api.AntiCheatConfig
import com.dingtalk.run.module.api.AntiCheatRecord
import com.dingtalk.run.module.api.RunType

/**
 * Checks a run against the anti-cheat limits. Each check runs at most once per check interval and
 * only once the run has the minimum distance and time; it answers null when it did not run. Every
 * check that ran is kept as a record and counted.
 */
class AntiCheatMonitor(private val config: AntiCheatConfig, private val runType: RunType) {
  private val records = mutableListOf<AntiCheatRecord>()
  private val lastCheckMs = mutableMapOf<AntiCheatRecord.Type, Long>()

  /** How many checks ran, and how many of them found the run abnormal. */
  data class CheckCount(val total: Long, val abnormal: Long)

  /** The counts of the checks that ran. */
  inner class Statistics {
    fun overallCheck(): CheckCount = synchronized(records) {
      CheckCount(records.size.toLong(), records.count { it.isAbnormal }.toLong())
    }
  }

  /** A pace faster than the limit. */
  fun checkPace(distanceMeters: Double, activeMs: Long, nowMs: Long): AntiCheatRecord? {
    if (!due(AntiCheatRecord.Type.PACE, distanceMeters, activeMs, nowMs)) return null
    val pace = MetricsCalc.paceSecondsPerKm(distanceMeters, (activeMs / 1000).toInt()) ?: return null
    return record(AntiCheatRecord.Type.PACE, pace < config.minPaceSecondsPerKm, pace.toDouble(),
      config.minPaceSecondsPerKm.toDouble(), activeMs, nowMs)
  }

  /** Distance covered with too few steps. */
  fun checkCadence(distanceMeters: Double, steps: Int, activeMs: Long, nowMs: Long): AntiCheatRecord? {
    if (!due(AntiCheatRecord.Type.CADENCE, distanceMeters, activeMs, nowMs)) return null
    val cadence = MetricsCalc.cadence(steps, (activeMs / 1000).toInt()) ?: 0
    return record(AntiCheatRecord.Type.CADENCE, cadence < config.minCadence, cadence.toDouble(),
      config.minCadence.toDouble(), activeMs, nowMs)
  }

  /** Strides longer than a runner's. */
  fun checkStride(distanceMeters: Double, steps: Int, activeMs: Long, nowMs: Long): AntiCheatRecord? {
    if (!due(AntiCheatRecord.Type.STRIDE, distanceMeters, activeMs, nowMs)) return null
    val stride = MetricsCalc.stride(distanceMeters, steps) ?: Double.MAX_VALUE
    return record(AntiCheatRecord.Type.STRIDE, stride > config.maxStrideMeters, stride, config.maxStrideMeters,
      activeMs, nowMs)
  }

  /** An outdoor run whose location permission was taken away. */
  fun checkLocation(authorized: Boolean, distanceMeters: Double, activeMs: Long, nowMs: Long): AntiCheatRecord? {
    if (runType != RunType.OUTDOOR || !due(AntiCheatRecord.Type.LOCATION, distanceMeters, activeMs, nowMs)) return null
    return record(AntiCheatRecord.Type.LOCATION, !authorized, if (authorized) 1.0 else 0.0, 1.0, activeMs, nowMs)
  }

  fun hasAbnormal(): Boolean = synchronized(records) { records.any { it.isAbnormal } }

  fun records(): List<AntiCheatRecord> = synchronized(records) { records.toList() }

  fun statistics(): Statistics = Statistics()

  /** Takes back the records of a recovered run. */
  fun restore(saved: List<AntiCheatRecord>) {
    synchronized(records) {
      records.clear()
      records += saved
    }
  }

  private fun due(type: AntiCheatRecord.Type, distanceMeters: Double, activeMs: Long, nowMs: Long): Boolean {
    if (distanceMeters < config.minDistanceMeters || activeMs < config.minActiveSeconds * 1000L) return false
    val last = lastCheckMs[type]
    if (last != null && nowMs - last < config.checkIntervalSeconds * 1000L) return false
    lastCheckMs[type] = nowMs
    return true
  }

  private fun record(
    type: AntiCheatRecord.Type,
    abnormal: Boolean,
    value: Double,
    threshold: Double,
    activeMs: Long,
    nowMs: Long,
  ): AntiCheatRecord {
    val record = AntiCheatRecord(type, abnormal, value, threshold, activeMs, nowMs)
    synchronized(records) { records += record }
    return record
  }
}
