package com.dingtalk.run.module.api

/** Outdoor runs are measured by GPS (with steps as a fallback), indoor runs by steps alone. */
enum class RunType {
  OUTDOOR,
  INDOOR,
}
