package unnamed

import com.dingtalk.run.module.api.AntiCheatRecord
import com.dingtalk.run.module.api.RunKilometerSplit
import com.dingtalk.run.module.api.RunLapSplit
import com.dingtalk.run.module.api.RunSessionState
import com.dingtalk.run.module.api.RunType
import com.dingtalk.run.module.api.TrackPoint

/** What is saved of a run in progress, so that it can go on after the app was killed. */
data class RunCheckpoint(
  val sessionId: String,
  val state: RunSessionState,
  val runType: RunType,
  val targetPaceSecondsPerKm: Int?,
  val startTimeMs: Long,
  val activeSeconds: Int,
  val pausedTotalMs: Long,
  val distanceMeters: Double,
  val gpsDistanceMeters: Double,
  val stepDistanceMeters: Double,
  val steps: Int,
  val stepsBaseline: Int,
  val gpsTrackerState: GpsTracker.State,
  val totalAscentMeters: Double,
  val totalDescentMeters: Double,
  val maxCadence: Int?,
  val kilometerSplits: List<RunKilometerSplit>,
  val lapSplits: List<RunLapSplit>,
  val nextKilometer: Int,
  val lapIndex: Int,
  val kmStartSeconds: Int,
  val kmStartSteps: Int,
  val lapStartDistance: Double,
  val lapStartSeconds: Int,
  val lapStartSteps: Int,
  val trackPoints: List<TrackPoint>,
  val savedAtMs: Long,
  val antiCheatRecords: List<AntiCheatRecord>,
  val autoPauseEnabled: Boolean,
)
