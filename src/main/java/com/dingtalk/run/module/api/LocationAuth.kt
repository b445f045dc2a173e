package com.dingtalk.run.module.api

/** Whether the app may track location during a run. */
enum class LocationAuth {
  /** Precise location is permitted and a location provider is on. */
  AUTHORIZED,
  /** Precise location is not permitted. */
  DENIED,
  /** Permitted, but location is turned off on the device. */
  SERVICE_DISABLED,
}
