package com.dingtalk.run.module.api

/** What to announce when a kilometre is completed. */
data class VoicePrompt(
  val kilometer: Int,
  val paceSecondsPerKm: Int,
  val durationSeconds: Int,
)
