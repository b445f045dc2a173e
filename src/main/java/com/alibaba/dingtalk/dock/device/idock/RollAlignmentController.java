/*
 * Turns the dock's roll motor until the gravity angle from a DockOrientationDetector reaches 0°
 * for a portrait page or 90° otherwise, drives roll back to a recorded landscape angle on request,
 * and runs a debounced reset after detach. Most work runs on the device's work thread, and stale
 * tasks and callbacks are recognised by comparing captured counters with current ones. Page and
 * horizontal requests poll every 100 ms until the device is READY, no reset runs, the coordinator
 * is idle and OWNER is acquired. A session then locks the motor, starts the sensor and enters
 * ROLL_ALIGNMENT mode, and each session end undoes this and releases OWNER.
 */
package com.alibaba.dingtalk.dock.device.idock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.manager.MotorModeCoordinator;
import com.alibaba.dingtalk.dock.device.idock.device.DeviceOperationMode;
import com.alibaba.dingtalk.dock.device.idock.device.DeviceWorkState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;
import com.alibaba.dingtalk.dock.device.idock.device.OrientationSensorAccessState;
import com.alibaba.dingtalk.dock.device.idock.device.PlacementCheckState;
import com.alibaba.dingtalk.dock.device.idock.device.RollAlignmentState;

import unnamed.SeLogger;

/**
 * Roll 转动对准控制器。
 *
 * <p>根据重力传感器角度把 Roll 电机转到页面方向（竖屏 0°、横屏 90°），
 * 并可把 Roll 恢复到横屏对准后记录的水平参考角度。设备断开后安排复位流程。
 *
 * <p>角度转换（传感器角度 → 电机目标角度）：
 * <ul>
 *   <li>偏移 = 电机角度 - 重力角</li>
 *   <li>电机目标角度 = 偏移 + 目标重力角</li>
 *   <li>边界钳制到 [0, 200]°</li>
 * </ul>
 */
public class RollAlignmentController {
    static final String TAG = "RollAlignment";
    /**
     * Tilt angle to lower to before a portrait roll move; it equals INSUFFICIENT_MARGIN_THRESHOLD,
     * so once tilt reaches 25° needsTiltLowering(25) is false and the wait settles.
     */
    static final int ROLL_PREPARE_ANGLE = 25;
    /**
     * Speed passed with ROLL_PREPARE_ANGLE when RollPrepareCallback lowers the tilt.
     */
    static final int ANGLE_DEFAULT_SPEED = 180;
    /**
     * Token this controller acquires from and releases to motorCoordinator for page sessions,
     * horizontal sessions and resets alike.
     */
    private static final MotorModeCoordinator.MotorMode OWNER = MotorModeCoordinator.MotorMode.ROLL_ALIGNMENT;
    /**
     * Hard motor range: every roll target is clamped to [MIN_ANGLE, MAX_ANGLE], and the same
     * bounds go to gravity tracking and compensated commands.
     */
    private static final int MIN_ANGLE = 0;
    private static final int MAX_ANGLE = 200;
    /**
     * Inclusive range a landscape target must fall in before clamping; outside it the placement is
     * marked INVALID and the motor is not moved.
     */
    private static final int SAFE_MIN_ANGLE = 20;
    private static final int SAFE_MAX_ANGLE = 180;
    /**
     * Gravity angle of a landscape page, and the roll value written during a reset preset.
     */
    static final int FULL_SIDE_TARGET_DEGREE = 90;
    /**
     * Gravity sample polling: a new check every 20 ms until 200 ms have been waited, that is at
     * most ten reschedules before queryCurrentAngle gives up.
     */
    private static final int ORIENTATION_POLL_INTERVAL_MS = 20;
    private static final long ORIENTATION_ACQUIRE_TIMEOUT_MS = 200L;
    /**
     * Tilt angles strictly above this must be lowered before a portrait roll.
     */
    private static final int INSUFFICIENT_MARGIN_THRESHOLD = 25;
    private static final int PAGE_TARGET_POSITION = FULL_SIDE_TARGET_DEGREE;
    /** 竖屏目标重力角。 */
    private static final int PORTRAIT_POSITION = 0;
    /**
     * Minimum |target − gravity| for a move to use and learn direction compensation; smaller moves
     * go straight to the plain target.
     */
    private static final float DOWN_THRESHOLD = 45.0f;
    /**
     * Gravity within this many degrees of the target counts as aligned, both before a move and at
     * final verification.
     */
    private static final float GRAVITY_COMPLETION_THRESHOLD = 5.0f;
    /**
     * Largest allowed gap between motor travel and gravity travel for a compensation sample to be
     * kept.
     */
    private static final float MAX_CONSISTENCY_DIFF = 3.0f;
    /**
     * Lifetime of an active page or horizontal session; the page timer is re-armed on retarget and
     * when the tilt precondition is met.
     */
    private static final long SESSION_TIMEOUT_MS = 4000L;
    /**
     * Limit on how long a request may wait for READY and a free motor, measured from the request
     * time.
     */
    private static final long PAGE_WAIT_TIMEOUT_MS = 5000L;
    private static final long HORIZONTAL_WAIT_TIMEOUT_MS = 5000L;
    private static final long PAGE_RETRY_DELAY_MS = 100L;
    private static final long HORIZONTAL_RETRY_DELAY_MS = 100L;
    /**
     * Delay after the preset before a reset counts as done; also the delay before a reset already
     * under way is finished on re-attach.
     */
    private static final long RESET_PRESET_DELAY_MS = 2500L;
    /**
     * Detach debounce: a re-attach within this window cancels the reset before it starts.
     */
    private static final long DETACH_DEBOUNCE_MS = 500L;
    /**
     * Retry count and delay handed to RollMoveExecutor for page moves.
     */
    private static final int ANGLE_RETRY_MAX = 5;
    private static final long ANGLE_RETRY_DELAY_MS = 150L;
    /**
     * Tilt-arrival wait: polled every 100 ms, ending with onTimeout once 2500 ms have passed since
     * the tilt session began.
     */
    private static final long ROLL_PREPARE_TIMEOUT_MS = 2500L;
    private static final long ROLL_PREPARE_RETRY_DELAY_MS = 100L;

    /**
     * Learned motor angle minus gravity angle; the motor target is this plus the target gravity
     * angle. Example: motor 120°, gravity 30° gives 90, so landscape asks for 180° and portrait
     * for 90°.
     */
    public float angleOffset;
    /**
     * True from issuing a page move until its verification; while set, a target already within 5°
     * is not completed early.
     */
    public boolean moving;
    @Nullable
    public DockOrientationDetector pageDetector;
    @Nullable
    public Runnable pageRetryTask;
    @Nullable
    public Runnable angleQueryTask;
    @Nullable
    public Runnable pageTimeoutTask;
    @Nullable
    public PendingCompensation pendingCompensation;
    /**
     * Bumped on each attach; a horizontal reference is only valid for the attach generation it was
     * captured in.
     */
    public long attachGeneration;
    @Nullable
    public HorizontalReference horizontalReference;
    /**
     * Horizontal request generation: retries holding an older value stop. Bumped by each new
     * request, result dispatch, cancel and destroy.
     */
    public long horizontalGeneration;
    /**
     * Start of the current horizontal request, for the HORIZONTAL_WAIT_TIMEOUT_MS limit.
     */
    public long horizontalRequestTime;
    @Nullable
    public IDockDeviceManager.HorizontalRestoreCallback horizontalCallback;
    /**
     * True while a horizontal session owns the motor; horizontalSession numbers these sessions so
     * late callbacks can be ignored.
     */
    public boolean horizontalActive;
    public long horizontalSession;
    @Nullable
    public DockOrientationDetector horizontalDetector;
    @Nullable
    public Runnable horizontalRetryTask;
    @Nullable
    public Runnable horizontalWaitTask;
    /**
     * Read by destroy before it hands off to the work thread; set by attach, detach and requests,
     * and cleared only in finishDestroy.
     */
    public volatile IDockDevice currentDevice;
    /**
     * Set by destroy on the calling thread; the work-thread flows check it so nothing new starts
     * afterwards.
     */
    public volatile boolean destroyed;
    /**
     * Pending debounced reset task and the device whose work queue it was posted to, kept so it
     * can be cancelled there.
     */
    public Runnable resetTask;
    public IDockDevice resetTaskDevice;
    /**
     * Pending task that finishes a reset after RESET_PRESET_DELAY_MS, with the device it was
     * posted to.
     */
    public Runnable presetTask;
    public IDockDevice presetTaskDevice;
    /**
     * Reset generation: bumped by attach, each detach reset and destroy, so only the newest
     * reset's tasks and callbacks act.
     */
    public long resetGeneration;
    /**
     * True from startResetFlow until finishResetState; page and horizontal requests keep waiting
     * while it is set.
     */
    public boolean resetting;
    /**
     * Page request generation: retries and resumptions carrying an older value do nothing. Bumped
     * per request and when a request ends or is cancelled.
     */
    public long pageGeneration;
    /**
     * Holds the getBleWriteSeq value bound by the last page request; isDeviceReady fails once the
     * device reports a different sequence.
     */
    public long boundDeviceId;
    /**
     * Page session number, bumped when a session begins and ends; mode-switch, tilt and timeout
     * callbacks compare against it.
     */
    public long pageSession;
    /**
     * Angle-attempt number, bumped by cancelAngleTasks; a roll query, move, verification or
     * compensation sample only acts while it still matches.
     */
    public long tiltGeneration;
    /**
     * Start of the current page request, reset only by applyPageRequest, so resumed waits share
     * the same 5000 ms limit.
     */
    public long pageWaitStartTime;
    @Nullable
    public IDockDeviceManager.PageOrientation targetOrientation;
    @Nullable
    public IDockDeviceManager.PageOrientationAlignmentCallback pageCallback;
    public boolean pageActive;
    /**
     * Set once the ROLL_ALIGNMENT mode switch succeeds; before that a retarget only stores the new
     * target.
     */
    public boolean rollArmed;
    /**
     * Set once the tilt precondition is met (at once for landscape); alignPageAngle does nothing
     * until then.
     */
    public boolean motorReady;
    /**
     * Tilt-wait state: tiltInProgress while waiting, tiltDone once tilt settled in this session,
     * and tiltSequence numbering each wait so stale tilt callbacks are dropped.
     */
    public boolean tiltInProgress;
    public boolean tiltDone;
    public long tiltSequence;
    /**
     * True once angleOffset has been learned in this session; it lets a retarget compute the motor
     * angle from gravity instead of querying the motor.
     */
    public boolean referenceCaptured;
    /**
     * Delivers result callbacks when no device work thread is known.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One-slot holders for the pending tilt poll, page move retry and horizontal move retry;
     * passed to the helpers that schedule them so this class can cancel the task later.
     */
    public final Runnable[] tiltTasks = new Runnable[1];
    public final Runnable[] angleTasks = new Runnable[1];
    public final Runnable[] horizontalTasks = new Runnable[1];
    public final Context context;
    public final MotorModeCoordinator motorCoordinator;
    public final CompensationCalculator compensator;

    public RollAlignmentController(Context context, MotorModeCoordinator motorCoordinator) {
        // The application context is kept, and CompensationCalculator receives that same context.
        this.context = context.getApplicationContext();
        this.motorCoordinator = motorCoordinator;
        this.compensator = new CompensationCalculator(this.context);
    }

    /** 设备连接后的入口。 */
    public void onDeviceAttached(IDockDevice device) {
        // A null device is ignored; the attach work itself runs on the device's work thread.
        if (device == null) {
            return;
        }
        device.executeOnWorkThread(() -> applyDeviceAttached(device));
    }

    /** 设备断开时调用：取消所有活跃任务并安排复位。 */
    public void onDeviceDetached(IDockDevice device) {
        if (device == null) {
            return;
        }
        device.executeOnWorkThread(() -> handleDeviceDetached(device));
    }

    /** 请求按页面方向对准 Roll。 */
    public void requestPageOrientation(@Nullable IDockDevice device,
                                       IDockDeviceManager.PageOrientation orientation,
                                       @Nullable IDockDeviceManager.PageOrientationAlignmentCallback callback) {
        // Without a device the callback is posted to the main thread with SKIPPED_NO_DEVICE.
        if (device == null) {
            notifyPageResult(null, callback, IDockDeviceManager.PageOrientationAlignmentResult.SKIPPED_NO_DEVICE);
            return;
        }
        // Connection sequence captured on the calling thread; if it changes before the work thread
        // runs the request, the request is answered SKIPPED_NOT_ATTACHED.
        long generation = device.getBleWriteSeq();
        device.executeOnWorkThread(() -> applyPageOrientation(generation, device, callback, orientation));
    }

    /** 请求把 Roll 恢复到记录的水平参考角度。 */
    public void requestHorizontalRestore(@Nullable IDockDevice device,
                                         @Nullable IDockDeviceManager.HorizontalRestoreCallback callback) {
        if (device == null) {
            postHorizontalCallback(null, callback, IDockDeviceManager.HorizontalRestoreResult.SKIPPED_NO_DEVICE);
            return;
        }
        device.executeOnWorkThread(() -> applyHorizontalRestore(device, callback));
    }

    /** 销毁控制器，取消所有任务并释放电机占用。 */
    public void destroy() {
        // A second call returns at once; the flag is set before the hand-off so work-thread flows
        // already see it.
        if (destroyed) {
            return;
        }
        destroyed = true;
        IDockDevice device = currentDevice;
        if (device != null) {
            device.executeOnWorkThread(() -> finishDestroy(device));
        } else {
            // With no current device there is nothing to cancel on a work thread, so only the
            // motor owner is released here.
            motorCoordinator.release(OWNER);
        }
    }

    // ── 复位流程 ──

    /**
     * 设备 attach 时调用：作废水平参考，取消待执行的复位任务；
     * 若复位已开始，则延后结束复位后再处理页面请求。
     */
    public final void applyDeviceAttached(IDockDevice device) {
        if (destroyed) return;
        currentDevice = device;
        // A new attach invalidates any reference captured before it, on top of clearing it below.
        attachGeneration++;
        horizontalReference = null;
        SeLogger.log(TAG, "[horizontalReference] invalidated for attach, generation=" + attachGeneration + ", device=" + device.getDeviceId());
        // New reset generation: a pending reset or preset from the last detach now fails
        // isCurrentSession, and a deferred finish from an earlier attach fails checkResetFinished.
        long generation = ++resetGeneration;
        cancelResetTask();
        cancelPresetTask();
        // A reset that already started is left to run: the motor stays locked and the reset is
        // finished after RESET_PRESET_DELAY_MS instead of now.
        if (resetting) {
            device.setMotorLocked(true);
            // The slot gives the lambda its own reference so finishAttachedReset clears presetTask
            // only if it is still this task.
            Runnable[] slot = new Runnable[1];
            Runnable task = () -> finishAttachedReset(slot, device, generation);
            slot[0] = task;
            presetTask = task;
            presetTaskDevice = device;
            device.runOnWorkThreadDelayed(task, RESET_PRESET_DELAY_MS);
            SeLogger.log(TAG, "[onDeviceAttached] reset already started; defer page alignment");
            return;
        }
        // The reset never started (its debounce was cancelled above, or none was pending): return
        // the device to idle and wait for a new page target.
        device.setMotorLocked(false);
        device.rollAlignmentState.set(resolveAlignmentState(
                device.rollAlignmentState.get(),
                device.placementValid.get(),
                RollAlignmentState.IDLE));
        device.enqueueModeSwitch(DeviceOperationMode.IDLE, null);
        motorCoordinator.release(OWNER);
        SeLogger.log(TAG, "[onDeviceAttached] reset cancelled; wait for page target");
    }

    private void finishAttachedReset(Runnable[] slot, IDockDevice device, long generation) {
        // Clear the stored handle first so a later cancelPresetTask does not try to cancel a task
        // that already ran.
        clearPresetIfMatch(slot[0]);
        checkResetFinished(device, generation);
    }

    public final void checkResetFinished(IDockDevice device, long generation) {
        // Acts only while nothing newer happened and the device is still attached, the opposite
        // attach test of isCurrentSession.
        if (!destroyed && currentDevice == device && resetGeneration == generation
                && Boolean.TRUE.equals(device.deviceAttached.get())) {
            finishResetState(device);
            SeLogger.log(TAG, "[onDeviceAttached] previous reset safely finished; page may align");
            // Resume a page request that arrived while the reset held the motor, under its current
            // generation.
            if (targetOrientation != null) {
                tryPageAlignment(pageGeneration);
            }
        }
    }

    // ── 页面方向对准流程 ──

    private void applyPageOrientation(long generation,
                                      IDockDevice device,
                                      IDockDeviceManager.PageOrientationAlignmentCallback callback,
                                      IDockDeviceManager.PageOrientation orientation) {
        // The connection sequence changed between the request and this point, so the request is
        // treated as made for a device that is gone.
        if (generation != device.getBleWriteSeq()) {
            notifyPageResult(device, callback, IDockDeviceManager.PageOrientationAlignmentResult.SKIPPED_NOT_ATTACHED);
            return;
        }
        applyPageRequest(device, orientation, callback);
    }

    public final void applyPageRequest(IDockDevice device,
                                       IDockDeviceManager.PageOrientation orientation,
                                       @Nullable IDockDeviceManager.PageOrientationAlignmentCallback callback) {
        // Another device is already current, or the controller is destroyed: the request fails
        // without touching state.
        if (destroyed || (currentDevice != null && currentDevice != device)) {
            notifyPageResult(device, callback, IDockDeviceManager.PageOrientationAlignmentResult.FAILED);
            return;
        }
        currentDevice = device;
        // 设备未连接则直接结束任务
        if (!Boolean.TRUE.equals(device.deviceAttached.get())) {
            notifyPageResult(device, callback, IDockDeviceManager.PageOrientationAlignmentResult.SKIPPED_NOT_ATTACHED);
            return;
        }

        // 连接序号变化时取消上一轮页面请求
        if (boundDeviceId != device.getBleWriteSeq() && (pageActive || targetOrientation != null)) {
            cancelPageOrientation(device);
        }
        boundDeviceId = device.getBleWriteSeq();

        // Read after any cancel above, which already cleared pageCallback, so the old callback is
        // not answered twice.
        IDockDeviceManager.PageOrientationAlignmentCallback previousCallback = pageCallback;
        // 取消等待中的重试任务
        cancelRetryTask(device);
        targetOrientation = orientation;
        pageCallback = callback;
        pageWaitStartTime = SystemClock.elapsedRealtime();
        // A new generation makes any retry still scheduled for an older request do nothing.
        long generation = ++pageGeneration;
        // A different callback is answered SUPERSEDED; passing the same callback object again does
        // not notify it.
        if (previousCallback != null && previousCallback != callback) {
            // 通知上一个回调已被新请求取代
            notifyPageResult(device, previousCallback, IDockDeviceManager.PageOrientationAlignmentResult.SUPERSEDED);
        }
        SeLogger.log(TAG, "[pageOrientation] request generation=" + generation
                + ", target=" + orientation + ", active=" + pageActive);
        // A running session keeps its motor ownership and sensor and only changes target;
        // otherwise start waiting for the device and motor.
        if (pageActive) {
            retargetPageAngle();
        } else {
            tryPageAlignment(generation);
        }
    }

    /** 会话有效性检查。 */
    public interface SessionChecker {
        /**
         * Polled by the tilt-wait helpers and RollPrepareCallback; once false, their callbacks and
         * polls stop without reporting anything.
         */
        boolean isActive();
    }

    // ── 页面方向对准入口 ──

    public final void tryPageAlignment(long generation) {
        // A stale generation, no target, destroy or a changed connection sequence stops this
        // attempt silently.
        if (!isPageRequestCurrent(generation)) {
            return;
        }
        IDockDevice device = currentDevice;
        if (device == null) {
            finishPageOrientation(IDockDeviceManager.PageOrientationAlignmentResult.SKIPPED_NO_DEVICE);
            return;
        }
        if (!Boolean.TRUE.equals(device.deviceAttached.get())) {
            finishPageOrientation(IDockDeviceManager.PageOrientationAlignmentResult.SKIPPED_NOT_ATTACHED);
            return;
        }
        DeviceWorkState workState = device.workState.get();
        // A running reset, or any coordinator mode other than IDLE, means the motor is busy.
        boolean busy = resetting
                || motorCoordinator.getMode() != MotorModeCoordinator.MotorMode.IDLE;
        if (workState == DeviceWorkState.READY && !busy) {
            // acquire can still refuse, in which case the request keeps polling.
            if (!motorCoordinator.acquire(OWNER)) {
                scheduleResetRetry(device, generation);
                return;
            }
            cancelRetryTask(device);
            beginPageAlignment(device);
            return;
        }
        // A disconnected or failed device ends the request at once; other cases poll every
        // PAGE_RETRY_DELAY_MS until PAGE_WAIT_TIMEOUT_MS.
        if (workState == DeviceWorkState.DISCONNECTED || workState == DeviceWorkState.ERROR) {
            finishPageOrientation(IDockDeviceManager.PageOrientationAlignmentResult.FAILED);
            return;
        }
        // Measured from the original request; a request still waiting after 5000 ms ends with
        // TIMEOUT.
        long waited = SystemClock.elapsedRealtime() - pageWaitStartTime;
        if (waited >= PAGE_WAIT_TIMEOUT_MS) {
            SeLogger.log(TAG, "[pageOrientation] wait timeout, workState=" + workState
                    + ", owner=" + motorCoordinator.getMode() + ", resetFlowStarted=" + resetting);
            finishPageOrientation(IDockDeviceManager.PageOrientationAlignmentResult.TIMEOUT);
            return;
        }
        scheduleResetRetry(device, generation);
    }

    public final void beginPageAlignment(IDockDevice device) {
        // New session number: callbacks from an earlier session now fail isPageOrientationValid.
        long session = ++pageSession;
        pageActive = true;
        rollArmed = false;
        motorReady = false;
        tiltInProgress = false;
        tiltDone = false;
        // Bump tiltSequence so any tilt wait left from before cannot complete into this session.
        tiltSequence++;
        referenceCaptured = false;
        moving = false;
        device.setMotorLocked(true);
        device.rollAlignmentState.set(resolveAlignmentState(
                device.rollAlignmentState.get(),
                device.placementValid.get(),
                RollAlignmentState.ALIGNING));
        pageDetector = new DockOrientationDetector();
        // The session timer runs from here, before the sensor starts and the mode switch is sent.
        schedulePageTimeout();
        SeLogger.log(TAG, "[pageOrientation] session acquired, target=" + targetOrientation + ", range=" + MIN_ANGLE + ".." + MAX_ANGLE + "°");
        com.alibaba.dingtalk.dock.device.idock.DockOrientationDetector.StartResult sensorResult =
                com.alibaba.dingtalk.dock.device.idock.DockOrientationDetector.StartResult.INTERNAL_ERROR;
        boolean sensorStarted = false;
        // The detector is started only when this runs on the device work thread, with a Handler on
        // that thread's looper; otherwise the result stays INTERNAL_ERROR.
        Looper device_tLooper = Looper.myLooper();
        if (device_tLooper != null && device.isOnWorkThread()) {
            sensorResult = pageDetector.start(context, new Handler(device_tLooper));
            sensorStarted = sensorResult.isSuccess();
        }
        device.orientationSensorState.set(toSensorAccessState(sensorResult));
        if (!sensorStarted) {
            SeLogger.log(TAG, "[pageOrientation] orientation sensor start failed, result=" + sensorResult
                    + ", onBleThread=" + device.isOnWorkThread());
            // An INVALID placement verdict is kept; any other becomes UNAVAILABLE because
            // alignment cannot be checked.
            if (device.placementCheckState.get() != PlacementCheckState.INVALID) {
                device.updatePlacementCheck(PlacementCheckState.UNAVAILABLE);
            }
            SeLogger.log(TAG, "[pageOrientation][degrade] orientation sensor unavailable, result=" + sensorResult
                    + ", placement check unavailable, finish page wait");
            // pageActive is already true, so this goes through the full session teardown and
            // answers the request FAILED.
            finishPage(IDockDeviceManager.PageOrientationAlignmentResult.FAILED);
            return;
        }
        // On success the session is armed; failure and timeout end the session only if it is still
        // the one begun here.
        device.enqueueModeSwitch(DeviceOperationMode.ROLL_ALIGNMENT, new CommandCallback() {
            @Override
            public void onSuccess(int cmdId, byte[] data) {
                onOrientationReady(device, session);
            }

            @Override
            public void onFailed(int cmdId, int statusCode) {
                SeLogger.log(TAG, "[pageOrientation] ROLL_ALIGNMENT angle mode failed, status=0x" + Integer.toHexString(statusCode));
                if (!isPageOrientationValid(session)) {
                    return;
                }
                finishPage(IDockDeviceManager.PageOrientationAlignmentResult.FAILED);
            }

            @Override
            public void onTimeout(int cmdId) {
                SeLogger.log(TAG, "[pageOrientation] ROLL_ALIGNMENT angle mode timeout");
                if (!isPageOrientationValid(session)) {
                    return;
                }
                finishPage(IDockDeviceManager.PageOrientationAlignmentResult.TIMEOUT);
            }
        });
    }

    public static OrientationSensorAccessState toSensorAccessState(
            com.alibaba.dingtalk.dock.device.idock.DockOrientationDetector.StartResult result) {
        // Both successful sensor kinds map to AVAILABLE; INTERNAL_ERROR and any other result map
        // to INTERNAL_ERROR.
        switch (result) {
            case SUCCESS_GRAVITY:
            case SUCCESS_ACCELEROMETER:
                return OrientationSensorAccessState.AVAILABLE;
            case SENSOR_UNAVAILABLE:
                return OrientationSensorAccessState.SENSOR_UNAVAILABLE;
            case REGISTRATION_FAILED:
                return OrientationSensorAccessState.REGISTRATION_FAILED;
            default:
                return OrientationSensorAccessState.INTERNAL_ERROR;
        }
    }

    // ── 页面目标变化时重新对准 ──

    public final void retargetPageAngle() {
        if (!pageActive) {
            return;
        }
        // Give the new target a full session timeout.
        schedulePageTimeout();
        // Invalidate the angle attempt for the old target, including a pending query, move retry
        // and compensation sample.
        cancelAngleTasks();
        SeLogger.log(TAG, "[pageOrientation] retarget absolute angle, target=" + targetOrientation
                + ", controlMode=" + (currentDevice != null ? currentDevice.controlMode.get().intValue() : -1));
        IDockDevice device = currentDevice;
        // Before the mode switch succeeds, onOrientationReady picks up the stored target.
        if (device == null || !rollArmed) {
            return;
        }
        // Portrait needs the tilt lowered first unless that already happened in this session;
        // landscape drops any tilt wait and aligns at once.
        if (isPortrait(targetOrientation)) {
            if (tiltDone) {
                alignPageAngle();
            } else {
                startTiltWait(device, pageSession);
            }
        } else {
            cancelTiltTask(device);
            advanceAfterTilt(pageSession);
        }
    }

    public final void onOrientationReady(IDockDevice device, long session) {
        if (!isPageOrientationValid(session)) {
            return;
        }
        // Armed: later retargets act immediately instead of waiting for this callback.
        rollArmed = true;
        if (isPortrait(targetOrientation)) {
            startTiltWait(device, session);
        } else {
            advanceAfterTilt(session);
        }
    }

    public final void startTiltWait(IDockDevice device, long pageSession) {
        // Only one tilt wait runs per session, and only for a portrait target not already settled.
        if (!isPageOrientationValid(pageSession) || !isPortrait(targetOrientation)
                || tiltDone || tiltInProgress) {
            return;
        }
        motorReady = false;
        tiltInProgress = true;
        // Each wait gets its own tilt sequence; its checker and all three completion callbacks
        // test it through isTiltCompleteFor.
        long tiltSession = ++tiltSequence;
        scheduleTiltSession(device,
                () -> isTiltSessionActive(pageSession, tiltSession),
                tiltTasks,
                () -> onTiltSettled(pageSession, tiltSession),
                () -> onTiltFailed(pageSession, tiltSession),
                () -> onTiltTimeout(pageSession, tiltSession));
    }

    public final void advanceAfterTilt(long pageSession) {
        if (!isPageOrientationValid(pageSession)) {
            return;
        }
        // The tilt precondition is met, so alignPageAngle may move the motor; the timeout is
        // re-armed for the move.
        motorReady = true;
        schedulePageTimeout();
        alignPageAngle();
    }

    private void onTiltSettled(long pageSession, long tiltSession) {
        if (!isTiltCompleteFor(pageSession, tiltSession)) {
            return;
        }
        // Marking tiltDone lets later portrait retargets in this session skip the tilt check.
        tiltInProgress = false;
        tiltDone = true;
        advanceAfterTilt(pageSession);
    }

    private void onTiltFailed(long pageSession, long tiltSession) {
        if (isTiltCompleteFor(pageSession, tiltSession)) {
            tiltInProgress = false;
            finishPage(IDockDeviceManager.PageOrientationAlignmentResult.FAILED);
        }
    }

    private void onTiltTimeout(long pageSession, long tiltSession) {
        if (isTiltCompleteFor(pageSession, tiltSession)) {
            tiltInProgress = false;
            finishPage(IDockDeviceManager.PageOrientationAlignmentResult.TIMEOUT);
        }
    }

    private boolean isTiltSessionActive(long pageSession, long tiltSession) {
        return isTiltCompleteFor(pageSession, tiltSession);
    }

    public final boolean isTiltCompleteFor(long pageSession, long tiltSession) {
        // True only while a tilt wait for this page session and tilt sequence is running and the
        // target is still portrait; a retarget to landscape or cancelTiltTask turns it false.
        return isPageOrientationValid(pageSession)
                && tiltInProgress
                && tiltSequence == tiltSession
                && isPortrait(targetOrientation);
    }

    // ── 角度对齐 ──

    public static boolean isPortrait(@Nullable IDockDeviceManager.PageOrientation orientation) {
        return orientation == IDockDeviceManager.PageOrientation.PORTRAIT;
    }

    public static boolean isLandscape(@Nullable IDockDeviceManager.PageOrientation orientation) {
        return orientation == IDockDeviceManager.PageOrientation.LANDSCAPE;
    }

    public static boolean isWithinTrackingMargin(int angle) {
        // Inclusive: 20 and 180 pass, 19 and 181 fail.
        return angle >= SAFE_MIN_ANGLE && angle <= SAFE_MAX_ANGLE;
    }

    public static boolean needsTiltLowering(int angle) {
        // Strict: a tilt of 25° needs no lowering, 26° does.
        return angle > INSUFFICIENT_MARGIN_THRESHOLD;
    }

    public final void alignPageAngle() {
        IDockDevice device = currentDevice;
        DockOrientationDetector detector = pageDetector;
        // Needs a device, the sensor, an active session, the tilt precondition and a target.
        if (device == null || detector == null || !pageActive
                || !motorReady || targetOrientation == null) {
            return;
        }
        cancelAngleTasks();
        // Captured after cancelAngleTasks bumped it, so this attempt owns the current
        // tiltGeneration.
        long session = tiltGeneration;
        // With the offset already learned, the motor angle is estimated from gravity instead of
        // queried, and nothing is relearned. Example: offset 20 and gravity 70 give motorCurrent
        // 90.
        if (referenceCaptured && detector.hasSample()) {
            float gravity = detector.getGravityAngle();
            moveToPageTarget(device, detector, session,
                    clampAngle(Math.round(angleOffset + gravity)), false);
            return;
        }
        // Otherwise wait for a gravity sample and read the real motor angle, starting the wait at
        // 0 ms.
        queryCurrentAngle(device, detector, session, 0L);
    }

    public final void queryCurrentAngle(IDockDevice device,
                                        DockOrientationDetector detector,
                                        long session,
                                        long waitMs) {
        if (!isPageTargetValid(session)) {
            return;
        }
        // No sample yet: poll again in 20 ms until 200 ms have been waited.
        if (!detector.hasSample() && waitMs < ORIENTATION_ACQUIRE_TIMEOUT_MS) {
            scheduleAngleQuery(device, detector, session, waitMs + ORIENTATION_POLL_INTERVAL_MS);
            return;
        }
        // After the wait, a detector that is stopped, still without a sample or reading NaN or
        // infinity ends the request with TIMEOUT.
        if (!hasGravitySample(detector)) {
            SeLogger.log(TAG, "[pageOrientation] gravity sample timeout, waited="
                    + waitMs + "ms");
            finishPage(IDockDeviceManager.PageOrientationAlignmentResult.TIMEOUT);
            return;
        }
        // A fresh motor reading always relearns the offset (forceLearning true); moveToPageTarget
        // itself drops the reading if the attempt is stale.
        device.queryRollAngle(new CommandCallback() {
            @Override
            public void onSuccess(int cmdId, byte[] data) {
                moveToPageTarget(device, detector, session,
                        device.rollAngle.get().intValue(), true);
            }

            @Override
            public void onFailed(int cmdId, int statusCode) {
                if (!isPageTargetValid(session)) {
                    return;
                }
                SeLogger.log(TAG, "[pageOrientation] query current angle failed, status=0x"
                        + Integer.toHexString(statusCode));
                finishPage(IDockDeviceManager.PageOrientationAlignmentResult.FAILED);
            }

            @Override
            public void onTimeout(int cmdId) {
                if (!isPageTargetValid(session)) {
                    return;
                }
                SeLogger.log(TAG, "[pageOrientation] query current angle timeout");
                finishPage(IDockDeviceManager.PageOrientationAlignmentResult.TIMEOUT);
            }
        });
    }

    public final void moveToPageTarget(IDockDevice device,
                                       DockOrientationDetector detector,
                                       long session,
                                       int motorCurrent,
                                       boolean forceLearning) {
        if (!isPageTargetValid(session) || targetOrientation == null) {
            return;
        }
        if (!hasGravitySample(detector)) {
            SeLogger.log(TAG, "[pageOrientation] abort move: gravity sample unavailable");
            finishPage(IDockDeviceManager.PageOrientationAlignmentResult.TIMEOUT);
            return;
        }
        // Target gravity angle: 0° for portrait, 90° (PAGE_TARGET_POSITION) for landscape.
        float angleTarget = targetOrientation == IDockDeviceManager.PageOrientation.PORTRAIT
                ? PORTRAIT_POSITION : PAGE_TARGET_POSITION;
        float currentGravity = detector.getGravityAngle();
        // Signed distance still to turn, measured by gravity; it drives both the early-completion
        // test and the compensation threshold.
        float targetError = angleTarget - currentGravity;
        int motorAngle = clampAngle(motorCurrent);
        // 首次或强制学习时记录电机角与重力角的偏移
        if (forceLearning || !referenceCaptured) {
            angleOffset = motorAngle - currentGravity;
            referenceCaptured = true;
            SeLogger.log(TAG, "[pageOrientation] angle reference, motor=" + motorAngle
                    + "°, gravity=" + String.format("%.1f", currentGravity)
                    + "°, offset=" + String.format("%.1f", angleOffset) + "°");
        }
        //由角度偏移量计算目标角度
        int rawTarget = Math.round(angleOffset + angleTarget);
        // Example: offset 90 and landscape target 90 give rawTarget 180, the highest accepted;
        // offset 100 would give 190 and fail the margin check below.
        boolean isLandscape = isLandscape(targetOrientation);
        // Only landscape checks the margin; a portrait target outside it is just clamped. The
        // state becomes ERROR_INSUFFICIENT_MARGIN, which resolveAlignmentState keeps until
        // placement is valid again.
        if (isLandscape && !isWithinTrackingMargin(rawTarget)) {
            SeLogger.log(TAG, "[pageOrientation] insufficient tracking margin, target="
                    + rawTarget + "°, safe range=[" + SAFE_MIN_ANGLE + ", " + SAFE_MAX_ANGLE + "]"
                    + ", placement angle invalid, motor stays put");
            device.updatePlacementCheck(PlacementCheckState.INVALID);
            finishPageSession(IDockDeviceManager.PageOrientationAlignmentResult.FAILED,
                    RollAlignmentState.ERROR_INSUFFICIENT_MARGIN);
            return;
        }
        // Clamping can now change only portrait targets; e.g. rawTarget −15 becomes 0 and
        // targetReachable is false, which rules out compensation.
        int target = clampAngle(rawTarget);
        boolean targetReachable = target == rawTarget; //最终目标可达
        // 横屏且余量足够时标记放置有效
        if (isLandscape) {
            device.updatePlacementCheck(PlacementCheckState.VALID);
        }
        //算出方向是正还是负
        int direction = target >= motorAngle ? 1 : -1;
        // 强制学习、目标可达且误差不小于 45° 时才使用方向补偿
        boolean downLearning = forceLearning
                && targetReachable
                && Math.abs(targetError) >= DOWN_THRESHOLD;
        // 补偿值按设备和电机版本区分
        String deviceKey = buildDeviceKey(device);
        // The estimate is looked up per device key and direction; its value is only applied when
        // downLearning holds.
        CompensationCalculator.CompensationEstimate estimate = compensator.getEstimate(deviceKey, direction);
        // Where compensation would put the motor if nothing clamped it, e.g. target 150, direction
        // +1 and value 3.4 give 153.
        int learningTarget = downLearning
                ? Math.round(target + direction * estimate.value)
                : target;
        // Actual command, from computeCommandTarget with the motor bounds; without compensation it
        // is the plain target.
        int commandTarget = downLearning
                ? CompensationCalculator.computeCommandTarget(target, direction, estimate.value,
                MIN_ANGLE, MAX_ANGLE)
                : target;
        // 补偿后的指令未被钳制时才学习
        boolean learning = downLearning && commandTarget == learningTarget;
        SeLogger.log(TAG, "[pageOrientation] attempt=" + session
                + ", target=" + targetOrientation
                + ", gravity=" + String.format("%.1f", currentGravity) + "° -> "
                + String.format("%.1f", angleTarget) + "°"
                + ", motor=" + motorAngle + "° -> " + target + "°"
                + (target != rawTarget ? " (clamped from " + rawTarget + "°)" : "")
                + ", commandTarget=" + commandTarget + "°"
                + ", compensation="
                + String.format("%.2f", downLearning ? estimate.value : 0f) + "°"
                + ", direction=" + CompensationCalculator.directionLabel(direction)
                + ", samples=" + estimate.samples
                + ", learning=" + learning);
        // 已在目标附近且未在移动中则直接完成
        if (Math.abs(targetError) <= GRAVITY_COMPLETION_THRESHOLD && !moving) {
            finishPage(IDockDeviceManager.PageOrientationAlignmentResult.COMPLETED);
            return;
        }
        // Marks the move in flight until verifyPageAngle clears it.
        moving = true;
        int finalDirection = direction;
        // Success verifies gravity; failure takes the path that reports FAILED. Retries are kept
        // in angleTasks so cancelAngleTasks can cancel them, and the move is abandoned once this
        // attempt's tiltGeneration is superseded.
        RollMoveExecutor.MoveBuilder moveBuilder = new RollMoveExecutor.MoveBuilder(
                TAG, "[pageOrientation]", device, motorAngle, commandTarget,
                () -> runPageVerify(detector, session, angleTarget, targetReachable))
                .onFailure(() -> runPageVerifyFallback(detector, session, angleTarget, targetReachable))
                .retry(ANGLE_RETRY_MAX, ANGLE_RETRY_DELAY_MS, angleTasks)
                .trackGravity(detector, angleTarget, MIN_ANGLE, MAX_ANGLE)
                .cancelWhen(() -> isPageSessionGone(session))
                .awaitSettle();
        // Only learning moves register a first-sample hook, which turns the first motor and
        // gravity reading reported for the move into a pending compensation sample.
        if (learning) {
            moveBuilder.onFirstSample((motorFinal, gravityFinal) ->
                    runCompensationSample(session, deviceKey, finalDirection, estimate,
                            motorAngle, currentGravity, angleTarget, motorFinal, gravityFinal));
        }
        RollMoveExecutor.execute(moveBuilder);
    }

    private void runPageVerify(DockOrientationDetector detector,
                               long session,
                               float angleTarget,
                               boolean targetReachable) {
        verifyPageAngle(detector, session, angleTarget, targetReachable, true);
    }

    private void runPageVerifyFallback(DockOrientationDetector detector,
                                       long session,
                                       float angleTarget,
                                       boolean targetReachable) {
        // The failure path passes false, so verifyPageAngle reports FAILED without reading
        // gravity.
        verifyPageAngle(detector, session, angleTarget, targetReachable, false);
    }

    private void runCompensationSample(long session,
                                       String deviceKey,
                                       int direction,
                                       CompensationCalculator.CompensationEstimate estimate,
                                       int motorStart,
                                       float gravityStart,
                                       float angleTarget,
                                       int motorEnd,
                                       float gravityEnd) {
        recordCompensationSample(session, deviceKey, direction, estimate,
                motorStart, gravityStart, angleTarget, motorEnd, gravityEnd);
    }

    public final void verifyPageAngle(DockOrientationDetector detector,
                                      long session,
                                      float angleTarget,
                                      boolean targetReachable,
                                      boolean allowFallbackSample) {
        if (!isPageTargetValid(session)) {
            return;
        }
        // The move is over either way, so a later attempt may complete early again.
        moving = false;
        // Only the success path reads gravity; e.g. target 90 and gravity 86 give diff 4,
        // COMPLETED and a commit of any pending compensation, while gravity 84 gives diff 6 and
        // FAILED.
        if (allowFallbackSample && hasGravitySample(detector)) {
            float gravity = detector.getGravityAngle();
            float diff = Math.abs(angleTarget - gravity);
            boolean aligned = diff <= GRAVITY_COMPLETION_THRESHOLD;
            SeLogger.log(TAG, "[pageOrientation] final verification, gravity="
                    + String.format("%.1f", gravity)
                    + "°, target=" + String.format("%.1f", angleTarget)
                    + "°, diff=" + String.format("%.1f", diff)
                    + "°, targetReachable=" + targetReachable);
            if (aligned) {
                // A compensation sample is saved only when this same attempt ends aligned.
                commitCompensation(session);
            }
            finishPage(aligned
                    ? IDockDeviceManager.PageOrientationAlignmentResult.COMPLETED
                    : IDockDeviceManager.PageOrientationAlignmentResult.FAILED);
        } else {
            finishPage(IDockDeviceManager.PageOrientationAlignmentResult.FAILED);
        }
    }

    public final void recordCompensationSample(long session,
                                               String deviceKey,
                                               int direction,
                                               CompensationCalculator.CompensationEstimate estimate,
                                               int motorStart,
                                               float gravityStart,
                                               float angleTarget,
                                               int motorEnd,
                                               float gravityEnd) {
        if (!isPageTargetValid(session)) {
            return;
        }
        // Motor travel and gravity travel should agree while the offset holds; e.g. motor 100→150
        // (50) against gravity 10→44 (34) differ by 16 > 3, so the sample is dropped.
        float motorDelta = motorEnd - motorStart;
        float gravityDelta = gravityEnd - gravityStart;
        float consistencyDiff = Math.abs(motorDelta - gravityDelta);
        if (consistencyDiff > MAX_CONSISTENCY_DIFF) {
            SeLogger.log(TAG, "[pageOrientation][compensation] discard sample"
                    + ", direction=" + CompensationCalculator.directionLabel(direction)
                    + ", motorDelta=" + String.format("%.1f", motorDelta)
                    + "°, gravityDelta=" + String.format("%.1f", gravityDelta)
                    + "°, mismatch=" + String.format("%.1f", consistencyDiff) + "°");
            return;
        }

        // evaluateSample returns null for a sample it rejects; otherwise its result carries the
        // updated estimate.
        CompensationCalculator.CompensationResult result =
                CompensationCalculator.evaluateSample(estimate, direction,
                        angleTarget, gravityEnd);
        if (result == null) {
            SeLogger.log(TAG, "[pageOrientation][compensation] discard outlier"
                    + ", direction=" + CompensationCalculator.directionLabel(direction)
                    + ", gravity=" + String.format("%.1f", gravityEnd) + "°"
                    + ", target=" + String.format("%.1f", angleTarget) + "°");
            return;
        }
        // Held, not saved: commitCompensation persists it only if the final verification of this
        // same attempt passes, and a newer attempt clears it.
        pendingCompensation = new PendingCompensation(
                session, deviceKey, direction, result);
        SeLogger.log(TAG, "[pageOrientation][compensation] pending"
                + ", direction=" + CompensationCalculator.directionLabel(direction)
                + ", firstGravity=" + String.format("%.1f", gravityEnd) + "°"
                + ", target=" + String.format("%.1f", angleTarget) + "°"
                + ", error=" + String.format("%.1f", result.error) + "°"
                + ", projectedError=" + String.format("%.1f", result.projectedError) + "°"
                + ", value=" + String.format("%.2f", estimate.value) + "° -> "
                + String.format("%.2f", result.estimate.value) + "°"
                + ", adjustment=" + String.format("%.2f", result.adjustment) + "°"
                + ", samples=" + estimate.samples + " -> " + result.estimate.samples);
    }

    public final void commitCompensation(long session) {
        PendingCompensation pending = pendingCompensation;
        // Only the sample taken in this same angle attempt is saved.
        if (pending == null || pending.generation != session) {
            return;
        }
        compensator.save(pending.deviceKey, pending.direction,
                pending.compensation.estimate);
        pendingCompensation = null;
        SeLogger.log(TAG, "[pageOrientation][compensation] committed"
                + ", direction=" + CompensationCalculator.directionLabel(pending.direction)
                + ", value=" + String.format("%.2f", pending.compensation.estimate.value) + "°"
                + ", samples=" + pending.compensation.estimate.samples);
    }

    public final boolean hasGravitySample(DockOrientationDetector detector) {
        // Usable only from a started detector with a sample that is a finite number.
        if (detector == null || !detector.isStarted() || !detector.hasSample()) {
            return false;
        }
        float gravity = detector.getGravityAngle();
        return !Float.isNaN(gravity) && !Float.isInfinite(gravity);
    }

    public final String buildDeviceKey(IDockDevice device) {
        String appVersion = device.motorAppVersion.get();
        // A blank or missing motor version becomes "unknown", so estimates are stored per device
        // id and motor version.
        if (appVersion == null || appVersion.trim().isEmpty()) {
            appVersion = "unknown";
        }
        return device.getDeviceId() + "|motor=" + appVersion;
    }

    public final void finishPage(IDockDeviceManager.PageOrientationAlignmentResult result) {
        // Normal end of a page session; the alignment state returns to IDLE unless the margin
        // error is kept.
        finishPageSession(result, RollAlignmentState.IDLE);
    }

    public final void finishPageOrientation(IDockDeviceManager.PageOrientationAlignmentResult result) {
        // Ends the request rather than the session; called directly when no session was started,
        // and last of all from finishPageSession.
        IDockDevice device = currentDevice;
        // Placement is only updated for a device still bound and attached: COMPLETED marks it
        // VALID unless already INVALID, and FAILED or TIMEOUT turn a PENDING check into
        // UNAVAILABLE.
        if (isDeviceReady()) {
            PlacementCheckState placementState = device.placementCheckState.get();
            if (result == IDockDeviceManager.PageOrientationAlignmentResult.COMPLETED
                    && placementState != PlacementCheckState.INVALID) {
                device.updatePlacementCheck(PlacementCheckState.VALID);
            } else if ((result == IDockDeviceManager.PageOrientationAlignmentResult.FAILED
                    || result == IDockDeviceManager.PageOrientationAlignmentResult.TIMEOUT)
                    && placementState == PlacementCheckState.PENDING) {
                device.updatePlacementCheck(PlacementCheckState.UNAVAILABLE);
            }
        }
        IDockDeviceManager.PageOrientationAlignmentCallback callback = pageCallback;
        pageCallback = null;
        targetOrientation = null;
        // Bump the generation so any retry still scheduled for this request does nothing.
        pageGeneration++;
        // With no device known, the callback goes to the main thread.
        notifyPageResult(device, callback, result);
    }

    public final void finishPageSession(IDockDeviceManager.PageOrientationAlignmentResult result,
                                        RollAlignmentState alignmentState) {
        // Only runs while a session is active, so several end paths reaching here end it once.
        if (!pageActive) {
            return;
        }
        IDockDevice device = currentDevice;
        // A completed landscape session records the current roll as the horizontal reference,
        // keeping an existing one from the same attach (force false).
        if (result == IDockDeviceManager.PageOrientationAlignmentResult.COMPLETED
                && targetOrientation == IDockDeviceManager.PageOrientation.LANDSCAPE
                && device != null && Boolean.TRUE.equals(device.deviceAttached.get())) {
            captureHorizontalReference(device, device.rollAngle.get().intValue(), false);
        }
        // Bumping pageSession and tiltSequence and clearing the flags makes any late mode-switch,
        // tilt or timeout callback of this session stale.
        pageActive = false;
        pageSession++;
        rollArmed = false;
        motorReady = false;
        tiltInProgress = false;
        tiltDone = false;
        tiltSequence++;
        referenceCaptured = false;
        moving = false;
        // cancelAngleTasks also bumps tiltGeneration, which stops any move or query still running.
        cancelAngleTasks();
        cancelPageTasks(device);
        DockOrientationDetector detector = pageDetector;
        pageDetector = null;
        if (detector != null) {
            detector.stop();
        }
        if (device != null) {
            device.setMotorLocked(false);
            device.rollAlignmentState.set(resolveAlignmentState(
                    device.rollAlignmentState.get(),
                    device.placementValid.get(),
                    alignmentState));
            device.enqueueModeSwitch(DeviceOperationMode.IDLE, null);
        }
        // Released even without a device, then the request itself is answered.
        motorCoordinator.release(OWNER);
        SeLogger.log(TAG, "[pageOrientation] session finished, result=" + result);
        finishPageOrientation(result);
    }

    /** 放置余量不足的错误状态在放置恢复有效前保持不变。 */
    public static RollAlignmentState resolveAlignmentState(@Nullable RollAlignmentState previous,
                                                           @Nullable Boolean placementValid,
                                                           RollAlignmentState next) {
        // Example: previous ERROR_INSUFFICIENT_MARGIN with placementValid null or false stays an
        // error; with true the next state wins.
        if (previous == RollAlignmentState.ERROR_INSUFFICIENT_MARGIN
                && !Boolean.TRUE.equals(placementValid)) {
            return RollAlignmentState.ERROR_INSUFFICIENT_MARGIN;
        }
        return next;
    }

    public final void stopPageSession(IDockDevice device) {
        // Same teardown as finishPageSession, but it records no horizontal reference and reports
        // nothing, leaving the callback to the caller; the device must not be null.
        pageActive = false;
        pageSession++;
        rollArmed = false;
        motorReady = false;
        tiltInProgress = false;
        tiltDone = false;
        tiltSequence++;
        referenceCaptured = false;
        moving = false;
        cancelAngleTasks();
        cancelPageTasks(device);
        DockOrientationDetector detector = pageDetector;
        pageDetector = null;
        if (detector != null) {
            detector.stop();
        }
        device.setMotorLocked(false);
        device.rollAlignmentState.set(resolveAlignmentState(
                device.rollAlignmentState.get(),
                device.placementValid.get(),
                RollAlignmentState.IDLE));
        device.enqueueModeSwitch(DeviceOperationMode.IDLE, null);
        motorCoordinator.release(OWNER);
    }

    public final void scheduleResetRetry(IDockDevice device, long generation) {
        // Replace any pending retry, then call tryPageAlignment with the same generation after
        // PAGE_RETRY_DELAY_MS; the slot lets the task clear pageRetryTask only if it has not been
        // replaced.
        cancelRetryTask(device);
        Runnable[] slot = new Runnable[1];
        Runnable task = () -> runPageRetry(slot, generation);
        slot[0] = task;
        pageRetryTask = task;
        device.runOnWorkThreadDelayed(task, PAGE_RETRY_DELAY_MS);
    }

    private void runPageRetry(Runnable[] slot, long generation) {
        if (pageRetryTask == slot[0]) {
            pageRetryTask = null;
        }
        tryPageAlignment(generation);
    }

    public final void scheduleAngleQuery(IDockDevice device,
                                         DockOrientationDetector detector,
                                         long session,
                                         long waitMs) {
        // Only one sample poll is pending at a time.
        Runnable existingTask = angleQueryTask;
        if (existingTask != null) {
            device.cancelWorkTask(existingTask);
        }
        Runnable[] slot = new Runnable[1];
        Runnable task = () -> runAngleQuery(slot, device, detector, session, waitMs);
        slot[0] = task;
        angleQueryTask = task;
        device.runOnWorkThreadDelayed(task, ORIENTATION_POLL_INTERVAL_MS);
    }

    private void runAngleQuery(Runnable[] slot,
                               IDockDevice device,
                               DockOrientationDetector detector,
                               long session,
                               long waitMs) {
        if (angleQueryTask == slot[0]) {
            angleQueryTask = null;
        }
        queryCurrentAngle(device, detector, session, waitMs);
    }

    public final void schedulePageTimeout() {
        IDockDevice device = currentDevice;
        if (device == null) {
            return;
        }
        // Only one page timeout is pending; a new one replaces the old.
        Runnable existingTimeout = pageTimeoutTask;
        if (existingTimeout != null) {
            device.cancelWorkTask(existingTimeout);
        }
        // Bound to the session current now; if that session ends first the timeout does nothing.
        long session = pageSession;
        device.runOnWorkThreadDelayed(pageTimeoutTask = () -> onPageTimeout(session), SESSION_TIMEOUT_MS);
    }

    private void onPageTimeout(long session) {
        pageTimeoutTask = null;
        if (isPageOrientationValid(session)) {
            SeLogger.log(TAG, "[pageOrientation] session timeout");
            finishPage(IDockDeviceManager.PageOrientationAlignmentResult.TIMEOUT);
        }
    }

    /**
     * Session-level validity, for mode-switch, tilt and timeout callbacks.
     */
    public final boolean isPageOrientationValid(long session) {
        return isDeviceReady() && pageActive && session == pageSession;
    }

    /**
     * Attempt-level validity: also fails once a retarget or new attempt has bumped tiltGeneration.
     */
    public final boolean isPageTargetValid(long session) {
        return isDeviceReady() && pageActive && session == tiltGeneration;
    }

    private boolean isPageSessionGone(long session) {
        return !isPageTargetValid(session);
    }

    public final boolean isHorizontalRequestCurrent(long generation) {
        // Not tied to device state; horizontal requests check attachment themselves.
        return !destroyed && generation == horizontalGeneration;
    }

    public final boolean isPageRequestCurrent(long generation) {
        // A request only proceeds while the bound device is ready and its target and generation
        // are unchanged.
        return isDeviceReady()
                && targetOrientation != null
                && generation == pageGeneration;
    }

    public final boolean isDeviceReady() {
        // Also fails when the device's sequence differs from the bound one, for instance after the
        // connection sequence changes, until a new page request rebinds it.
        return !destroyed && currentDevice != null
                && Boolean.TRUE.equals(currentDevice.deviceAttached.get())
                && boundDeviceId == currentDevice.getBleWriteSeq();
    }

    public final void waitForTiltArrival(IDockDevice device,
                                         SessionChecker checker,
                                         Runnable[] slot,
                                         long startTime,
                                         Runnable onSettled,
                                         Runnable onFailed,
                                         Runnable onTimeout) {
        // A stale tilt wait stops silently.
        if (!checker.isActive()) {
            return;
        }
        // Measured from the start of the tilt session, not from the lowering command, so the first
        // query and the lowering count toward the 2500 ms too.
        long waitedMs = SystemClock.elapsedRealtime() - startTime;
        if (waitedMs >= ROLL_PREPARE_TIMEOUT_MS) {
            // Clear the slot so nothing later tries to cancel a task that will never run.
            slot[0] = null;
            SeLogger.log(TAG, "[rollPrepare] tilt arrival timeout, waited=" + waitedMs + "ms");
            onTimeout.run();
            return;
        }
        // Only one poll is pending per slot.
        Runnable previous = slot[0];
        if (previous != null) {
            device.cancelWorkTask(previous);
        }
        // nextSlot lets the task recognise itself: runTiltWait clears the shared slot only if it
        // still holds this task.
        Runnable[] nextSlot = new Runnable[1];
        Runnable nextTask = () -> runTiltWait(slot, nextSlot, device, checker,
                startTime, onSettled, onFailed, onTimeout);
        slot[0] = nextSlot[0] = nextTask;
        device.runOnWorkThreadDelayed(nextSlot[0], ROLL_PREPARE_RETRY_DELAY_MS);
    }

    private void runTiltWait(Runnable[] slot,
                             Runnable[] selfSlot,
                             IDockDevice device,
                             SessionChecker checker,
                             long startTime,
                             Runnable onSettled,
                             Runnable onFailed,
                             Runnable onTimeout) {
        if (slot[0] == selfSlot[0]) {
            slot[0] = null;
        }
        // Polls pass isRetry true, so RollPrepareCallback treats the tilt as already being lowered
        // and keeps polling instead of lowering again.
        scheduleTiltCheck(device, checker, slot, startTime, true,
                onSettled, onFailed, onTimeout);
    }

    public final void scheduleTiltCheck(IDockDevice device,
                                        SessionChecker checker,
                                        Runnable[] slot,
                                        long startTime,
                                        boolean isRetry,
                                        Runnable onSettled,
                                        Runnable onFailed,
                                        Runnable onTimeout) {
        if (!checker.isActive()) {
            return;
        }
        // isRetry is passed as the callback's lowered flag.
        device.queryTiltAngle(new RollPrepareCallback(this,
                checker, slot, onSettled, isRetry, device, startTime, onFailed, onTimeout));
    }

    public final void scheduleTiltSession(IDockDevice device,
                                          SessionChecker checker,
                                          Runnable[] slot,
                                          Runnable onSettled,
                                          Runnable onFailed,
                                          Runnable onTimeout) {
        // A new tilt session starts its clock now and makes a first, non-lowered query.
        scheduleTiltCheck(device, checker, slot,
                SystemClock.elapsedRealtime(), false,
                onSettled, onFailed, onTimeout);
    }

    public final void cancelTiltTask(IDockDevice device) {
        // A new sequence makes every in-flight tilt callback of the old wait stale.
        ++tiltSequence;
        tiltInProgress = false;
        Runnable existing = tiltTasks[0];
        if (existing != null) {
            device.cancelWorkTask(existing);
            tiltTasks[0] = null;
        }
    }

    public final void cancelAngleTasks() {
        // Bumped even without a device, so running angle work goes stale regardless.
        tiltGeneration++;
        pendingCompensation = null;
        IDockDevice device = currentDevice;
        if (device == null) {
            return;
        }
        Runnable task = angleQueryTask;
        if (task != null) {
            device.cancelWorkTask(task);
            angleQueryTask = null;
        }
        task = angleTasks[0];
        if (task != null) {
            device.cancelWorkTask(task);
            angleTasks[0] = null;
        }
    }

    public final int clampAngle(int value) {
        // Example: −5 becomes 0, 230 becomes 200, 120 stays.
        return Math.max(MIN_ANGLE, Math.min(MAX_ANGLE, value));
    }

    public final void cancelPageTasks(@Nullable IDockDevice device) {
        // Cancels pending tasks only; counters and flags are untouched, so callers bump
        // generations themselves.
        if (device == null) {
            return;
        }
        cancelRetryTask(device);
        Runnable task = angleQueryTask;
        if (task != null) {
            device.cancelWorkTask(task);
            angleQueryTask = null;
        }
        if ((task = pageTimeoutTask) != null) {
            device.cancelWorkTask(task);
            pageTimeoutTask = null;
        }
        if ((task = angleTasks[0]) != null) {
            device.cancelWorkTask(task);
            angleTasks[0] = null;
        }
        if ((task = tiltTasks[0]) != null) {
            device.cancelWorkTask(task);
            tiltTasks[0] = null;
        }
    }

    public final void cancelRetryTask(@Nullable IDockDevice device) {
        // The handle is cleared even when there is no device to cancel on.
        Runnable task = pageRetryTask;
        pageRetryTask = null;
        if (device != null && task != null) {
            device.cancelWorkTask(task);
        }
    }

    private void finishDestroy(IDockDevice device) {
        // Capture both callbacks before the fields are cleared so they can be answered CANCELLED
        // at the end.
        IDockDeviceManager.PageOrientationAlignmentCallback callback = pageCallback;
        IDockDeviceManager.HorizontalRestoreCallback horizontalControlCallback = horizontalCallback;
        // New generations make every scheduled retry, reset step and callback from before the
        // destroy stale.
        ++pageGeneration;
        ++horizontalGeneration;
        ++resetGeneration;
        cancelPageTasks(device);
        cancelHorizontalTasks(device);
        cancelResetTask();
        cancelPresetTask();
        if (pageActive) {
            stopPageSession(device);
        }
        if (horizontalActive) {
            cancelHorizontalSession(device);
        }
        resetting = false;
        pageCallback = null;
        targetOrientation = null;
        horizontalCallback = null;
        horizontalReference = null;
        device.setMotorLocked(false);
        motorCoordinator.release(OWNER);
        // Clearing the device makes isDeviceReady false for anything that still runs.
        currentDevice = null;
        // Both callbacks are posted to this device's work thread.
        notifyPageResult(device, callback,
                IDockDeviceManager.PageOrientationAlignmentResult.CANCELLED);
        postHorizontalCallback(device, horizontalControlCallback,
                IDockDeviceManager.HorizontalRestoreResult.CANCELLED);
    }

    public final void notifyPageResult(@Nullable IDockDevice device,
                                       @Nullable IDockDeviceManager.PageOrientationAlignmentCallback callback,
                                       IDockDeviceManager.PageOrientationAlignmentResult result) {
        if (callback == null) {
            return;
        }
        // The callback is always posted, never run inline: to the device work thread when a device
        // is known, else to the main thread.
        Runnable task = () -> callback.onComplete(result);
        if (device != null) {
            device.runOnWorkThread(task);
        } else {
            mainHandler.post(task);
        }
    }

    // ── 水平恢复 自动对准流程 ──

    public final void applyHorizontalRestore(IDockDevice device,
                                             @Nullable IDockDeviceManager.HorizontalRestoreCallback callback) {
        if (destroyed || (currentDevice != null && currentDevice != device)) {
            postHorizontalCallback(device, callback, IDockDeviceManager.HorizontalRestoreResult.FAILED);
            return;
        }
        currentDevice = device;
        if (!Boolean.TRUE.equals(device.deviceAttached.get())) {
            postHorizontalCallback(device, callback, IDockDeviceManager.HorizontalRestoreResult.SKIPPED_NOT_ATTACHED);
            return;
        }
        // Without a reference captured for this device in the current attach there is nothing to
        // restore to.
        if (!isHorizontalReferenceValid(device)) {
            postHorizontalCallback(device, callback, IDockDeviceManager.HorizontalRestoreResult.SKIPPED_NO_REFERENCE);
            return;
        }
        IDockDeviceManager.HorizontalRestoreCallback previousCallback = horizontalCallback;
        // A new request replaces any pending retry and any running session; the old session is
        // torn down without a result, and its callback is answered SUPERSEDED below only if it
        // differs.
        cancelHorizontalWait(device);
        if (horizontalActive) {
            cancelHorizontalSession(device);
        }
        horizontalCallback = callback;
        horizontalRequestTime = SystemClock.elapsedRealtime();
        long generation = ++horizontalGeneration;
        if (previousCallback != null && previousCallback != callback) {
            postHorizontalCallback(device, previousCallback,
                    IDockDeviceManager.HorizontalRestoreResult.SUPERSEDED);
        }
        SeLogger.log(TAG, "[horizontalRestore] request generation=" + generation
                + ", target=" + horizontalReference.targetAngle + "°");
        tryHorizontalRestore(generation);
    }

    public final void tryHorizontalRestore(long generation) {
        if (!isHorizontalRequestCurrent(generation)) {
            return;
        }
        IDockDevice device = currentDevice;
        if (device == null) {
            dispatchHorizontalResult(IDockDeviceManager.HorizontalRestoreResult.SKIPPED_NO_DEVICE);
            return;
        }
        if (!Boolean.TRUE.equals(device.deviceAttached.get())) {
            dispatchHorizontalResult(IDockDeviceManager.HorizontalRestoreResult.SKIPPED_NOT_ATTACHED);
            return;
        }
        if (!isHorizontalReferenceValid(device)) {
            dispatchHorizontalResult(IDockDeviceManager.HorizontalRestoreResult.SKIPPED_NO_REFERENCE);
            return;
        }
        DeviceWorkState workState = device.workState.get();
        // Unlike the page flow, an active page session also blocks a restore.
        boolean busy = resetting || pageActive
                || motorCoordinator.getMode() != MotorModeCoordinator.MotorMode.IDLE;
        if (workState == DeviceWorkState.READY && !busy) {
            // If acquire refuses, keep polling.
            if (!motorCoordinator.acquire(OWNER)) {
                scheduleHorizontalWait(device, generation);
                return;
            }
            beginHorizontalRestore(device);
            return;
        }
        if (workState == DeviceWorkState.DISCONNECTED || workState == DeviceWorkState.ERROR) {
            dispatchHorizontalResult(IDockDeviceManager.HorizontalRestoreResult.FAILED);
            return;
        }
        // Other states poll every HORIZONTAL_RETRY_DELAY_MS until 5000 ms after the request.
        long waitedMs = SystemClock.elapsedRealtime() - horizontalRequestTime;
        if (waitedMs >= HORIZONTAL_WAIT_TIMEOUT_MS) {
            SeLogger.log(TAG, "[horizontalRestore] owner wait timeout, owner=" + motorCoordinator.getMode()
                    + ", pageActive=" + pageActive
                    + ", resetActive=" + resetting);
            dispatchHorizontalResult(IDockDeviceManager.HorizontalRestoreResult.TIMEOUT);
            return;
        }
        scheduleHorizontalWait(device, generation);
    }

    public final void beginHorizontalRestore(IDockDevice device) {
        // New session number; callbacks of an older session fail isHorizontalRequestValid.
        long session = ++horizontalSession;
        horizontalActive = true;
        device.setMotorLocked(true);
        device.rollAlignmentState.set(resolveAlignmentState(
                device.rollAlignmentState.get(),
                device.placementValid.get(),
                RollAlignmentState.ALIGNING));
        // The timeout starts before the sensor and the mode switch.
        scheduleHorizontalTimeout();
        DockOrientationDetector detector = new DockOrientationDetector();
        com.alibaba.dingtalk.dock.device.idock.DockOrientationDetector.StartResult sensorResult =
                com.alibaba.dingtalk.dock.device.idock.DockOrientationDetector.StartResult.INTERNAL_ERROR;
        boolean sensorStarted = false;
        Looper device_tLooper = Looper.myLooper();
        if (device_tLooper != null && device.isOnWorkThread()) {
            sensorResult = detector.start(context, new Handler(device_tLooper));
            sensorStarted = sensorResult.isSuccess();
        }
        device.orientationSensorState.set(toSensorAccessState(sensorResult));
        // A sensor that fails to start does not stop the restore; it then runs without gravity
        // tracking and ends COMPLETED_DEGRADED.
        if (sensorStarted) {
            horizontalDetector = detector;
        } else {
            detector.stop();
            horizontalDetector = null;
            SeLogger.log(TAG, "[horizontalRestore][degrade] gravity sensor unavailable, result=" + sensorResult);
        }
        // Once in ROLL_ALIGNMENT mode, read the motor angle and move.
        device.enqueueModeSwitch(DeviceOperationMode.ROLL_ALIGNMENT, new CommandCallback() {
            @Override
            public void onSuccess(int cmdId, byte[] data) {
                queryRollThenMove(device, session);
            }

            @Override
            public void onFailed(int cmdId, int statusCode) {
                if (!isHorizontalRequestValid(session)) {
                    return;
                }
                finishHorizontalSession(IDockDeviceManager.HorizontalRestoreResult.FAILED);
            }

            @Override
            public void onTimeout(int cmdId) {
                if (!isHorizontalRequestValid(session)) {
                    return;
                }
                finishHorizontalSession(IDockDeviceManager.HorizontalRestoreResult.TIMEOUT);
            }
        });
    }

    /**
     * generation here is the horizontal session number from beginHorizontalRestore.
     */
    public final void queryRollThenMove(IDockDevice device, long generation) {
        device.queryRollAngle(new CommandCallback() {
            @Override
            public void onSuccess(int cmdId, byte[] data) {
                // Drop a late reading, or one after the reference was invalidated.
                if (!isCurrent() || !isHorizontalReferenceValid(device)) {
                    return;
                }
                int current = device.rollAngle.get().intValue();
                int target = horizontalReference.targetAngle;
                // Within 2° of the saved angle before moving, e.g. current 88 and target 90; used
                // to report ALREADY_ALIGNED.
                boolean forceLearning = Math.abs(current - target) <= 2;
                // Success runs the gravity check; failure ends the session FAILED if it is still
                // current. Two retries 120 ms apart kept in horizontalTasks, a 4000 ms move
                // timeout, and cancellation once the session is stale.
                RollMoveExecutor.MoveBuilder moveBuilder = new RollMoveExecutor.MoveBuilder(
                        TAG, "[horizontalRestore]", device, current, target,
                        () -> finishRestore(device, generation, forceLearning))
                        .onFailure(() -> failIfCurrent(generation))
                        .retry(2, 120L, horizontalTasks)
                        .timeout(4000L)
                        .cancelWhen(() -> isStale())
                        .awaitSettle();
                DockOrientationDetector detector = horizontalDetector;
                // Gravity tracking toward 90° only when the sensor started.
                if (detector != null) {
                    moveBuilder.trackGravity(detector, 90f, MIN_ANGLE, MAX_ANGLE);
                }
                RollMoveExecutor.execute(moveBuilder);
            }

            @Override
            public void onFailed(int cmdId, int statusCode) {
                failIfCurrent(generation);
            }

            @Override
            public void onTimeout(int cmdId) {
                if (!isCurrent()) {
                    return;
                }
                finishHorizontalSession(IDockDeviceManager.HorizontalRestoreResult.TIMEOUT);
            }

            private void finishRestore(IDockDevice device, long generation,
                                       boolean forceLearning) {
                finishHorizontalCheck(device, generation, forceLearning);
            }

            private boolean isCurrent() {
                return isHorizontalRequestValid(generation);
            }

            private boolean isStale() {
                return !isCurrent();
            }

            private void failIfCurrent(long generation) {
                if (isHorizontalRequestValid(generation)) {
                    finishHorizontalSession(IDockDeviceManager.HorizontalRestoreResult.FAILED);
                }
            }
        });
    }

    public final void finishHorizontalCheck(IDockDevice device, long generation, boolean forceLearning) {
        if (!isHorizontalRequestValid(generation)) {
            return;
        }
        IDockDeviceManager.HorizontalRestoreResult result;
        DockOrientationDetector detector = horizontalDetector;
        // Without a usable gravity sample the move cannot be checked, so the result is
        // COMPLETED_DEGRADED.
        if (detector == null || !hasGravitySample(detector)) {
            result = IDockDeviceManager.HorizontalRestoreResult.COMPLETED_DEGRADED;
        } else {
            float gravity = detector.getGravityAngle();
            // Example: gravity 86.5 gives diff 3.5 and passes; 84 gives 6, fails, and leaves the
            // reference unchanged.
            float diff = Math.abs(90f - gravity);
            SeLogger.log(TAG, "[horizontalRestore] final verification, motor=" + device.rollAngle.get()
                    + "°, gravity=" + String.format("%.1f", gravity)
                    + "°, diff=" + String.format("%.1f", diff) + "°");
            if (diff > GRAVITY_COMPLETION_THRESHOLD) {
                finishHorizontalSession(IDockDeviceManager.HorizontalRestoreResult.FAILED);
                return;
            }
            // ALREADY_ALIGNED needs the motor within 2° of the saved angle both before and after
            // the move.
            boolean reachedSavedAngle = Math.abs(device.rollAngle.get().intValue() - horizontalReference.targetAngle)
                    <= 2;
            result = forceLearning && reachedSavedAngle
                    ? IDockDeviceManager.HorizontalRestoreResult.ALREADY_ALIGNED
                    : IDockDeviceManager.HorizontalRestoreResult.COMPLETED;
        }
        // Forced re-capture: the next restore targets the roll angle just reached, in the degraded
        // case too.
        captureHorizontalReference(device, device.rollAngle.get().intValue(), true);
        finishHorizontalSession(result);
    }

    /**
     * Immutable landscape roll angle tied to a device id and an attach generation.
     */
    public static final class HorizontalReference {
        public final String deviceName;
        public final long generation;
        public final int targetAngle;

        public HorizontalReference(String deviceName, long generation,
                                   int targetAngle) {
            this.deviceName = deviceName;
            this.generation = generation;
            this.targetAngle = targetAngle;
        }

        /**
         * Valid only for the same device id and the same attach; a re-attach of the same device
         * does not match.
         */
        public boolean matches(String deviceName, long generation) {
            return this.deviceName.equals(deviceName)
                    && this.generation == generation;
        }
    }

    /**
     * Compensation sample waiting for verification; generation holds the tiltGeneration of the
     * move it came from.
     */
    public static final class PendingCompensation {
        public final long generation;
        public final String deviceKey;
        public final int direction;
        public final CompensationCalculator.CompensationResult compensation;

        public PendingCompensation(long generation,
                                   String deviceKey,
                                   int direction,
                                   CompensationCalculator.CompensationResult
                                           compensation) {
            this.generation = generation;
            this.deviceKey = deviceKey;
            this.direction = direction;
            this.compensation = compensation;
        }
    }

    public final boolean isHorizontalRequestValid(long generation) {
        // A late callback of an ended or replaced session fails here.
        return !destroyed && horizontalActive && generation == horizontalSession;
    }

    public final boolean isHorizontalReferenceValid(IDockDevice device) {
        HorizontalReference reference = horizontalReference;
        return reference != null && reference.matches(
                device.getDeviceId(), attachGeneration);
    }

    public final void captureHorizontalReference(IDockDevice device, int rollAngle,
                                                 boolean force) {
        String deviceName = device.getDeviceId();
        HorizontalReference current = horizontalReference;
        // Without force, an existing reference from this attach is kept; force replaces it.
        if (!force && current != null && current.matches(deviceName, attachGeneration)) {
            return;
        }
        // Stored clamped to [0, 200].
        int target = clampAngle(rollAngle);
        horizontalReference = new HorizontalReference(deviceName, attachGeneration, target);
        SeLogger.log(TAG, "[horizontalReference] " + (current == null ? "captured" : "updated")
                + ", device=" + deviceName
                + ", attachmentGeneration=" + attachGeneration
                + ", roll=" + target + "°");
    }

    public final void scheduleHorizontalTimeout() {
        IDockDevice device = currentDevice;
        if (device == null) {
            return;
        }
        // horizontalWaitTask holds the session timeout; the retry lives in horizontalRetryTask.
        Runnable existing = horizontalWaitTask;
        if (existing != null) {
            device.cancelWorkTask(existing);
        }
        // Bound to the current session, so it does nothing once that session ends.
        long session = horizontalSession;
        device.runOnWorkThreadDelayed(horizontalWaitTask = () -> onHorizontalTimeout(session),
                SESSION_TIMEOUT_MS);
    }

    private void onHorizontalTimeout(long session) {
        horizontalWaitTask = null;
        if (isHorizontalRequestValid(session)) {
            SeLogger.log(TAG, "[horizontalRestore] session timeout");
            finishHorizontalSession(IDockDeviceManager.HorizontalRestoreResult.TIMEOUT);
        }
    }

    public final void scheduleHorizontalWait(IDockDevice device, long generation) {
        // Replace any pending retry, then call tryHorizontalRestore with the same generation after
        // 100 ms.
        cancelHorizontalWait(device);
        Runnable[] slot = new Runnable[1];
        Runnable task = () -> runHorizontalRetry(slot, generation);
        slot[0] = task;
        horizontalRetryTask = task;
        device.runOnWorkThreadDelayed(task, HORIZONTAL_RETRY_DELAY_MS);
    }

    private void runHorizontalRetry(Runnable[] slot, long generation) {
        if (horizontalRetryTask == slot[0]) {
            horizontalRetryTask = null;
        }
        tryHorizontalRestore(generation);
    }

    public final void cancelHorizontalWait(@Nullable IDockDevice device) {
        Runnable task = horizontalRetryTask;
        horizontalRetryTask = null;
        if (device != null && task != null) {
            device.cancelWorkTask(task);
        }
    }

    public final void finishHorizontalSession(IDockDeviceManager.HorizontalRestoreResult result) {
        // Only an active session is finished, so repeated end paths report once.
        if (!horizontalActive) {
            return;
        }
        IDockDevice device = currentDevice;
        horizontalActive = false;
        horizontalSession++;
        cancelHorizontalTasks(device);
        DockOrientationDetector detector = horizontalDetector;
        horizontalDetector = null;
        if (detector != null) {
            detector.stop();
        }
        if (device != null) {
            device.setMotorLocked(false);
            device.rollAlignmentState.set(resolveAlignmentState(
                    device.rollAlignmentState.get(),
                    device.placementValid.get(),
                    RollAlignmentState.IDLE));
            device.enqueueModeSwitch(DeviceOperationMode.IDLE, null);
        }
        motorCoordinator.release(OWNER);
        SeLogger.log(TAG, "[horizontalRestore] session finished, result=" + result);
        // dispatchHorizontalResult also bumps horizontalGeneration, ending the request.
        dispatchHorizontalResult(result);
        // A page request blocked by this session resumes now.
        if (targetOrientation != null) {
            tryPageAlignment(pageGeneration);
        }
    }

    public final void cancelHorizontalSession(IDockDevice device) {
        // Teardown without a result or callback and without touching rollAlignmentState; the
        // caller answers any callback.
        horizontalActive = false;
        horizontalSession++;
        cancelHorizontalTasks(device);
        DockOrientationDetector detector = horizontalDetector;
        horizontalDetector = null;
        if (detector != null) {
            detector.stop();
        }
        device.setMotorLocked(false);
        device.enqueueModeSwitch(DeviceOperationMode.IDLE, null);
        motorCoordinator.release(OWNER);
    }

    public final void dispatchHorizontalResult(IDockDeviceManager.HorizontalRestoreResult result) {
        IDockDevice device = currentDevice;
        IDockDeviceManager.HorizontalRestoreCallback callback = horizontalCallback;
        horizontalCallback = null;
        // The bump stops pending retries of this request.
        ++horizontalGeneration;
        postHorizontalCallback(device, callback, result);
    }

    public final void postHorizontalCallback(@Nullable IDockDevice device,
            @Nullable IDockDeviceManager.HorizontalRestoreCallback callback,
            IDockDeviceManager.HorizontalRestoreResult result) {
        if (callback == null) {
            return;
        }
        // Posted like notifyPageResult: to the work thread when a device is known, else to the
        // main thread.
        Runnable task = () -> callback.onComplete(result);
        if (device != null) {
            device.runOnWorkThread(task);
        } else {
            mainHandler.post(task);
        }
    }

    public final void cancelHorizontalTasks(
            @Nullable IDockDevice device) {
        if (device == null) {
            return;
        }
        // Cancels the retry, the session timeout and a pending move retry; counters are left
        // alone.
        cancelHorizontalWait(device);
        Runnable task = horizontalWaitTask;
        if (task != null) {
            device.cancelWorkTask(task);
            horizontalWaitTask = null;
        }
        task = horizontalTasks[0];
        if (task != null) {
            device.cancelWorkTask(task);
            horizontalTasks[0] = null;
        }
    }

    // ── 复位预设 ──

    public final void sendPresetReset(IDockDevice device, long generation) {
        // Acts only for the newest reset while the device is still detached.
        if (!isCurrentSession(device, generation)) {
            return;
        }
        // Whatever the motor state query returns, the flow continues to the preset step.
        device.queryMotorState(new CommandCallback() {
            @Override
            public void onSuccess(int cmdId, byte[] data) {
                scheduleResetPreset(device, generation);
            }

            @Override
            public void onFailed(int cmdId, int statusCode) {
                SeLogger.log(TAG, "[sendPresetReset] preset failed, status=0x"
                        + Integer.toHexString(statusCode));
                scheduleResetPreset(device, generation);
            }

            @Override
            public void onTimeout(int cmdId) {
                SeLogger.log(TAG, "[sendPresetReset] preset timeout");
                scheduleResetPreset(device, generation);
            }
        });
    }

    public final void scheduleResetPreset(IDockDevice device, long generation) {
        if (!isCurrentSession(device, generation)) {
            return;
        }
        // The cached roll angle is set to 90° right away and again when the reset finishes.
        device.rollAngle.set(FULL_SIDE_TARGET_DEGREE);
        cancelPresetTask();
        Runnable[] slot = new Runnable[1];
        Runnable task = () -> runPresetTask(slot, device, generation);
        slot[0] = task;
        presetTask = task;
        presetTaskDevice = device;
        // The reset counts as done after RESET_PRESET_DELAY_MS.
        device.runOnWorkThreadDelayed(task, RESET_PRESET_DELAY_MS);
    }

    private void runPresetTask(Runnable[] slot, IDockDevice device, long generation) {
        clearPresetIfMatch(slot[0]);
        finishReset(device, generation);
    }

    public final void finishReset(IDockDevice device, long generation) {
        if (!isCurrentSession(device, generation)) {
            return;
        }
        device.rollAngle.set(FULL_SIDE_TARGET_DEGREE);
        finishResetState(device);
        SeLogger.log(TAG, "[finishReset] completed, generation=" + generation);
    }

    public final void finishResetState(IDockDevice device) {
        // Clearing resetting lets waiting page and horizontal requests proceed on their next poll.
        resetting = false;
        device.setMotorLocked(false);
        device.rollAlignmentState.set(resolveAlignmentState(
                device.rollAlignmentState.get(),
                device.placementValid.get(),
                RollAlignmentState.IDLE));
        device.enqueueModeSwitch(DeviceOperationMode.IDLE, null);
        motorCoordinator.release(OWNER);
    }

    /** 复位会话仍有效：未销毁、设备与代次未变且设备处于断开状态。 */
    public final boolean isCurrentSession(IDockDevice device, long generation) {
        return !destroyed && currentDevice == device && resetGeneration == generation
                && !Boolean.TRUE.equals(device.deviceAttached.get());
    }

    private void handleDeviceDetached(IDockDevice device) {
        // Order: drop the reference, answer and tear down both requests with SKIPPED_NOT_ATTACHED,
        // then schedule the reset.
        horizontalReference = null;
        cancelHorizontalRequest(device);
        cancelPageOrientation(device);
        scheduleDetachReset(device);
    }

    public final void cancelPageOrientation(IDockDevice device) {
        // New generation so pending retries of the cancelled request stop.
        ++pageGeneration;
        IDockDeviceManager.PageOrientationAlignmentCallback callback = pageCallback;
        pageCallback = null;
        targetOrientation = null;
        // An active session is stopped; otherwise only pending tasks are cancelled.
        if (pageActive) {
            stopPageSession(device);
        } else {
            cancelPageTasks(device);
        }
        notifyPageResult(device,
                callback, IDockDeviceManager.PageOrientationAlignmentResult.SKIPPED_NOT_ATTACHED);
    }

    public final void cancelHorizontalRequest(IDockDevice device) {
        ++horizontalGeneration;
        IDockDeviceManager.HorizontalRestoreCallback callback = horizontalCallback;
        horizontalCallback = null;
        if (horizontalActive) {
            cancelHorizontalSession(device);
        } else {
            cancelHorizontalTasks(device);
        }
        postHorizontalCallback(device, callback,
                IDockDeviceManager.HorizontalRestoreResult.SKIPPED_NOT_ATTACHED);
    }

    public final void scheduleDetachReset(IDockDevice device) {
        // After destroy no reset is scheduled.
        if (destroyed) return;
        currentDevice = device;
        long generation = ++resetGeneration;
        cancelResetTask();
        cancelPresetTask();
        // The motor stays locked during the debounce; a re-attach within 500 ms cancels the task
        // and unlocks it without a reset.
        device.setMotorLocked(true);
        Runnable[] slot = new Runnable[1];
        Runnable task = () -> runResetTask(slot, device, generation);
        slot[0] = task;
        resetTask = task;
        resetTaskDevice = device;
        device.runOnWorkThreadDelayed(task, DETACH_DEBOUNCE_MS);
        SeLogger.log(TAG, "[onDeviceDetached] reset scheduled, generation=" + generation);
    }

    private void runResetTask(Runnable[] slot, IDockDevice device, long generation) {
        clearResetIfMatch(slot[0]);
        startResetFlow(device, generation);
    }

    public final void startResetFlow(IDockDevice device, long generation) {
        // The reset runs only if the device is still detached and nothing newer came.
        if (!isCurrentSession(device, generation)) {
            return;
        }
        // Another owner is forced off the motor so the reset can run; if OWNER still cannot be
        // acquired the reset is finished without moving.
        if (!motorCoordinator.acquire(OWNER)) {
            SeLogger.log(TAG, "[startResetFlow] preempt owner=" + motorCoordinator.getMode());
            motorCoordinator.forceRelease();
            if (!motorCoordinator.acquire(OWNER)) {
                finishReset(device, generation);
                return;
            }
        }
        // From here page and horizontal requests wait until finishResetState.
        resetting = true;
        device.setMotorLocked(true);
        device.rollAlignmentState.set(resolveAlignmentState(
                device.rollAlignmentState.get(),
                device.placementValid.get(),
                RollAlignmentState.RESETTING));
        // The preset step follows whether the mode switch succeeds, fails or times out.
        device.enqueueModeSwitch(DeviceOperationMode.DEVICE_RESET, new CommandCallback() {
            @Override public void onSuccess(int cmdId, byte[] data) {
                sendPresetReset(device, generation);
            }
            @Override public void onFailed(int cmdId, int statusCode) {
                SeLogger.log(TAG, "[startResetFlow] switch mode failed, send preset anyway");
                sendPresetReset(device, generation);
            }
            @Override public void onTimeout(int cmdId) {
                SeLogger.log(TAG, "[startResetFlow] switch mode timeout, send preset anyway");
                sendPresetReset(device, generation);
            }
        });
    }

    public final void cancelPresetTask() {
        // Read and clear first, then cancel on the device the task was posted to.
        Runnable task = presetTask;
        IDockDevice device = presetTaskDevice;
        presetTask = null;
        presetTaskDevice = null;
        if (task == null) {
            return;
        }
        if (device != null) {
            device.cancelWorkTask(task);
        }
    }

    public final void clearPresetIfMatch(Runnable task) {
        // Called by the task itself: clears the handle only if no newer task replaced it.
        if (presetTask == task) {
            presetTask = null;
            presetTaskDevice = null;
        }
    }

    public final void cancelResetTask() {
        // Read and clear first, then cancel on the device the task was posted to.
        Runnable task = resetTask;
        IDockDevice device = resetTaskDevice;
        resetTask = null;
        resetTaskDevice = null;
        if (task == null) {
            return;
        }
        if (device != null) {
            device.cancelWorkTask(task);
        }
    }

    public final void clearResetIfMatch(Runnable task) {
        // Called by the task itself: clears the handle only if no newer task replaced it.
        if (resetTask == task) {
            resetTask = null;
            resetTaskDevice = null;
        }
    }
}
