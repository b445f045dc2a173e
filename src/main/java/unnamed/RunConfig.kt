package unnamed

import com.dingtalk.run.module.api.TrackDrawMode
import com.dingtalk.run.module.location.LocationProvider

/**
 * How run sessions behave: the GPS rate, where fixes come from (the device's GPS when no factory
 * is given), whether runs are checkpointed, the runner's weight for calories, and how the track
 * is sent for drawing.
 */
data class RunConfig(
  val gpsIntervalMs: Long = GpsTracker.DEFAULT_INTERVAL_MS,
  val locationProviderFactory: (() -> LocationProvider)? = null,
  val enableCheckpoint: Boolean = true,
  val weightKg: Double = 60.0,
  val trackDrawMode: TrackDrawMode = TrackDrawMode.INCREMENTAL,
)
