/*
 * Runs one running session at a time and funnels every public call, sensor callback, location fix
 * and one-second tick through a single worker thread, so session fields are changed in one order
 * while listener events are posted to the main looper. A run moves IDLE → PREPARING → RUNNING ⇄
 * PAUSED → ENDED and then back to IDLE. startRun prepares the step and location engines,
 * startTracking starts them along with the tick thread, and finishRun stops everything, stores a
 * RunSummary and resets the state. Steps, fixes and ticks feed distance, per-minute series,
 * kilometre and lap splits and anti-cheat checks. A checkpoint saved while running or paused lets
 * recoverSession rebuild the session in PAUSED.
 */
package com.dingtalk.run.module.session

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import com.dingtalk.run.module.api.AntiCheatConfig
import com.dingtalk.run.module.api.AntiCheatRecord
import com.dingtalk.run.module.api.GpsSignalLevel
import com.dingtalk.run.module.api.LocationAuth
import com.dingtalk.run.module.api.PaceRunSummary
import com.dingtalk.run.module.api.PaceRunTick
import com.dingtalk.run.module.api.RunEndReason
import com.dingtalk.run.module.api.RunError
import com.dingtalk.run.module.api.RunErrorCode
import com.dingtalk.run.module.api.RunKilometerSplit
import com.dingtalk.run.module.api.RunLapSplit
import com.dingtalk.run.module.api.RunLiveSnapshot
import com.dingtalk.run.module.api.RunMetrics
import com.dingtalk.run.module.api.RunRecoverablePreview
import com.dingtalk.run.module.api.RunResult
import com.dingtalk.run.module.api.RunResultData
import com.dingtalk.run.module.api.RunSessionListener
import com.dingtalk.run.module.api.RunSessionState
import com.dingtalk.run.module.api.RunStopOutcome
import com.dingtalk.run.module.api.RunSummary
import com.dingtalk.run.module.api.RunType
import com.dingtalk.run.module.api.StartRunRequest
import com.dingtalk.run.module.api.TrackDrawMode
import com.dingtalk.run.module.api.TrackDrawUpdate
import com.dingtalk.run.module.api.TrackPoint
import com.dingtalk.run.module.api.VoicePrompt
import com.dingtalk.run.module.bridge.RunConfigBridge
import com.dingtalk.run.module.internal.RunLogger
import com.dingtalk.run.module.location.LocationAuthProvider
import com.dingtalk.run.module.location.LocationEngine
import com.dingtalk.run.module.location.LocationProvider
import com.dingtalk.run.module.location.LocationUpdateHandler
import com.dingtalk.run.module.sensor.MotionDetector
import com.dingtalk.run.module.sensor.SignificantMotionMonitor
import com.dingtalk.run.module.sensor.StepSensorEngine
import com.dingtalk.run.module.sensor.StepSensorHandler
import com.dingtalk.run.module.service.RunLocationForegroundService
import com.dingtalk.run.module.storage.RunRecordStore
import com.dingtalk.run.module.storage.RunResultStore
import com.dingtalk.run.module.storage.RunSessionCheckpointStore
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import unnamed.AntiCheatMonitor
import unnamed.CadenceTracker
import unnamed.GpsFilter
import unnamed.GpsTracker
import unnamed.MetricsCalc
import unnamed.PaceCalculator
import unnamed.RunCheckpoint
import unnamed.RunConfig
import unnamed.StrideTracker

private const val TAG = "RunSession"

/**
 * Implements both engine handler interfaces. Each callback re-queues its work onto the executor,
 * so engine threads never touch session fields directly.
 */
class RunSessionController(private val appContext: Context) : LocationUpdateHandler, StepSensorHandler {

  /**
   * A single worker thread that serializes session work. The blocking public methods queue a task
   * here and wait on a CountDownLatch, so they must not be called from this thread: the queued
   * task would then never get to run.
   */
  private val executor: ExecutorService = Executors.newSingleThreadExecutor()
  /**
   * Every listener notification is posted through this handler, so listeners receive events on the
   * main thread, in the order they were posted.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Copy-on-write lets listeners be added or removed from any thread while the main thread is
   * iterating over them in a post* helper.
   */
  private val listeners = CopyOnWriteArrayList<RunSessionListener>()
  /**
   * Replaced only inside updateConfig's queued task. It supplies the checkpoint switch, weight for
   * calories, GPS interval and track-draw mode.
   */
  private var config: RunConfig = RunConfig()

  val recordStore = RunRecordStore(appContext)
  val resultStore = RunResultStore(appContext)
  /**
   * A var so that updateConfig can swap in a provider built by config.locationProviderFactory. The
   * old provider is stopped first.
   */
  private var locationProvider: LocationProvider = LocationEngine(appContext)
  private val stepEngine = StepSensorEngine(appContext)
  private val cadenceTracker = CadenceTracker()
  private val strideTracker = StrideTracker()
  private val checkpointStore = RunSessionCheckpointStore(appContext)
  /**
   * Null when the start request disabled anti-cheat, which makes evaluateAntiCheat a no-op.
   * restoreFromCheckpoint may create one when the checkpoint carries anti-cheat records.
   */
  private var monitor: AntiCheatMonitor? = null
  /**
   * Rebuilt with config.gpsIntervalMs by updateConfig and restoreFromCheckpoint. Accepted fix
   * times are marked here, and estimateStepDistance asks it whether the signal is stale.
   */
  private var gpsTracker = GpsTracker()

  private val motionDetector = MotionDetector(appContext)
  private val significantMotionMonitor = SignificantMotionMonitor(appContext)
  /**
   * Read by isStepStalled through isInteractive, to decide whether fixes should be dropped while
   * steps are not changing.
   */
  private val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager

  /**
   * True only from enterAutoPause (when the detector reports no motion) until tracking restarts or
   * the run finishes. While it is set, handleLocation sends fixes to checkDisplacementResume.
   */
  private var lowFrequencyGps: Boolean = false
  /**
   * Reference position for displacement resume. It is taken from lastRawPoint on entering
   * auto-pause, or from the first fix with usable accuracy if no fix had been seen yet.
   */
  private var autoPauseAnchor: TrackPoint? = null

  /**
   * Auto-resume fires once a fix lies 60 m or more from the anchor.
   */
  private val displacementThresholdM: Double = 60.0

  /**
   * Set for every fix, whatever the state, so enterAutoPause can anchor at the latest position
   * even if that fix was filtered out.
   */
  private var lastRawPoint: TrackPoint? = null

  private var autoPauseEnabled: Boolean = true
  /**
   * Start of the auto-pause cooldown. It is set when auto-pause is re-enabled during a session and
   * cleared to 0 on new runs and restores, so the cooldown then runs from startTimeMs.
   */
  private var resumedAtMs: Long = 0L

  /**
   * Volatile because getResumeReason reads it on the caller's thread, while resumeFromAutoPause
   * writes it on the executor.
   */
  @Volatile
  private var resumeReason: String = "motion_detected"

  /**
   * Cooldown after start or re-enable, measured from the later of startTimeMs and resumedAtMs. No
   * auto-pause is entered within it, either by onMotionChanged or by checkSilentAutoPause.
   */
  private val autoPauseIdleMs: Long = 10_000L

  private var state: RunSessionState = RunSessionState.IDLE
  /**
   * Built as "<trimmed uid>_<startTimeMs>" in prepareRunState. It is set to null again when the
   * run finishes or preparation fails.
   */
  private var sessionId: String? = null
  private var runType: RunType = RunType.OUTDOOR
  private var targetPaceSecondsPerKm: Int? = null
  private var startTimeMs: Long = 0L
  /**
   * Whole seconds of running time. Sub-second remainders are carried in residualMs so that ticks
   * arriving slightly off one second do not lose time.
   */
  private var activeSeconds: Int = 0
  private var residualMs: Long = 0L
  /**
   * Wall-clock point up to which active time has been counted. startTracking moves it to now, so
   * time spent paused is never added to activeSeconds.
   */
  private var lastTickMs: Long = 0L
  private var pausedTotalMs: Long = 0L
  /**
   * Start of the open pause interval, or null when none is open. markPauseStart only sets it if it
   * is null, so the earliest start wins.
   */
  private var pauseStartMs: Long? = null
  /**
   * When the current PAUSED state began, used for the timeout. A value of 0 means not paused.
   */
  private var pausedSinceMs: Long = 0L
  /**
   * Default 5,400,000 ms, which is 90 minutes paused before checkPauseTimeout ends the run with
   * TIMEOUT. setTimeoutMs overrides it.
   */
  private var pauseTimeoutMs: Long = 5_400_000L

  /**
   * Reported distance. Apart from reset and restore, only updateDistance writes it, and only when
   * the new value is larger, so it never goes down during a run.
   */
  private var distanceMeters: Double = 0.0
  /**
   * Outdoor distance: the sum of accepted GPS segments plus step-based estimates that were flushed
   * while GPS was stale.
   */
  private var gpsDistanceMeters: Double = 0.0
  /**
   * Last cumulative distance reported by the step engine. It is the sole distance source for
   * indoor runs.
   */
  private var stepDistanceMeters: Double = 0.0
  private var steps: Int = 0
  /**
   * Step count at the last accepted fix or flush. Steps above it count as pending distance while
   * the GPS signal is stale.
   */
  private var stepsBaseline: Int = 0
  private var lastAcceptedPoint: TrackPoint? = null
  private var lastAcceptedMs: Long = 0L

  /**
   * Last time the step count changed. isStepStalled compares against it to drop fixes while the
   * runner stands still.
   */
  private var lastStepChangeMs: Long = 0L

  private val trackPoints = mutableListOf<TrackPoint>()

  private var startAltitude: Double? = null
  private var lastAltitude: Double? = null
  private var totalAscentMeters: Double = 0.0
  private var totalDescentMeters: Double = 0.0
  private var altitudeTrend: Int = 0
  private var ascentPeak: Double? = null
  /**
   * Holds the last raw altitudes, up to altitudeWindowSize of them. Their mean is the smoothed
   * altitude.
   */
  private val altitudeWindow = ArrayDeque<Double>()
  private val altitudeWindowSize = 5
  private var smoothedAltitude: Double? = null

  private var maxCadence: Int? = null
  private val strideSamples = mutableListOf<Double>()

  private var lastCadence: Int? = null

  private var lastStrideMeters: Double? = null

  /**
   * Per-minute series filled by fillCadenceMinutes and recordPartialMinute. The three lists always
   * grow together, one entry each per minute.
   */
  private val cadenceMinutes = mutableListOf<Int>()
  private val strideMinutes = mutableListOf<Double>()
  private val elevationMinutes = mutableListOf<Double>()
  /**
   * Active second, step count and distance at the last minute boundary. Each per-minute entry is
   * the difference from these marks.
   */
  private var minuteMarkSeconds: Int = 0
  private var minuteMarkSteps: Int = 0
  private var minuteMarkDistance: Double = 0.0

  private val kilometerSplits = mutableListOf<RunKilometerSplit>()
  /**
   * The kilometre whose split is due next. kmStartSeconds and kmStartSteps mark where that
   * kilometre began.
   */
  private var nextKilometer: Int = 1
  private var kmStartSeconds: Int = 0
  private var kmStartSteps: Int = 0

  private val lapSplits = mutableListOf<RunLapSplit>()
  /**
   * Number of the next lap. The lapStart* fields mark distance, time and steps at the previous lap
   * mark, or at the start of the run.
   */
  private var lapIndex: Int = 1
  private var lapStartDistance: Double = 0.0
  private var lapStartSeconds: Int = 0
  private var lapStartSteps: Int = 0

  /**
   * True only while PAUSED by auto-pause. Motion, displacement and significant-motion resume act
   * only when it is set, so a manual pause is never auto-resumed.
   */
  private var autoPaused: Boolean = false
  /**
   * Previous step count, used only to detect changes for lastStepChangeMs.
   */
  private var lastSteps: Int = 0

  /**
   * Fixes are dropped after 3 s without new steps, but not during the first 10 s of a run.
   */
  private val stillnessThresholdMs: Long = 3_000L
  private val stillnessWarmupMs: Long = 10_000L

  /**
   * Last signal level from a fix, NONE at the start of an outdoor run, and null for indoor runs.
   */
  private var gpsSignalLevel: GpsSignalLevel? = null

  /**
   * Volatile so the tick thread sees stopTickThread clear it without needing a lock.
   */
  @Volatile
  private var tickActive: Boolean = false
  private var tickThread: Thread? = null

  /**
   * Written on the main thread when the app goes to the background, and read and cleared on return
   * to the foreground.
   */
  @Volatile
  private var backgroundedAt: Long? = null

  private var totalBackgroundMs: Long = 0

  private var wakeLock: PowerManager.WakeLock? = null

  @Volatile
  private var appForeground: Boolean = true

  init {
    // Registers lifecycle and memory callbacks on the Application, so background entries save a
    // checkpoint.
    registerLifecycleCallbacks()
  }

  /**
   * Smoothed altitude must move at least 3 m from the last counted level before ascent or descent
   * changes.
   */
  private val altitudeThresholdM = 3.0

  fun addListener(listener: RunSessionListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: RunSessionListener) {
    listeners.remove(listener)
  }

  /**
   * Runs asynchronously, so calls made before or after it are ordered by the executor. A new
   * provider is started only for outdoor runs that are RUNNING, or auto-paused in low-frequency
   * mode, and it keeps the current frequency mode. With no factory set, the existing provider
   * stays in place.
   */
  fun updateConfig(config: RunConfig) {
    executor.execute {
      this.config = config
      gpsTracker = GpsTracker(config.gpsIntervalMs)
      val factory = config.locationProviderFactory
      if (factory != null) {
        locationProvider.stop()
        locationProvider = factory.invoke()
        if (runType == RunType.OUTDOOR && (state == RunSessionState.RUNNING || lowFrequencyGps)) {
          locationProvider.setLowFrequencyMode(lowFrequencyGps)
          locationProvider.start(this)
        }
      }
    }
  }

  /**
   * Blocks the caller until the queued start task finishes preparation. It returns the new session
   * id, or a failure for a wrong state, missing outdoor location authorization, or an engine
   * preparation error.
   */
  fun startRun(request: StartRunRequest): RunResult<String> {
    var result: RunResult<String> = RunResult.Failure(
      RunError(RunErrorCode.INVALID_STATE, "无法开始跑步")
    )
    val latch = CountDownLatch(1)

    executor.execute {
      if (state != RunSessionState.IDLE) {
        result = RunResult.Failure(RunError(RunErrorCode.INVALID_STATE, "当前状态不允许开始"))
        latch.countDown()
        return@execute
      }

      if (request.runType == RunType.OUTDOOR && !locationProvider.isAuthorizedForRun()) {
        result = RunResult.Failure(
          RunError(RunErrorCode.LOCATION_DENIED, "户外跑需要定位权限")
        )
        latch.countDown()
        return@execute
      }

      // Drops any earlier checkpoint before the new session overwrites the in-memory state, so
      // that a later recovery cannot pick up the previous run.
      checkpointStore.clear()

      // PREPARING opens a pause interval through transitionState, so the preparation time ends up
      // in pausedTotalMs once RUNNING closes it.
      transitionState(RunSessionState.PREPARING)
      prepareRunState(request)

      // prepareRunState has just assigned sessionId, so the non-null assertion holds here.
      val sid = sessionId!!
      // The callback runs on the executor once every engine has reported back. The first error
      // reported wins.
      prepareEngines(request.runType) { error ->
        if (error != null) {
          postError(error)
          // Goes straight back to IDLE without transitionState, so no pause bookkeeping runs. The
          // IDLE event carries a null id.
          state = RunSessionState.IDLE
          sessionId = null
          postStateChanged(RunSessionState.IDLE, null)
          result = RunResult.Failure(error)
          latch.countDown()
          return@prepareEngines
        }

        transitionState(RunSessionState.RUNNING)
        startTracking()

        result = RunResult.Success(sid)
        latch.countDown()
      }
    }

    // The default failure result is only returned if the task never assigns one. In practice every
    // path assigns a result before it counts down.
    latch.await()
    return result
  }

  /**
   * Returns null on success. The session must match and be RUNNING.
   */
  fun pauseSession(sessionId: String): RunError? {
    var error: RunError? = null
    val latch = CountDownLatch(1)

    executor.execute {
      if (this.sessionId != sessionId || state != RunSessionState.RUNNING) {
        error = RunError(RunErrorCode.INVALID_STATE, "无法暂停")
        latch.countDown()
        return@execute
      }

      // Counts active time while state is still RUNNING. Doing it after the transition would
      // discard the last partial second.
      accumulateActiveTime()
      // Turns steps taken while GPS was stale into distance before the engines stop, so those
      // metres are not lost.
      flushPendingDistance()
      markPauseStart()
      locationProvider.stop()
      stepEngine.stop()
      // Stops motion monitoring, so a manual pause cannot be ended by motion. autoPaused also
      // stays false.
      motionDetector.stopMonitoring()

      transitionState(RunSessionState.PAUSED)

      saveCheckpoint()
      latch.countDown()
    }

    latch.await()
    return error
  }

  /**
   * Valid only from PAUSED for the matching session, whether the pause was manual, automatic or
   * came from recoverSession.
   */
  fun resumeSession(sessionId: String): RunError? {
    var error: RunError? = null
    val latch = CountDownLatch(1)

    executor.execute {
      if (this.sessionId != sessionId || state != RunSessionState.PAUSED) {
        error = RunError(RunErrorCode.INVALID_STATE, "无法恢复")
        latch.countDown()
        return@execute
      }

      autoPaused = false
      accumulatePausedTime()
      motionDetector.reset()

      // Clearing the last accepted fix makes the first fix after resume start a new segment,
      // instead of adding the straight-line gap covered while paused.
      lastAcceptedPoint = null
      stepsBaseline = steps
      // Resets the stillness clock so isStepStalled does not drop fresh fixes just because no
      // steps arrived during the pause.
      lastStepChangeMs = currentTimeMillis()

      transitionState(RunSessionState.RUNNING)
      // startTracking moves lastTickMs to now, so the pause adds nothing to activeSeconds.
      startTracking()
      latch.countDown()
    }

    latch.await()
    return error
  }

  fun markLap(sessionId: String): RunError? {
    var error: RunError? = null
    val latch = CountDownLatch(1)

    executor.execute {
      // Laps are allowed while paused too. A lap taken while paused covers the distance and time
      // up to the pause.
      if (this.sessionId != sessionId || !(state == RunSessionState.RUNNING || state == RunSessionState.PAUSED)) {
        error = RunError(RunErrorCode.INVALID_STATE, "无法记圈")
        latch.countDown()
        return@execute
      }

      recordLap()
      latch.countDown()
    }

    latch.await()
    return error
  }

  /**
   * Only a RUNNING or PAUSED session with the same id can be stopped. Any other case reports
   * SESSION_NOT_FOUND.
   */
  fun stopRun(sessionId: String): RunResult<RunStopOutcome> {
    var result: RunResult<RunStopOutcome> = RunResult.Failure(
      RunError(RunErrorCode.SESSION_NOT_FOUND, "会话不存在")
    )
    val latch = CountDownLatch(1)

    executor.execute {
      if (this.sessionId != sessionId || !(state == RunSessionState.RUNNING || state == RunSessionState.PAUSED)) {
        result = RunResult.Failure(
          RunError(RunErrorCode.SESSION_NOT_FOUND, "会话不存在")
        )
        latch.countDown()
        return@execute
      }

      result = RunResult.Success(finishRun(RunEndReason.USER_STOP))
      latch.countDown()
    }

    latch.await()
    return result
  }

  /**
   * Reads the record store directly on the caller's thread, without going through the executor.
   */
  fun getRunRecords(): List<RunSummary> {
    return recordStore.list()
  }

  /**
   * A null sessionId matches whatever session is current. Null is returned when no session
   * matches, or when the session is neither RUNNING nor PAUSED.
   */
  fun getCurrentRun(sessionId: String?): RunLiveSnapshot? {
    var snapshot: RunLiveSnapshot? = null
    val latch = CountDownLatch(1)

    executor.execute {
      val current = this.sessionId
      if (current != null && (sessionId == null || sessionId == current)) {
        if (state == RunSessionState.RUNNING || state == RunSessionState.PAUSED) {
          snapshot = buildLiveSnapshot()
        }
      }
      latch.countDown()
    }

    latch.await()
    return snapshot
  }

  /**
   * Pace functions get at least 1 active second, so a snapshot taken at 0 s still passes a
   * positive duration. Estimated pace is computed only for a positive target pace.
   */
  private fun buildLiveSnapshot(): RunLiveSnapshot? {
    val id = sessionId ?: return null
    val currentPace = MetricsCalc.paceSecondsPerKm(distanceMeters, activeSeconds.coerceAtLeast(1))
    val estimatedPace = targetPaceSecondsPerKm?.takeIf { it > 0 }?.let {
      PaceCalculator.estimate(it, activeSeconds, distanceMeters)
    }
    return RunLiveSnapshot(
      id,
      state,
      runType,
      activeSeconds,
      distanceMeters,
      MetricsCalc.paceSecondsPerKm(distanceMeters, activeSeconds.coerceAtLeast(1)),
      strideTracker.smooth(currentPace),
      MetricsCalc.calories(distanceMeters, activeSeconds, config.weightKg),
      steps,
      if (runType == RunType.OUTDOOR) gpsSignalLevel else null,
      targetPaceSecondsPerKm,
      estimatedPace,
      lapSplits.size,
      autoPaused,
    )
  }

  fun updateRecordNote(recordId: String, note: String?) {
    recordStore.updateNote(recordId, note)
  }

  /**
   * Returns a copy made on the executor, so the caller can keep it while new fixes arrive. A null
   * id matches the current session.
   */
  fun getTrackPoints(sessionId: String?): List<TrackPoint> {
    var points: List<TrackPoint> = emptyList()
    val latch = CountDownLatch(1)

    executor.execute {
      val current = this.sessionId
      if (current != null && (sessionId == null || sessionId == current)) {
        points = trackPoints.toList()
      }
      latch.countDown()
    }

    latch.await()
    return points
  }

  /**
   * Restores a checkpoint only when idle and checkpoints are enabled. The session always comes
   * back as PAUSED, even if it was saved while RUNNING, and engines and the tick thread stay
   * stopped until resumeSession.
   */
  fun recoverSession(): RunResult<String> {
    var result: RunResult<String> = RunResult.Failure(
      RunError(RunErrorCode.INVALID_STATE, "无可恢复会话")
    )
    val latch = CountDownLatch(1)

    executor.execute {
      // config.enableCheckpoint=false 时不恢复检查点
      val checkpoint = if (config.enableCheckpoint) checkpointStore.load() else null
      if (state == RunSessionState.IDLE && checkpoint != null &&
        (checkpoint.state == RunSessionState.RUNNING || checkpoint.state == RunSessionState.PAUSED)
      ) {
        restoreFromCheckpoint(checkpoint)
        state = RunSessionState.PAUSED
        // Starts the pause timeout at recovery time, not at the time the checkpoint was saved.
        pausedSinceMs = currentTimeMillis()
        autoPaused = false
        postStateChanged(state, sessionId)
        // restoreFromCheckpoint has set sessionId from the checkpoint, so the assertion holds.
        result = RunResult.Success(sessionId!!)
        latch.countDown()
        return@execute
      }

      latch.countDown()
    }

    latch.await()
    return result
  }

  fun hasRecoverableCheckpoint(): Boolean {
    // Reads config and the store on the caller's thread. It checks only that a checkpoint exists,
    // not its state, unlike getRecoverablePreview.
    return config.enableCheckpoint && checkpointStore.hasCheckpoint()
  }

  fun getRecoverablePreview(): RunRecoverablePreview? {
    // config.enableCheckpoint=false 时返回 null，相当于没有可恢复数据
    if (!config.enableCheckpoint) return null
    // Only checkpoints saved as RUNNING or PAUSED are previewed, which matches what recoverSession
    // accepts.
    val checkpoint = checkpointStore.load() ?: return null
    if (checkpoint.state != RunSessionState.RUNNING && checkpoint.state != RunSessionState.PAUSED) {
      return null
    }
    return RunRecoverablePreview(
      sessionId = checkpoint.sessionId,
      runType = checkpoint.runType,
      startTimeMs = checkpoint.startTimeMs,
      activeSeconds = checkpoint.activeSeconds,
      distanceMeters = checkpoint.distanceMeters,
      averageSpeedMetersPerSecond = MetricsCalc.averageSpeed(
        checkpoint.distanceMeters,
        checkpoint.activeSeconds,
      ),
      paceSecondsPerKm = MetricsCalc
        .paceSecondsPerKm(checkpoint.distanceMeters, checkpoint.activeSeconds),
      wasPaused = checkpoint.state == RunSessionState.PAUSED,
      checkpointAgeMs = (currentTimeMillis() - checkpoint.savedAtMs).coerceAtLeast(0L),
    )
  }

  /**
   * Queued on the executor, so it runs after any earlier queued save and does not overtake it.
   */
  fun clearCheckpointAsync() {
    executor.execute {
      checkpointStore.clear()
    }
  }

  fun getRecentRecords(limit: Int): List<RunSummary> {
    // A negative limit is treated as 0 and gives an empty list. For example, limit 3 on 10 records
    // returns the first 3 in store order.
    return recordStore.list().take(limit.coerceAtLeast(0))
  }

  fun bindRecordCid(recordId: String, cid: String) {
    recordStore.bindCid(recordId, cid)
  }

  fun hasRecord(recordId: String): Boolean {
    return recordStore.hasRecord(recordId)
  }

  fun setTimeoutMs(timeoutMs: Long) {
    // Written directly on the caller's thread. checkPauseTimeout reads it on the next paused tick.
    pauseTimeoutMs = timeoutMs
  }

  fun getLocationAuth(): LocationAuth {
    return LocationAuthProvider.provider().invoke()
  }

  /**
   * Returns true only when disabling auto-pause resumed a session that was auto-paused. Enabling
   * during a session starts a fresh 10 s cooldown through resumedAtMs. Calls that do not change
   * the setting return false and change nothing.
   */
  fun setAutoPauseEnabled(enabled: Boolean): Boolean {
    var resumed = false
    val latch = CountDownLatch(1)

    executor.execute {
      if (enabled == autoPauseEnabled) {
        latch.countDown()
        return@execute
      }

      if (enabled) {
        autoPauseEnabled = true
        if (state == RunSessionState.RUNNING || state == RunSessionState.PAUSED) {
          resumedAtMs = currentTimeMillis()
        }
        if (state == RunSessionState.RUNNING) {
          motionDetector.reset()
          // Motion callbacks are re-queued onto the executor, so onMotionChanged sees the same
          // state as every other task.
          motionDetector.startMonitoring { isMoving -> executor.execute { onMotionChanged(isMoving) } }
        }
      } else {
        autoPauseEnabled = false
        if (state == RunSessionState.PAUSED && autoPaused) {
          // Turning auto-pause off while auto-paused resumes at once, because nothing else would
          // end that pause.
          resumeFromAutoPause("auto_pause_disabled")
          resumed = true
        }
        motionDetector.stopMonitoring()
      }
      // Persists the new setting, because restoreFromCheckpoint reads autoPauseEnabled back from
      // it.
      saveCheckpoint()

      latch.countDown()
    }

    latch.await()
    return resumed
  }

  /**
   * Resets every per-run field and engine before a new session. Any field left out here would
   * carry over from the previous run.
   */
  private fun prepareRunState(request: StartRunRequest) {
    runType = request.runType
    targetPaceSecondsPerKm = request.targetPaceSecondsPerKm

    startTimeMs = currentTimeMillis()
    // The uid is trimmed, and a blank or null uid is replaced by the fixed "0000" prefix. For
    // example, uid " abc " started at time T gives "abc_T".
    sessionId = "${request.uid?.trim().orEmpty().ifEmpty { "0000" }}_$startTimeMs"
    activeSeconds = 0
    residualMs = 0L
    lastTickMs = startTimeMs
    pausedTotalMs = 0L
    pauseStartMs = null
    pausedSinceMs = 0L

    distanceMeters = 0.0
    gpsDistanceMeters = 0.0
    stepDistanceMeters = 0.0
    steps = 0
    stepsBaseline = 0

    lastRawPoint = null
    lastAcceptedPoint = null
    lastAcceptedMs = 0L
    lastStepChangeMs = startTimeMs
    trackPoints.clear()
    startAltitude = null
    lastAltitude = null
    totalAscentMeters = 0.0
    totalDescentMeters = 0.0
    altitudeTrend = 0
    ascentPeak = null
    altitudeWindow.clear()
    smoothedAltitude = null
    maxCadence = null
    strideSamples.clear()
    lastCadence = null
    lastStrideMeters = null
    cadenceMinutes.clear()
    strideMinutes.clear()
    elevationMinutes.clear()
    minuteMarkSeconds = 0
    minuteMarkSteps = 0
    minuteMarkDistance = 0.0
    kilometerSplits.clear()
    nextKilometer = 1
    kmStartSeconds = 0
    kmStartSteps = 0
    lapSplits.clear()
    lapIndex = 1
    lapStartDistance = 0.0
    lapStartSeconds = 0
    lapStartSteps = 0
    autoPaused = false
    resumedAtMs = 0L
    resumeReason = "motion_detected"
    lastSteps = 0
    totalBackgroundMs = 0L
    // NONE marks an outdoor run that has no fix yet. Indoor runs report no signal level at all.
    gpsSignalLevel = if (runType == RunType.OUTDOOR) GpsSignalLevel.NONE else null

    stepEngine.reset()
    cadenceTracker.reset()
    strideTracker.reset()
    gpsTracker.reset()
    motionDetector.reset()
    // Thresholds come from the request, or from AntiCheatConfig defaults when the request leaves
    // them null.
    monitor =
      if (request.antiCheatEnabled) {
        AntiCheatMonitor(
          request.antiCheatThresholds ?: AntiCheatConfig(),
          runType,
        )
      } else {
        null
      }
  }

  /**
   * Waits for the step engine, and for outdoor runs the location engine too, using a latch of 2 or
   * 1. The waiting task is queued behind the current startRun task and blocks the executor until
   * every engine has called back, so no other queued work runs during preparation.
   */
  private fun prepareEngines(runType: RunType, callback: (RunError?) -> Unit) {
    var error: RunError? = null
    val latch = CountDownLatch(if (runType == RunType.OUTDOOR) 2 else 1)

    stepEngine.prepare { sensorError ->
      if (sensorError != null && error == null) {
        error = sensorError
      }
      latch.countDown()
    }

    if (runType == RunType.OUTDOOR) {
      locationProvider.prepare { locationError ->
        if (locationError != null && error == null) {
          error = locationError
        }
        latch.countDown()
      }
    }

    executor.execute {
      latch.await()
      callback(error)
    }
  }

  /**
   * Starts or restarts all live tracking for RUNNING. It is used by start, resume and auto-resume,
   * and it clears any low-frequency auto-pause mode before starting the providers.
   */
  private fun startTracking() {
    lastTickMs = currentTimeMillis()
    startTickThread()

    significantMotionMonitor.disarm()
    lowFrequencyGps = false
    autoPauseAnchor = null
    locationProvider.setLowFrequencyMode(false)
    stepEngine.start(this)
    if (runType == RunType.OUTDOOR) {
      // For outdoor runs a foreground service and wake lock keep location updates going. finishRun
      // stops and releases both.
      RunLocationForegroundService.start(appContext)
      acquireWakeLock()
      locationProvider.start(this)
    }
    // Motion monitoring is started only when auto-pause is on. setAutoPauseEnabled starts it later
    // if the setting is switched on mid-run.
    if (autoPauseEnabled) {
      motionDetector.startMonitoring { isMoving -> executor.execute { onMotionChanged(isMoving) } }
    }
  }

  override fun onStepSensorUpdate(
    stepCount: Int,
    cadence: Int?,
    strideMeters: Double?,
    stepDistanceMeters: Double,
  ) {
    // Reorders the arguments to match handleStepUpdate's signature and queues the update onto the
    // executor.
    executor.execute { handleStepUpdate(stepCount, stepDistanceMeters, cadence, strideMeters) }
  }

  override fun onStepSensorError(error: RunError) {
    // Errors from the engines go straight to listeners and leave the session state unchanged.
    postError(error)
  }

  override fun onLocation(point: TrackPoint, signalLevel: GpsSignalLevel) {
    executor.execute { handleLocation(point, signalLevel) }
  }

  override fun onLocationError(error: RunError) {
    postError(error)
  }

  /**
   * Step updates are ignored unless RUNNING, so counts arriving during a pause or after finish are
   * dropped.
   */
  private fun handleStepUpdate(
    stepCount: Int,
    distanceMeters: Double,
    cadence: Int?,
    strideMeters: Double?,
  ) {
    if (state != RunSessionState.RUNNING) {
      return
    }

    if (stepCount != lastSteps) {
      // A count that goes down is logged but still treated as a change, which resets the stillness
      // clock.
      if (stepCount < lastSteps) {
        RunLogger.w(TAG, "步数回退 $lastSteps → $stepCount（计步器重置？），已刷新静止检测基准")
      }
      lastStepChangeMs = currentTimeMillis()
      lastSteps = stepCount
    }

    steps = stepCount
    stepDistanceMeters = distanceMeters
    if (cadence != null) {
      lastCadence = cadence
    }
    // Stride values outside 0.3 to 2.0 m are ignored, and the previous accepted stride is kept.
    if (strideMeters != null && strideMeters in 0.3..2.0) {
      lastStrideMeters = strideMeters
    }
    // Feeds the cadence estimator on every update. emitMetrics falls back to that estimate when
    // the sensor gives no cadence.
    cadenceTracker.record(currentTimeMillis(), stepCount)
    updateDistance()
    sampleCadenceAndStride()
  }

  /**
   * Handles every fix through the same stages: auto-pause displacement check, state gating,
   * stillness filter, first-fix acceptance, then GpsFilter acceptance. Only accepted fixes update
   * distance, altitude and the track.
   */
  private fun handleLocation(point: TrackPoint, signalLevel: GpsSignalLevel) {
    lastRawPoint = point
    if (
      state == RunSessionState.PAUSED &&
      autoPaused &&
      lowFrequencyGps
    ) {
      checkDisplacementResume(point)
      return
    }
    if (state != RunSessionState.RUNNING || runType != RunType.OUTDOOR) {
      return
    }

    // Computed before the signal level is updated, so staleness is judged against the level from
    // the previous fix.
    val stepDist = estimateStepDistance()
    gpsSignalLevel = signalLevel

    // Fixes are discarded while the device seems still, so GPS drift does not add distance.
    if (isStepStalled()) {
      RunLogger.v(TAG, "GPS 点丢弃（设备静止）| lastStepChange=" +
          "${currentTimeMillis() - lastStepChangeMs}" + "ms前 steps=$steps")
      return
    }

    val previous = lastAcceptedPoint
    if (previous == null) {
      // The first fix of a segment needs accuracy of at most 30 m. A missing accuracy counts as 0
      // and is accepted. This fix adds no distance, only an anchor point.
      if ((point.accuracyMeters ?: 0.0) <= 30.0) {
        lastAcceptedPoint = point
        lastAcceptedMs = point.timestamp
        updateAltitudeTracking(point.altitudeMeters)
        trackPoints.add(point)
        emitTrackDraw(point)
      }
      return
    }

    // Elapsed seconds since the last accepted fix, with a floor of 1 ms (0.001 s) so equal or
    // backward timestamps never give zero or a negative value.
    val dt = (point.timestamp - lastAcceptedMs).coerceAtLeast(1L) / 1000.0
    val gpsDist = MetricsCalc.distance(
      previous.latitude,
      previous.longitude,
      point.latitude,
      point.longitude,
    )

    if (GpsFilter.accept(gpsDist, dt, point.accuracyMeters, signalLevel)) {
      val validDist = GpsFilter.effectiveDistance(gpsDist, point.accuracyMeters)
      // Takes the larger of the pending step estimate and the filtered GPS distance. For example,
      // 90 m of stale-signal steps against 40 m of GPS adds 90 m. Resetting stepsBaseline then
      // stops those steps from being counted again.
      gpsDistanceMeters += maxOf(stepDist, validDist)
      stepsBaseline = steps
      gpsTracker.markAccepted(point.timestamp)
      lastAcceptedMs = point.timestamp
      updateAltitudeTracking(point.altitudeMeters)
      lastAcceptedPoint = point
      trackPoints.add(point)
      updateDistance()
      sampleCadenceAndStride()
      emitTrackDraw(point)
    }
  }

  /**
   * Runs about once a second while the tick thread is active. When PAUSED it only accrues paused
   * time and checks the timeout. When RUNNING it counts time, updates distance and samples, emits
   * events and saves a checkpoint.
   */
  private fun tick() {
    when (state) {
      RunSessionState.PAUSED -> {
        flushPausedTime()
        checkPauseTimeout()
        return
      }

      RunSessionState.RUNNING -> Unit

      else -> return
    }

    accumulateActiveTime()
    // Stops here once the run has been ended for reaching the maximum duration.
    if (checkMaxDuration()) return
    cadenceTracker.record(currentTimeMillis(), steps)
    updateDistance()
    sampleCadenceAndStride()
    fillCadenceMinutes()
    checkPauseTimeout()
    // Nothing more is emitted once the run has left RUNNING during this tick.
    if (state != RunSessionState.RUNNING) {
      return
    }

    emitMetrics()
    checkKilometerSplit()
    evaluateAntiCheat()
    emitPaceTick()
    saveCheckpoint()
    // Runs last, so the metrics and checkpoint of this tick still describe the RUNNING state.
    checkSilentAutoPause()
  }

  private fun checkMaxDuration(): Boolean {
    // Without a bridge value the limit is 12 × 3600 = 43,200 active seconds. Metrics are emitted
    // once more before finishing, so listeners see the final count.
    val maxSeconds = RunConfigBridge.maxActiveSeconds() ?: 12 * 3600
    if (activeSeconds < maxSeconds) return false
    emitMetrics()
    RunLogger.i(TAG, "有效时长已达上限(${maxSeconds}s)，自动结束跑步")
    finishRun(RunEndReason.MAX_DURATION)
    return true
  }

  /**
   * Fallback for auto-pause when no motion callback arrives. After the 10 s cooldown, a stationary
   * reading from the detector enters auto-pause on the tick.
   */
  private fun checkSilentAutoPause() {
    if (!autoPauseEnabled || state != RunSessionState.RUNNING) return
    val idleMs = currentTimeMillis() - maxOf(startTimeMs, resumedAtMs)
    if (idleMs < autoPauseIdleMs) return

    val stationary = motionDetector.isStationary()
    if (stationary) {
      RunLogger.i(TAG, "tick 兜底检测到静止，触发自动暂停")
      enterAutoPause()
    }
  }

  /**
   * Acquired only when the motion detector does not report movement and no lock is held. It is not
   * reference counted, so one release frees it. The timeout is 12 × 60 × 60 × 1000 = 43,200,000
   * ms.
   */
  private fun acquireWakeLock() {
    if (motionDetector.isMoving()) {
      return
    }
    if (wakeLock?.isHeld == true) {
      return
    }
    try {
      val pm = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
      val wl = pm.newWakeLock(
        PowerManager.PARTIAL_WAKE_LOCK,
        "runapp:RunSession"
      )
      wl.setReferenceCounted(false)
      wl.acquire(12 * 60 * 60 * 1000L)
      wakeLock = wl
      RunLogger.i(TAG, "已持有 PARTIAL_WAKE_LOCK（无 wake-up 加速度计机型兜底）")
    } catch (e: Exception) {
      RunLogger.w(TAG, "WakeLock 获取失败: ${e.message}")
    }
  }

  private fun releaseWakeLock() {
    try {
      if (wakeLock?.isHeld == true) {
        wakeLock?.release()
        RunLogger.i(TAG, "已释放 PARTIAL_WAKE_LOCK")
      }
    } catch (e: Exception) {
      RunLogger.w(TAG, "WakeLock 释放失败: ${e.message}")
    }
    // The reference is cleared even if release threw, so the next acquire creates a new lock.
    wakeLock = null
  }

  /**
   * 自动暂停期间的位移恢复检测：与 [autoPauseAnchor] 的距离达到 [displacementThresholdM] 时自动恢复。
   * 精度缺失或不在 (0, 50] 米内的点被忽略。
   */
  private fun checkDisplacementResume(point: TrackPoint) {
    val accuracy = point.accuracyMeters ?: return
    if (accuracy <= 0.0 || accuracy > 50.0) return
    val anchor = autoPauseAnchor
    if (anchor == null) {
      // 尚无锚点时，以首个有效点作为锚点
      autoPauseAnchor = point
      return
    }
    // Distance from the anchor, not from the previous fix, so slow drift across several fixes
    // still adds up toward the threshold.
    val d = MetricsCalc.distance(
      anchor.latitude,
      anchor.longitude,
      point.latitude,
      point.longitude,
    )
    // For example, a fix 61 m from the anchor resumes the run, while one 59 m away leaves it
    // paused and keeps the same anchor.
    if (d >= displacementThresholdM) {
      RunLogger.i(
        TAG, "位移恢复检测触发自动恢复 | displacement=${"%.1f".format(d)}m " +
          "阈值=${displacementThresholdM.toInt()}m"
      )
      resumeFromAutoPause()
    }
  }

  /**
   * Moves the pending step estimate into gpsDistanceMeters. Resetting the baseline afterwards
   * keeps those steps from being estimated a second time.
   */
  private fun flushPendingDistance() {
    val pending = estimateStepDistance()
    if (pending > 0.0) {
      gpsDistanceMeters += pending
      RunLogger.i(TAG, "结算兜底距离 | pending=${"%.1f".format(pending)}m " +
          "gpsDistance=${"%.1f".format(gpsDistanceMeters)}m " +
          "steps=$steps")
    }
    stepsBaseline = steps
  }

  /**
   * Returns 0 unless the run is outdoor and gpsTracker reports the signal as stale. Otherwise it
   * returns the steps above the baseline times the last stride, or 0.75 m when no stride is known.
   * For example, 120 pending steps with no stride give 90 m.
   */
  private fun estimateStepDistance(): Double {
    if (runType != RunType.OUTDOOR || !gpsTracker.isSignalStale(gpsSignalLevel, currentTimeMillis())) {
      return 0.0
    }
    val pending = steps - stepsBaseline
    return if (pending <= 0) 0.0 else pending * (lastStrideMeters ?: 0.75)
  }

  /** 步数超过 [stillnessThresholdMs] 未变化即认为设备静止 */
  private fun isStepStalled(): Boolean {
    if (runType != RunType.OUTDOOR) return false
    // A value of 0 means no step time has been set yet, and such a run never counts as stalled.
    if (lastStepChangeMs <= 0L) return false
    // The first 10 s after the start never count as still, so early fixes are kept.
    if (currentTimeMillis() - startTimeMs < stillnessWarmupMs) return false
    // When the detector sees no movement and the screen is not interactive, fixes are kept rather
    // than dropped.
    if (!motionDetector.isMoving() && !powerManager.isInteractive) return false
    return currentTimeMillis() - lastStepChangeMs >= stillnessThresholdMs
  }

  fun getRecordByPath(path: String): RunSummary? {
    return recordStore.getByPath(path)
  }

  fun getRecordByUid(uid: String, distanceTolerance: Double): RunSummary? {
    return recordStore.getByUid(uid, distanceTolerance)
  }

  fun getResumeReason(): String = resumeReason

  /**
   * Same reset as resumeSession, plus the reason read by getResumeReason. Auto-resume paths use
   * the default reason, and disabling auto-pause passes its own.
   */
  private fun resumeFromAutoPause(reason: String = "motion_detected") {
    resumeReason = reason
    autoPaused = false
    accumulatePausedTime()
    motionDetector.reset()
    lastAcceptedPoint = null
    stepsBaseline = steps
    lastStepChangeMs = currentTimeMillis()
    transitionState(RunSessionState.RUNNING)
    startTracking()
  }

  /**
   * Builds the periodic metrics event. Cadence comes from the sensor or the estimator. For outdoor
   * runs, elevation is the smoothed altitude above the start, clamped at 0, or null until both
   * values exist.
   */
  private fun emitMetrics() {
    val currentPace = MetricsCalc.paceSecondsPerKm(distanceMeters, activeSeconds.coerceAtLeast(1))
    val isOutdoor = runType == RunType.OUTDOOR
    val snapshot = RunMetrics(
      activeSeconds,
      distanceMeters,
      strideTracker.smooth(currentPace),
      MetricsCalc.paceSecondsPerKm(distanceMeters, activeSeconds.coerceAtLeast(1)),
      MetricsCalc.calories(distanceMeters, activeSeconds, config.weightKg),
      if (isOutdoor) gpsSignalLevel else null,
      lastCadence ?: cadenceTracker.estimate(currentTimeMillis()),
      lastStrideMeters,
      if (isOutdoor) {
        val smoothed = smoothedAltitude
        val startAlt = startAltitude
        if (smoothed != null && startAlt != null) (smoothed - startAlt).coerceAtLeast(0.0) else null
      } else {
        null
      },
      if (isOutdoor) lastAcceptedPoint else null,
    )
    postMetrics(snapshot)
  }

  private fun emitPaceTick() {
    // Pace ticks are emitted only for runs with a positive target pace.
    val target = targetPaceSecondsPerKm ?: return
    if (target <= 0) return
    postPaceTick(
      PaceRunTick(
        targetPaceSecondsPerKm = target,
        estimatedPaceSecondsPerKm = PaceCalculator.estimate(target, activeSeconds, distanceMeters),
        activeSeconds = activeSeconds,
      ),
    )
  }

  /**
   * Runs the pace, cadence and stride checks on every tick, so the monitor records all three, but
   * posts and vibrates for the first abnormal one only. The outdoor location check is reported on
   * its own, so one tick can give at most two alerts.
   */
  private fun evaluateAntiCheat() {
    val currentMonitor = monitor ?: return
    val now = currentTimeMillis()
    // Converts to milliseconds using a Long literal, so long runs do not overflow Int.
    val activeMs = activeSeconds * 1_000L

    var firstAbnormal: AntiCheatRecord? = null

    val paceRecord = currentMonitor.checkPace(distanceMeters, activeMs, now)
    if (paceRecord != null && paceRecord.isAbnormal) {
      firstAbnormal = paceRecord
    }

    val cadenceRecord = currentMonitor.checkCadence(distanceMeters, steps, activeMs, now)
    if (cadenceRecord != null && cadenceRecord.isAbnormal && firstAbnormal == null) {
      firstAbnormal = cadenceRecord
    }

    val strideRecord = currentMonitor.checkStride(distanceMeters, steps, activeMs, now)
    if (strideRecord != null && strideRecord.isAbnormal && firstAbnormal == null) {
      firstAbnormal = strideRecord
    }

    if (firstAbnormal != null) {
      postAntiCheat(firstAbnormal)
      vibrateAlert()
    }

    if (runType == RunType.OUTDOOR) {
      currentMonitor.checkLocation(
        locationProvider.isAuthorizedForRun(),
        distanceMeters,
        activeMs,
        now,
      )?.let {
        if (it.isAbnormal) {
          postAntiCheat(it)
          vibrateAlert()
        }
      }
    }
  }

  /**
   * In SNAPSHOT mode each update carries a copy of the whole track. Otherwise it carries just the
   * new point, and listeners must append it themselves.
   */
  private fun emitTrackDraw(point: TrackPoint) {
    val snapshot = config.trackDrawMode == TrackDrawMode.SNAPSHOT
    val points = if (snapshot) trackPoints.toList() else listOf(point)
    sessionId?.let {
      postTrackDraw(
        TrackDrawUpdate(
          sessionId = it,
          points = points,
          snapshot = snapshot,
        ),
      )
    }
  }

  /**
   * Emits at most one kilometre split per tick. If distance jumps from 900 to 2,150 m, km 1 is
   * split on this tick with all the time since its start, and km 2 on the next tick with only 1 s.
   */
  private fun checkKilometerSplit() {
    val reachedKm = (distanceMeters / 1000.0).toInt()
    if (reachedKm < nextKilometer) return

    // Duration is at least 1 s. Pace and stride are computed over a fixed 1,000 m, not the actual
    // distance covered.
    val durationSeconds = (activeSeconds - kmStartSeconds).coerceAtLeast(1)
    val totalSteps = steps - kmStartSteps
    val pace = MetricsCalc.paceSecondsPerKm(1000.0, durationSeconds) ?: 0
    val split = RunKilometerSplit(
      kilometer = nextKilometer,
      paceSecondsPerKm = pace,
      durationSeconds = durationSeconds,
      cadence = MetricsCalc.cadence(totalSteps, durationSeconds),
      strideMeters = MetricsCalc.stride(1000.0, totalSteps),
    )
    kilometerSplits.add(split)
    postKmSplit(split)
    postVoicePrompt(
      VoicePrompt(
        kilometer = nextKilometer,
        paceSecondsPerKm = pace,
        durationSeconds = durationSeconds,
      ),
    )
    // Moving the kilometre marks to the current totals starts the next kilometre from here.
    nextKilometer += 1
    kmStartSeconds = activeSeconds
    kmStartSteps = steps
  }

  /**
   * Stops any earlier loop first, so only one tick thread feeds the executor. A daemon thread does
   * not keep the process alive.
   */
  private fun startTickThread() {
    stopTickThread()
    tickActive = true
    val thread = Thread(::tickLoop, "RunSession-Tick")
    thread.isDaemon = true
    thread.start()
    tickThread = thread
  }

  private fun stopTickThread() {
    tickActive = false
    tickThread?.interrupt()
    tickThread = null
  }

  /**
   * Sleeps 1 s and then queues a tick. An interrupt from stopTickThread ends the loop. Checking
   * tickActive after the sleep avoids queuing a tick after a stop, but a tick already queued may
   * still run and is gated by state.
   */
  private fun tickLoop() {
    while (tickActive) {
      try {
        Thread.sleep(1_000L)
      } catch (e: InterruptedException) {
        return
      }
      if (tickActive) {
        executor.execute { tick() }
      }
    }
  }

  /**
   * PREPARING and PAUSED open a pause interval, and PAUSED also starts the timeout clock. RUNNING
   * closes the open interval into pausedTotalMs. ENDED changes neither, and every transition
   * notifies listeners.
   */
  private fun transitionState(newState: RunSessionState) {
    if (newState == RunSessionState.PREPARING || newState == RunSessionState.PAUSED) {
      markPauseStart()
      if (newState == RunSessionState.PAUSED) {
        pausedSinceMs = currentTimeMillis()
      }
    }
    if (newState == RunSessionState.RUNNING) {
      accumulatePausedTime()
      pausedSinceMs = 0L
    }
    state = newState
    postStateChanged(newState, sessionId)
  }

  /** 若暂停时间超过 pauseTimeoutMs 则自动结束跑步 */
  private fun checkPauseTimeout() {
    // The check on pausedSinceMs skips sessions that are not in a timed pause. A pause of the
    // default 90 minutes plus 1 ms ends the run.
    if (state == RunSessionState.PAUSED && pausedSinceMs > 0) {
      val pausedDuration = currentTimeMillis() - pausedSinceMs
      if (pausedDuration > pauseTimeoutMs) {
        finishRun(RunEndReason.TIMEOUT)
      }
    }
  }

  /**
   * Ends the session in a fixed order: count the remaining active time, stop every source, close
   * the partial minute and kilometre, save the summary, emit the pace summary, clear the
   * checkpoint, emit ENDED and reset to IDLE.
   */
  private fun finishRun(reason: RunEndReason): RunStopOutcome {
    if (state == RunSessionState.RUNNING) {
      // Only a RUNNING session adds time here. A paused one already counted its time when it
      // paused.
      accumulateActiveTime()
    }
    markPauseStart()
    stopTickThread()
    locationProvider.stop()
    stepEngine.stop()
    motionDetector.stopMonitoring()
    significantMotionMonitor.disarm()
    lowFrequencyGps = false
    autoPauseAnchor = null
    RunLocationForegroundService.stop(appContext)
    releaseWakeLock()

    // Partial minute and kilometre entries are added before the summary is built, so they appear
    // in its series and splits.
    recordPartialMinute()
    recordPartialKilometer()

    val summary = buildSummary(currentTimeMillis())
    try {
      // A storage failure is reported to listeners, but the outcome is still returned and the
      // session still ends.
      recordStore.save(summary)
    } catch (error: Exception) {
      postError(RunError(RunErrorCode.STORAGE_FAILED, error.message ?: "存储失败"))
    }

    val target = targetPaceSecondsPerKm
    val paceSummary =
      if (target != null && target > 0) {
        PaceRunSummary(
          targetPaceSecondsPerKm = target,
          averagePaceSecondsPerKm = PaceCalculator.estimate(
            target,
            activeSeconds,
            distanceMeters
          ),
          totalDurationSeconds = activeSeconds,
          totalDistanceMeters = distanceMeters,
          actualPaceSecondsPerKm = MetricsCalc.paceSecondsPerKm(distanceMeters, activeSeconds.coerceAtLeast(1)),
        )
      } else {
        null
      }
    if (paceSummary != null) {
      postPaceSummary(paceSummary)
    }
    checkpointStore.clear()

    transitionState(RunSessionState.ENDED)
    postSessionEnded(reason, summary)
    // 通知 ENDED 后复位，以便开始下一次跑步
    state = RunSessionState.IDLE
    sessionId = null

    return RunStopOutcome(
      reason = reason,
      summary = summary,
      paceSummary = paceSummary,
    )
  }

  /**
   * Total ascent comes from summing rises across the per-minute elevation series, while descent
   * uses the running total. Average stride is the mean of the per-minute strides, and max stride
   * is the largest sample.
   */
  private fun buildSummary(endedAtMs: Long): RunSummary {
    val averagePaceSeconds = MetricsCalc.paceSecondsPerKm(distanceMeters, activeSeconds)
    val averageCadence = MetricsCalc.cadence(steps, activeSeconds)
    val averageStride = if (strideMinutes.isEmpty()) null else strideMinutes.average()
    val totalAscent = sumAscent(elevationMinutes)
    return RunSummary(
      sessionId ?: UUID.randomUUID().toString(),
      "",
      runType,
      startTimeMs,
      endedAtMs,
      activeSeconds,
      distanceMeters,
      averagePaceSeconds,
      MetricsCalc.calories(distanceMeters, activeSeconds, config.weightKg),
      steps,
      maxCadence,
      averageCadence,
      strideSamples.maxOrNull(),
      averageStride,
      totalAscent,
      totalDescentMeters,
      kilometerSplits.toList(),
      lapSplits.toList(),
    )
  }

  /**
   * Runs on the caller's thread instead of the executor and copies the current series and
   * anti-cheat results. After finishRun these still hold the ended run until a new run is
   * prepared.
   */
  fun captureResultData(summary: RunSummary): RunResultData {
    val points = synchronized(trackPoints) { trackPoints.toList() }
    val cadence = cadenceMinutes.toList()
    val stride = strideMinutes.toList()
    val elevation = elevationMinutes.toList()
    val hasAbnormal = monitor?.hasAbnormal() ?: false
    val records = monitor?.records() ?: emptyList()
    val totalChecks = monitor?.statistics()?.overallCheck()?.total ?: 0L
    val abnormalChecks = monitor?.statistics()?.overallCheck()?.abnormal ?: 0L
    val data = RunResultData(
      summary,
      points,
      cadence,
      stride,
      elevation,
      hasAbnormal,
      records,
      totalChecks,
      abnormalChecks,
    )
    RunLogger.i(
      TAG,
      "captureResultData | activeSeconds=$activeSeconds cadenceMinutes=${cadenceMinutes.size} " +
        "strideMinutes=${strideMinutes.size} elevationMinutes=${elevationMinutes.size} " +
        "trackPoints=${data.trackPoints.size}",
    )
    return data
  }

  /**
   * Rebuilds counters, splits, track and anti-cheat records from a checkpoint, and leaves the
   * engines and tick thread stopped. Per-minute series and the altitude window are not rebuilt.
   * The start altitude is taken from the first point whose altitude is non-zero.
   */
  private fun restoreFromCheckpoint(checkpoint: RunCheckpoint) {
    sessionId = checkpoint.sessionId
    runType = checkpoint.runType
    targetPaceSecondsPerKm = checkpoint.targetPaceSecondsPerKm
    startTimeMs = checkpoint.startTimeMs
    activeSeconds = checkpoint.activeSeconds
    // Active time restarts from now, so the gap between the saved checkpoint and the recovery is
    // not counted.
    lastTickMs = currentTimeMillis()
    pausedTotalMs = checkpoint.pausedTotalMs
    // Opens a pause interval at recovery time. resumeSession closes it into pausedTotalMs.
    pauseStartMs = currentTimeMillis()
    distanceMeters = checkpoint.distanceMeters
    gpsDistanceMeters = checkpoint.gpsDistanceMeters
    stepDistanceMeters = checkpoint.stepDistanceMeters
    steps = checkpoint.steps
    stepsBaseline = checkpoint.stepsBaseline
    gpsTracker = GpsTracker(config.gpsIntervalMs)
    gpsTracker.restore(checkpoint.gpsTrackerState)
    totalAscentMeters = checkpoint.totalAscentMeters
    totalDescentMeters = checkpoint.totalDescentMeters
    startAltitude = checkpoint.trackPoints.firstOrNull { (it.altitudeMeters ?: 0.0) != 0.0 }?.altitudeMeters
    lastAltitude = checkpoint.trackPoints.lastOrNull()?.altitudeMeters
    maxCadence = checkpoint.maxCadence
    kilometerSplits.clear()
    kilometerSplits += checkpoint.kilometerSplits
    lapSplits.clear()
    lapSplits += checkpoint.lapSplits
    nextKilometer = checkpoint.nextKilometer
    lapIndex = checkpoint.lapIndex
    kmStartSeconds = checkpoint.kmStartSeconds
    kmStartSteps = checkpoint.kmStartSteps
    lapStartDistance = checkpoint.lapStartDistance
    lapStartSeconds = checkpoint.lapStartSeconds
    lapStartSteps = checkpoint.lapStartSteps
    trackPoints.clear()
    trackPoints += checkpoint.trackPoints
    // Resuming sets lastAcceptedPoint to null again, so this restored value mainly serves the live
    // snapshot and metrics before the resume.
    lastAcceptedPoint = checkpoint.trackPoints.lastOrNull()
    lastAcceptedMs = checkpoint.trackPoints.lastOrNull()?.timestamp ?: 0L
    gpsSignalLevel = if (runType == RunType.OUTDOOR) GpsSignalLevel.NONE else null
    cadenceTracker.reset()
    strideTracker.reset()
    motionDetector.reset()
    autoPauseEnabled = checkpoint.autoPauseEnabled
    resumedAtMs = 0L
    lastStepChangeMs = currentTimeMillis()
    lastSteps = steps
    locationProvider.stop()
    stepEngine.stop()
    stopTickThread()
    // Creates a monitor only when records exist and none is present, using the bridge thresholds
    // or the defaults, and then restores the records into it.
    if (checkpoint.antiCheatRecords.isNotEmpty()) {
      if (monitor == null) {
        monitor = AntiCheatMonitor(
          RunConfigBridge.antiCheatThresholds() ?: AntiCheatConfig(),
          runType,
        )
      }
      monitor?.restore(checkpoint.antiCheatRecords)
    }
  }

  /**
   * Saves nothing when checkpoints are disabled, when there is no session, or in states other than
   * RUNNING and PAUSED. Only the last 2,000 track points are kept, so a 2,500-point track is saved
   * as points 501 to 2,500.
   */
  private fun saveCheckpoint() {
    if (!config.enableCheckpoint) return
    val id = sessionId ?: return
    when (state) {
      RunSessionState.RUNNING, RunSessionState.PAUSED -> checkpointStore.save(
        RunCheckpoint(
          sessionId = id,
          state = state,
          runType = runType,
          targetPaceSecondsPerKm = targetPaceSecondsPerKm,
          startTimeMs = startTimeMs,
          activeSeconds = activeSeconds,
          pausedTotalMs = pausedTotalMs,
          distanceMeters = distanceMeters,
          gpsDistanceMeters = gpsDistanceMeters,
          stepDistanceMeters = stepDistanceMeters,
          steps = steps,
          stepsBaseline = stepsBaseline,
          gpsTrackerState = gpsTracker.state(),
          totalAscentMeters = totalAscentMeters,
          totalDescentMeters = totalDescentMeters,
          maxCadence = maxCadence,
          kilometerSplits = kilometerSplits.toList(),
          lapSplits = lapSplits.toList(),
          nextKilometer = nextKilometer,
          lapIndex = lapIndex,
          kmStartSeconds = kmStartSeconds,
          kmStartSteps = kmStartSteps,
          lapStartDistance = lapStartDistance,
          lapStartSeconds = lapStartSeconds,
          lapStartSteps = lapStartSteps,
          trackPoints = trackPoints.takeLast(2000),
          savedAtMs = currentTimeMillis(),
          antiCheatRecords = monitor?.records() ?: emptyList(),
          autoPauseEnabled = autoPauseEnabled,
        ),
      )

      else -> {}
    }
  }

  /**
   * Indoor runs use the step engine distance. Outdoor runs use GPS distance plus any pending step
   * estimate. The larger value is kept, so a 1,010 m estimate followed by 1,005 m after a flush
   * still reports 1,010 m.
   */
  private fun updateDistance() {
    val nextDistance =
      if (runType == RunType.INDOOR) {
        stepDistanceMeters
      } else {
        gpsDistanceMeters + estimateStepDistance()
      }
    if (nextDistance > distanceMeters) {
      distanceMeters = nextDistance
    }
  }

  /**
   * Keeps the highest cadence seen and appends one stride sample per call. With no sensor stride,
   * indoor runs use step distance divided by steps, kept only between 0.3 and 2.0 m.
   */
  private fun sampleCadenceAndStride() {
    val cadence = lastCadence ?: cadenceTracker.estimate(currentTimeMillis())
    if (cadence != null) {
      maxCadence = maxOf(maxCadence ?: cadence, cadence)
    }

    lastStrideMeters?.let {
      strideSamples.add(it)
      return
    }

    if (runType == RunType.INDOOR && steps > 0) {
      val estimatedStride = stepDistanceMeters / steps.toDouble()
      if (estimatedStride in 0.3..2.0) {
        strideSamples.add(estimatedStride)
      }
    }
  }

  private fun fillCadenceMinutes() {
    // The loop catches up on missed minutes. At 130 s with the mark at 0, it runs twice: the first
    // minute takes every step since the mark, and the second, with no new steps, falls back to the
    // current cadence.
    while (activeSeconds - minuteMarkSeconds >= 60) {
      minuteMarkSeconds += 60
      val totalSteps = steps
      val deltaSteps = totalSteps - minuteMarkSteps
      minuteMarkSteps = totalSteps
      val totalDistance = distanceMeters
      val deltaDistance = totalDistance - minuteMarkDistance
      minuteMarkDistance = totalDistance

      // Per-minute stride is distance divided by steps, clamped to 0.3 to 2.5 m. Without steps or
      // distance it uses the last sensor stride, or 0.
      val avgStride: Double = if (deltaSteps > 0 && deltaDistance > 0.0) {
        (deltaDistance / deltaSteps).coerceIn(0.3, 2.5)
      } else {
        currentStride()
      }
      // 每整分钟的步数即该分钟的步频
      val minuteCadence = if (deltaSteps <= 0) currentCadence() else deltaSteps

      cadenceMinutes.add(minuteCadence)
      strideMinutes.add(avgStride)
      elevationMinutes.add(currentElevationGain())
    }
  }

  /**
   * Adds one entry for the seconds after the last full minute, with steps scaled to a per-minute
   * rate. For example, 120 steps in 45 s gives 120 / 0.75 = 160.
   */
  private fun recordPartialMinute() {
    if (activeSeconds <= 0) return
    val remainSeconds = activeSeconds - minuteMarkSeconds
    if (remainSeconds <= 0) return

    val remainSteps = steps - minuteMarkSteps
    val remainDistance = distanceMeters - minuteMarkDistance
    val avgCadence = if (remainSteps > 0 && remainSeconds > 0) {
      (remainSteps / (remainSeconds / 60.0)).toInt()
    } else {
      currentCadence()
    }
    val avgStride: Double = if (remainSteps > 0 && remainDistance > 0.0) {
      (remainDistance / remainSteps).coerceIn(0.3, 2.5)
    } else {
      currentStride()
    }

    cadenceMinutes.add(avgCadence)
    strideMinutes.add(avgStride)
    elevationMinutes.add(currentElevationGain())
  }

  /**
   * Adds a split for the unfinished kilometre, with pace based on the real remainder. At 3,400 m
   * with nextKilometer 4, the split covers 400 m since the km-3 mark. Nothing is added for zero
   * active time or no extra distance.
   */
  private fun recordPartialKilometer() {
    val kmBase = (nextKilometer - 1) * 1000.0
    val remainDistance = distanceMeters - kmBase
    if (remainDistance <= 0) return

    if (activeSeconds > 0) {
      val durationSeconds = (activeSeconds - kmStartSeconds).coerceAtLeast(1)
      val totalSteps = steps - kmStartSteps
      val pace = MetricsCalc.paceSecondsPerKm(remainDistance, durationSeconds) ?: 0
      kilometerSplits.add(
        RunKilometerSplit(
          kilometer = nextKilometer,
          paceSecondsPerKm = pace,
          durationSeconds = durationSeconds,
          cadence = MetricsCalc.cadence(totalSteps, durationSeconds),
          strideMeters = MetricsCalc.stride(remainDistance, totalSteps),
        )
      )
    }
  }

  /**
   * Counts climb and descent from smoothed altitude once the window holds 5 samples. A 3 m move
   * that reverses the trend only resets the reference and is not counted. Ascent counts only above
   * the last peak: 100 to 104 adds 4, and 104 to 101 adds nothing.
   */
  private fun updateAltitudeTracking(altitudeMeters: Double?) {
    if (altitudeMeters == null) return
    val smoothed = smoothAltitude(altitudeMeters)
    smoothedAltitude = smoothed
    if (altitudeWindow.size < altitudeWindowSize) return

    if (startAltitude == null) {
      startAltitude = smoothed
    }

    val previous = lastAltitude
    if (previous == null) {
      lastAltitude = smoothed
      return
    }

    val delta = smoothed - previous
    if (abs(delta) < altitudeThresholdM) return

    val trend = if (delta > 0) 1 else -1
    if (altitudeTrend == 0 || altitudeTrend == trend) {
      if (delta > 0) {
        val peak = ascentPeak
        if (peak == null || smoothed > peak) {
          // While a peak exists, only the rise above it is added, so small dips inside the
          // threshold are not counted twice on the way back up.
          totalAscentMeters += if (peak != null) smoothed - peak else delta
          ascentPeak = smoothed
        }
      }
      if (delta < 0) {
        totalDescentMeters += -delta
        // Any counted descent clears the peak, so the next climb counts from its own lower
        // starting level.
        ascentPeak = null
      }
    }
    altitudeTrend = trend
    lastAltitude = smoothed
  }

  /**
   * Rolling mean of the last five raw altitudes. With fewer samples it averages the ones it has.
   */
  private fun smoothAltitude(altitudeMeters: Double): Double {
    altitudeWindow.addLast(altitudeMeters)
    if (altitudeWindow.size > altitudeWindowSize) {
      altitudeWindow.removeFirst()
    }
    return altitudeWindow.average()
  }

  /**
   * Converts wall time since lastTickMs, plus the carried remainder, into whole seconds. For
   * example, 2,500 ms gives +2 s with 500 ms carried, and the next 1,300 ms makes 1,800 ms, giving
   * +1 s with 800 ms carried. A non-positive elapsed leaves the remainder at 0.
   */
  private fun accumulateActiveTime() {
    val nowMs = currentTimeMillis()
    val elapsed = (nowMs - lastTickMs) + residualMs
    if (elapsed > 0 && state == RunSessionState.RUNNING) {
      val secondsElapsed = (elapsed / 1000L).toInt()
      if (secondsElapsed > 0) {
        activeSeconds += secondsElapsed
        residualMs = elapsed - secondsElapsed * 1000L
      } else {
        residualMs = elapsed
      }
    } else {
      residualMs = elapsed.coerceAtLeast(0L)
    }
    lastTickMs = nowMs
  }

  /**
   * Does nothing if an interval is already open, so repeated calls keep the earliest start.
   */
  private fun markPauseStart() {
    if (pauseStartMs == null) {
      pauseStartMs = currentTimeMillis()
    }
  }

  /**
   * Closes the open pause interval into the total. With no open interval it only leaves
   * pauseStartMs null.
   */
  private fun accumulatePausedTime() {
    pauseStartMs?.let {
      pausedTotalMs += (currentTimeMillis() - it)
    }
    pauseStartMs = null
  }

  /**
   * Called on paused ticks to keep the total current. It moves the open interval into the total
   * and restarts it at now, so accumulatePausedTime later adds only the time since this flush.
   */
  private fun flushPausedTime() {
    pauseStartMs?.let {
      val now = currentTimeMillis()
      pausedTotalMs += (now - it)
      pauseStartMs = now
    }
  }

  /**
   * Movement resumes only an auto-pause. Stillness pauses only a RUNNING session that is past the
   * cooldown.
   */
  private fun onMotionChanged(isMoving: Boolean) {
    if (isMoving) {
      if (state == RunSessionState.PAUSED && autoPaused) {
        resumeFromAutoPause()
      }
      return
    }

    if (state != RunSessionState.RUNNING) return

    // 开跑或重新启用自动暂停后的冷却期内不触发自动暂停
    if (currentTimeMillis() - maxOf(startTimeMs, resumedAtMs) < autoPauseIdleMs) return
    enterAutoPause()
  }

  /**
   * 进入自动暂停，并布置低频 GPS 位移检测（见 [checkDisplacementResume]）与 SMD 两种自动恢复途径。
   */
  private fun enterAutoPause() {
    accumulateActiveTime()
    flushPendingDistance()
    markPauseStart()

    // If the detector still reports movement, as can happen when the tick fallback fires, GPS is
    // stopped instead of switching to low-frequency displacement monitoring.
    if (!motionDetector.isMoving()) {
      autoPauseAnchor = lastRawPoint
      lowFrequencyGps = true
      locationProvider.setLowFrequencyMode(true)

      RunLogger.i(TAG, "自动暂停：启用低频 GPS 位移监测 | anchor=${if (autoPauseAnchor != null) "已设" else "待首点补位"}")
    } else {
      locationProvider.stop()
    }

    // The significant-motion callback is re-queued onto the executor and checks the state again,
    // because a resume by another path may already have happened.
    significantMotionMonitor.arm {
      executor.execute {
        if (state == RunSessionState.PAUSED && autoPaused) {
          RunLogger.i(TAG, "SMD 兜底触发自动恢复")
          resumeFromAutoPause()
        }
      }
    }
    // Set before the transition, so any task that sees PAUSED also sees it was automatic.
    autoPaused = true
    transitionState(RunSessionState.PAUSED)
    saveCheckpoint()
  }

  /**
   * Closes the lap at the current totals. Distance is clamped at 0 and duration is at least 1 s.
   * For example, 1,200 m at 400 s with marks at 800 m and 250 s gives a 400 m lap over 150 s.
   */
  private fun recordLap() {
    val lapDistance = (distanceMeters - lapStartDistance).coerceAtLeast(0.0)
    val durationSeconds = (activeSeconds - lapStartSeconds).coerceAtLeast(1)
    val totalSteps = steps - lapStartSteps
    val split = RunLapSplit(
      lapIndex = lapIndex,
      distanceMeters = lapDistance,
      durationSeconds = durationSeconds,
      averagePaceSecondsPerKm = MetricsCalc.paceSecondsPerKm(lapDistance, durationSeconds),
      cadence = MetricsCalc.cadence(totalSteps, durationSeconds),
    )
    lapSplits.add(split)
    postLapSplit(split)
    lapIndex += 1
    lapStartDistance = distanceMeters
    lapStartSeconds = activeSeconds
    lapStartSteps = steps
    saveCheckpoint()
  }

  /**
   * Vibrates for 2,000 ms, using VibrationEffect on API 26 and later. Any exception is ignored, so
   * an alert never breaks the tick.
   */
  private fun vibrateAlert() {
    try {
      val vibrator = appContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        ?: return
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE))
      } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(2000)
      }
    } catch (e: Exception) {
    }
  }

  /**
   * Uses the sensor cadence, then the estimator, then 0.
   */
  private fun currentCadence(): Int = lastCadence ?: cadenceTracker.estimate(currentTimeMillis()) ?: 0

  private fun currentStride(): Double = lastStrideMeters ?: 0.0

  /**
   * Gain above the start altitude, clamped at 0, so a run that ends below its start reports 0.
   * Indoor runs always report 0.
   */
  private fun currentElevationGain(): Double {
    if (runType != RunType.OUTDOOR) return 0.0
    val current = smoothedAltitude ?: lastAltitude ?: return 0.0
    val start = startAltitude ?: return 0.0
    return (current - start).coerceAtLeast(0.0)
  }

  /**
   * Adds only the rises between neighbouring values. For example, [0, 2, 1, 4] gives 2 + 3 = 5.
   * Lists of fewer than two values give 0.
   */
  private fun sumAscent(values: List<Double>): Double {
    if (values.size < 2) return 0.0
    var total = 0.0
    for (index in 1 until values.size) {
      val delta = values[index] - values[index - 1]
      if (delta > 0) {
        total += delta
      }
    }
    return total
  }

  /**
   * All post* helpers share this pattern: the arguments are captured now, and listeners are called
   * later on the main thread, in registration order.
   */
  private fun postStateChanged(state: RunSessionState, sessionId: String?) {
    mainHandler.post {
      listeners.forEach { it.onSessionStateChanged(state, sessionId) }
    }
  }

  private fun postMetrics(metrics: RunMetrics) {
    mainHandler.post {
      listeners.forEach { it.onMetrics(metrics) }
    }
  }

  private fun postPaceTick(tick: PaceRunTick) {
    mainHandler.post {
      listeners.forEach { it.onPaceRunTick(tick) }
    }
  }

  private fun postKmSplit(split: RunKilometerSplit) {
    mainHandler.post {
      listeners.forEach { it.onKilometerSplit(split) }
    }
  }

  private fun postLapSplit(split: RunLapSplit) {
    mainHandler.post {
      listeners.forEach { it.onManualLap(split) }
    }
  }

  private fun postPaceSummary(summary: PaceRunSummary) {
    mainHandler.post {
      listeners.forEach { it.onPaceRunCompleted(summary) }
    }
  }

  private fun postVoicePrompt(prompt: VoicePrompt) {
    mainHandler.post {
      listeners.forEach { it.onVoicePrompt(prompt) }
    }
  }

  private fun postTrackDraw(update: TrackDrawUpdate) {
    mainHandler.post {
      listeners.forEach { it.onTrackDrawUpdate(update) }
    }
  }

  private fun postAntiCheat(record: AntiCheatRecord) {
    mainHandler.post {
      listeners.forEach { it.onAntiCheat(record) }
    }
  }

  private fun postError(error: RunError) {
    mainHandler.post {
      listeners.forEach { it.onError(error) }
    }
  }

  private fun postSessionEnded(reason: RunEndReason, summary: RunSummary) {
    mainHandler.post {
      listeners.forEach { it.onSessionEnded(reason, summary) }
    }
  }

  private fun currentTimeMillis(): Long = System.currentTimeMillis()

  /**
   * Returns without registering anything when the context does not yield an Application. An
   * activity starting marks the app as foreground, and TRIM_MEMORY_UI_HIDDEN marks it as
   * background.
   */
  private fun registerLifecycleCallbacks() {
    val application = appContext.applicationContext as? Application ?: return
    application.registerActivityLifecycleCallbacks(
      object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
          if (!appForeground) {
            appForeground = true
            onForegroundEntered()
          }
        }
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
      },
    )
    application.registerComponentCallbacks(
      object : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) {}
        override fun onLowMemory() {}
        override fun onTrimMemory(level: Int) {
          if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && appForeground) {
            appForeground = false
            onBackgroundEntered()
          }
        }
      },
    )
  }

  private fun onForegroundEntered() {
    // Reads and clears the timestamp on the main thread before queuing, so a later background
    // entry cannot overwrite the value this return uses.
    val bgAt = backgroundedAt
    backgroundedAt = null
    executor.execute { handleForegroundEntered(bgAt) }
  }

  /**
   * Only adds the background time to totalBackgroundMs and logs it, and only while RUNNING or
   * PAUSED. With no recorded background time it adds 0.
   */
  private fun handleForegroundEntered(bgAt: Long?) {
    if (state != RunSessionState.RUNNING && state != RunSessionState.PAUSED) return
    val backgroundedMs = if (bgAt != null) currentTimeMillis() - bgAt else 0L
    totalBackgroundMs += backgroundedMs
    RunLogger.i(TAG, "didBecomeActive | state=$state backgroundedMs=$backgroundedMs totalBackgroundMs=$totalBackgroundMs " +
        "dist=${"%.1f".format(distanceMeters)}m steps=$steps gps=${gpsSignalLevel ?: "-"}")
  }

  private fun onBackgroundEntered() {
    // Records the time on the main thread at once, so the foreground handler measures from the
    // real moment of backgrounding.
    backgroundedAt = currentTimeMillis()
    executor.execute { handleBackgroundEntered() }
  }

  /**
   * Saves a checkpoint while RUNNING or PAUSED, so the current progress is stored when the app
   * goes to the background.
   */
  private fun handleBackgroundEntered() {
    if (state != RunSessionState.RUNNING && state != RunSessionState.PAUSED) return
    RunLogger.i(
      TAG,
      "didEnterBackground | state=$state dist=${
        "%.1f".format(
          distanceMeters,
        )
      }m steps=$steps gps=${gpsSignalLevel ?: "-"}",
    )
    saveCheckpoint()
  }

}
