package com.dingtalk.run.module.api

enum class RunErrorCode {
  /** The session is not in a state that allows the call. */
  INVALID_STATE,
  /** No session with the given id is running or paused. */
  SESSION_NOT_FOUND,
  /** Location permission is missing for an outdoor run. */
  LOCATION_DENIED,
  /** The device has no location provider turned on. */
  LOCATION_UNAVAILABLE,
  /** The device has no step counter, or activity recognition is not permitted. */
  SENSOR_UNAVAILABLE,
  /** A run record could not be written. */
  STORAGE_FAILED,
}
