package com.dingtalk.run.module.api

/** Where a run session is in its life: IDLE → PREPARING → RUNNING ⇄ PAUSED → ENDED → IDLE. */
enum class RunSessionState {
  IDLE,
  PREPARING,
  RUNNING,
  PAUSED,
  ENDED,
}
