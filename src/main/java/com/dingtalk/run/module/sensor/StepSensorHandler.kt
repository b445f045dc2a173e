package com.dingtalk.run.module.sensor

import com.dingtalk.run.module.api.RunError

/** Receives the step counts of a run, on the main thread. */
interface StepSensorHandler {
  /**
   * Steps since the run started (paused spells left out), the cadence in steps per minute and the
   * stride when known, and the distance the steps stand for.
   */
  fun onStepSensorUpdate(stepCount: Int, cadence: Int?, strideMeters: Double?, stepDistanceMeters: Double)

  fun onStepSensorError(error: RunError)
}
