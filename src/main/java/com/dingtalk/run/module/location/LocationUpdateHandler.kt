package com.dingtalk.run.module.location

import com.dingtalk.run.module.api.GpsSignalLevel
import com.dingtalk.run.module.api.RunError
import com.dingtalk.run.module.api.TrackPoint

/** Receives the fixes of a location provider, on the main thread. */
interface LocationUpdateHandler {
  fun onLocation(point: TrackPoint, signalLevel: GpsSignalLevel)

  fun onLocationError(error: RunError)
}
