package com.dingtalk.run.module.api

/** What to start: the kind of run, an optional target pace, the runner and anti-cheat checks. */
data class StartRunRequest(
  val runType: RunType,
  val uid: String? = null,
  val targetPaceSecondsPerKm: Int? = null,
  val antiCheatEnabled: Boolean = false,
  val antiCheatThresholds: AntiCheatConfig? = null,
)
