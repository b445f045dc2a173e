package com.dingtalk.run.module.location

import com.dingtalk.run.module.api.RunError

/** Where the fixes of an outdoor run come from. */
interface LocationProvider {
  /** Whether the app may track location for a run. */
  fun isAuthorizedForRun(): Boolean

  /** Checks that fixes can be had; the callback gets null when they can, else the reason. */
  fun prepare(callback: (RunError?) -> Unit)

  fun start(handler: LocationUpdateHandler)

  fun stop()

  /** Asks for fixes rarely (to save power) or at the run's normal rate. */
  fun setLowFrequencyMode(enabled: Boolean)
}
