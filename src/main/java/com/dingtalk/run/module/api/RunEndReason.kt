package com.dingtalk.run.module.api

enum class RunEndReason {
  /** The runner stopped the run. */
  USER_STOP,
  /** The run reached the longest active time allowed. */
  MAX_DURATION,
  /** The run stayed paused for too long. */
  TIMEOUT,
}
