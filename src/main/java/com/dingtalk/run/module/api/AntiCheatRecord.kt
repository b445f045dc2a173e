package com.dingtalk.run.module.api

/** The result of one anti-cheat check: what was measured against which limit, and when. */
data class AntiCheatRecord(
  val type: Type,
  val isAbnormal: Boolean,
  val value: Double,
  val threshold: Double,
  val activeMs: Long,
  val timestampMs: Long,
) {
  enum class Type {
    PACE,
    CADENCE,
    STRIDE,
    LOCATION,
  }
}
