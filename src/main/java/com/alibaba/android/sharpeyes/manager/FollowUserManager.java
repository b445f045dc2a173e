/*
 * Steers a dock device's pan/tilt motors so that a tracked owner's face moves toward a fixed point
 * in the frame. Each stop, release or ownership check is driven by the face box, the app mode and
 * the device state. onFrame runs on the caller's thread and only snapshots the frame into a single
 * atomic slot. scheduleConsume posts one consumeTask to the device work thread, where
 * consumePending passes the newest snapshot to processFrame, so frames that arrive meanwhile are
 * overwritten rather than queued. sendTracking takes TRACKING motor ownership from
 * MotorModeCoordinator before the first rotate, and releaseTracking hands it back. Pause tokens
 * are counted: the first one stops tracking on the work thread, and frames are ignored until the
 * last one closes.
 */
package com.alibaba.android.sharpeyes.manager;

import android.os.SystemClock;

import com.alibaba.android.sharpeyes.controller.SubStatus;
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting;
import com.alibaba.android.sharpeyes.manager.ModeStateManager.AppMode;
import com.alibaba.dingtalk.dock.device.idock.CommandCallback;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.DeviceOperationMode;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;
import com.alibaba.dingtalk.dock.videopipe.base.model.BoundingBox;
import com.alibaba.dingtalk.dock.videopipe.base.model.UserResult;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.UiAnalytics;
import unnamed.SeLogger;

import static com.alibaba.android.sharpeyes.manager.ModeStateManager.AppMode.NORMAL;
import static com.alibaba.android.sharpeyes.manager.ModeStateManager.AppMode.SLEEP;

/**
 * 追踪用户状态
 * 用于管理追踪用户在执行动作组时的状态，以及相关的动作指令
 */
public class FollowUserManager {
    /**
     * Point the face centre is steered toward, in the same units as the BoundingBox centre;
     * processFrame subtracts it to get errX/errY, so a centreX of 0.55 gives errX 0.15.
     */
    public static final float WAKE_CENTER_X = 0.40f;
    public static final float WAKE_CENTER_Y = 0.50f;
    private static final String TAG = "FollowUserManager";
    private final UserStateManager userStateManager;
    private final IDockDeviceManager deviceManager;
    private final MotorModeCoordinator motorCoordinator;
    /**
     * Guards pauseTokens and the trackingPaused flips, so that only one caller can see the set go
     * empty-to-non-empty or back.
     */
    private final Object lock = new Object();
    /**
     * PauseToken does not override equals, so the set holds each token by identity and a reason
     * string may repeat.
     */
    private final Set<PauseToken> pauseTokens = new HashSet<>();
    /**
     * Written by setAppMode on any thread and read on the work thread; processFrame compares it
     * with the snapshot carried by each pending frame.
     */
    private volatile AppMode appMode = NORMAL;
    /**
     * While false, handleActionMonitor only logs and never interrupts an action group.
     */
    private volatile boolean actionActive = false;
    /**
     * Gives each pending frame an increasing sequence number, used only in logs.
     */
    private final AtomicLong seqCounter = new AtomicLong();
    /**
     * Counts pending frames overwritten since the last consume; consumePending and handlePause
     * reset it to zero.
     */
    private final AtomicLong replacedCounter = new AtomicLong();
    /**
     * Single slot holding only the newest unprocessed frame; onFrame overwrites it and
     * consumePending empties it.
     */
    private final AtomicReference<PendingTrack> pendingFrame = new AtomicReference<>();
    /**
     * True while a consumeTask is posted and not yet finished, so at most one is queued on the
     * work thread.
     */
    private final AtomicBoolean consumeScheduled = new AtomicBoolean(false);
    /**
     * A single Runnable instance is kept so handlePause can cancel the exact task that
     * scheduleConsume posted.
     */
    private final Runnable consumeTask = this::consumePending;
    /**
     * True while any pause token is held; checked in onFrame, processFrame and sendTracking
     * because a pause can land between any two of them.
     */
    private volatile boolean trackingPaused;
    /**
     * Becomes STOPPED once the face has been missing for more than 300 ms, and returns to TRACKING
     * on the next usable owner box or on reset.
     */
    private volatile TrackingState trackingState = TrackingState.TRACKING;
    /**
     * Wall-clock time of the last usable owner box; 0 means none since the last reset, which makes
     * handleFaceLost do nothing.
     */
    private long lastOwnerFrameMs /* = 0 */;
    /**
     * Set after a ptzRotateV3 is sent and cleared only by releaseTracking; it decides whether stop
     * commands go to the device.
     */
    private volatile boolean motorRunning /* = false */;
    /**
     * Set while a switch to FACE_TRACKING is in flight, so sendTracking drops frames until a
     * callback clears it.
     */
    private boolean modeSwitching /* = false */;
    /**
     * Previous frame time and its smoothed gap to the current one, both on currentTimeMillis; they
     * feed updateDuration.
     */
    private long lastFrameMs /* = 0 */;
    private long frameIntervalMs = 0;
    /**
     * Cache for updateDuration, so the device duration is only resent when it changes noticeably.
     */
    private boolean dutyInitialized /* = false */;
    private int lastDurationMs /* = 0 */;
    /**
     * Identity hash of the last raw box object and how many consecutive frames reused it.
     */
    private int lastBoxHash /* = 0 */;
    private int staleFrames /* = 0 */;
    private float lastX /* = 0 */;
    private float lastY /* = 0 */;
    private long lastEventMs /* = 0 */;
    private float panRemainder /* = 0 */;
    private float tiltRemainder /* = 0 */;
    private float lastPanCmd /* = 0 */;
    private float lastTiltCmd /* = 0 */;
    private boolean lastFaceValid /* = false */;
    private boolean faceSeen /* = false */;
    private float smoothedErrX /* = 0.0f */;
    private float smoothedErrY /* = 0.0f */;
    private int lostCount /* = 0 */;
    private float lastPanSpeed = Float.NaN;
    private float lastTiltSpeed = Float.NaN;
    private float lastPanTarget = Float.NaN;
    private float lastTiltTarget = Float.NaN;
    private int ownerCount /* = 0 */;
    private long lastResetMs /* = 0 */;
    private String statusTag = "";
    private int resetCount /* = 0 */;

    public FollowUserManager(UserStateManager userStateManager, IDockDeviceManager deviceManager,
                             MotorModeCoordinator motorCoordinator) {
        this.userStateManager = userStateManager;
        this.deviceManager = deviceManager;
        this.motorCoordinator = motorCoordinator;
        SeLogger.info(TAG, "FollowUserManager initialized");
    }

    /**
     * Allowed only in NORMAL mode with a non-null subStatus that enables face tracking; SLEEP, any
     * other mode or a null status returns false.
     */
    public static boolean canTrack(SubStatus subStatus, AppMode appMode) {
        return appMode == NORMAL && subStatus != null && subStatus.shouldEnableFaceTracking();
    }


    /**
     * App 模式变化时，通知追踪算法同步生命周期.
     */
    public void setAppMode(AppMode appMode) {
        // A null mode is ignored and the stored mode is kept.
        if (appMode == null) {
            return;
        }
        // Stored first so that work-thread code already queued sees the new mode.
        this.appMode = appMode;
        if (appMode == NORMAL) {
            return;
        }
        // Leaving NORMAL drops any unconsumed frame; a frame already being processed fails
        // processFrame's appMode comparison instead.
        pendingFrame.set(null);
        IDockDevice device = deviceManager.getCurrentDevice();
        if (device == null) {
            return;
        }
        // The stop runs on the work thread, where the motor state is read and written.
        device.runOnWorkThread(() -> onAppModeChanged(device));
    }

    private void onAppModeChanged(IDockDevice device) {
        // Checked again because the mode may have returned to NORMAL before this task ran.
        if (appMode != NORMAL) {
            stopTracking(device, "app mode changed to " + appMode);
        }
    }

    // ==================== 对外接口 ====================

    public PauseToken pauseTracking(String reason) {
        // A null reason becomes "unspecified" so logs always name one.
        PauseToken token = new PauseToken(this, reason == null ? "unspecified" : reason);
        boolean first;
        synchronized (lock) {
            // Computed inside the lock so only the token that makes the set non-empty triggers the
            // device pause; later tokens just join the set.
            first = pauseTokens.isEmpty();
            pauseTokens.add(token);
            trackingPaused = true;
        }
        SeLogger.info(TAG, "[trackingPause] acquire reason=" + token.reason + " first=" + first);
        // Device work is posted outside the lock, so lock holders never wait on the work thread.
        if (first) {
            runPauseOnDevice(token.reason);
        }
        return token;
    }

    private void resumeFromToken(PauseToken token) {
        boolean lastReleased;
        synchronized (lock) {
            // An unknown or already removed token returns silently; PauseToken.close also guards
            // against double release.
            if (!pauseTokens.remove(token)) {
                return;
            }
            lastReleased = pauseTokens.isEmpty();
            // Only the last release clears the flag; nothing restarts the motors here, so the next
            // frame resumes tracking from the reset state that handlePause left behind.
            if (lastReleased) {
                trackingPaused = false;
            }
        }
        SeLogger.info(TAG, "[trackingPause] release reason=" + token.reason
                + " resumed=" + lastReleased);
    }

    /**
     * 帧回调：仅把最新结果写入 pending 槽位，不做状态修改。
     * 若旧 pending 未被消费，则原子覆盖并记录替换信息。
     */
    public void onFrame(List<UserResult> users, UserResult owner,
                        SubStatus subStatus, AppMode appMode) {
        // Early cheap drop; processFrame checks again because a pause can start after the frame is
        // queued.
        if (trackingPaused) {
            return;
        }
        IDockDevice device = deviceManager.getCurrentDevice();
        int userCount = users == null ? 0 : users.size();
        if (device == null || device.connectionState.get() != ConnectionState.CONNECTED) {
            SeLogger.info(TAG, "[BLE_LINK] SKIP: device not connected device=" + device
                    + " userCount=" + userCount);
            return;
        }

        BoxSnapshot box = null;
        int boxHash = 0;
        if (owner != null) {
            // Every object along this getter chain is dereferenced, so an owner must carry a face
            // result, a track result and a current detection.
            BoundingBox rawBox = owner.getFaceResult().getTrackResult().getCurrentDetect().getBoundingBox();
            if (rawBox != null) {
                // Values are copied into a BoxSnapshot so the work thread sees them as they were
                // at callback time, while the raw object's identity hash lets processFrame spot a
                // detector that keeps returning the same box.
                box = new BoxSnapshot(rawBox);
                boxHash = System.identityHashCode(rawBox);
            }
        }

        // Uptime is used only to measure queue delay; the tracking math in processFrame uses
        // currentTimeMillis.
        long createdMs = SystemClock.uptimeMillis();
        PendingTrack pending = new PendingTrack(
                seqCounter.incrementAndGet(),
                createdMs,
                device,
                userCount,
                owner != null,
                box,
                boxHash,
                subStatus,
                appMode
        );
        // Swaps in atomically; a non-null previous means the work thread never took that frame, so
        // it is dropped and counted.
        PendingTrack previous = pendingFrame.getAndSet(pending);
        if (previous != null) {
            long replaced = replacedCounter.incrementAndGet();
            long pendingAge = Math.max(0L, createdMs - previous.createdMs);
            SeLogger.info(TAG, "[BLE_LINK][TRACK_PENDING_REPLACE] previousSeq=" + previous.seq
                    + " newSeq=" + pending.seq
                    + " pendingAgeMs=" + pendingAge
                    + " replacedCount=" + replaced
                    + " reason=BLE_TASK_NOT_CONSUMED");
        }
        // Posting is a no-op if a consume is already queued, because that task will pick up this
        // newest frame.
        scheduleConsume(device);
    }

    /**
     * Immutable snapshot of one frame plus the device, status and mode it was captured with.
     */
    private static final class PendingTrack {
        final long seq;
        final long createdMs;
        final IDockDevice device;
        final int userCount;
        final boolean hasOwner;
        final BoundingBox box;
        final int boxHash;
        final SubStatus subStatus;
        final AppMode appMode;

        PendingTrack(long seq,
                     long createdMs,
                     IDockDevice device,
                     int userCount,
                     boolean hasOwner,
                     BoundingBox box,
                     int boxHash,
                     SubStatus subStatus,
                     AppMode appMode) {
            this.seq = seq;
            this.createdMs = createdMs;
            this.device = device;
            this.userCount = userCount;
            this.hasOwner = hasOwner;
            this.box = box;
            this.boxHash = boxHash;
            this.subStatus = subStatus;
            this.appMode = appMode;
        }
    }

    public enum TrackingState {TRACKING, STOPPED}

    /**
     * Copies all eight box values once, so later reads never touch the detector's object.
     */
    private static final class BoxSnapshot implements BoundingBox {
        private final float left;
        private final float top;
        private final float right;
        private final float bottom;
        private final float centerX;
        private final float centerY;
        private final float width;
        private final float height;

        BoxSnapshot(BoundingBox source) {
            this.left = source.getLeft();
            this.top = source.getTop();
            this.right = source.getRight();
            this.bottom = source.getBottom();
            this.centerX = source.getCenterX();
            this.centerY = source.getCenterY();
            this.width = source.getWidth();
            this.height = source.getHeight();
        }

        @Override
        public float getLeft() {
            return left;
        }

        @Override
        public float getTop() {
            return top;
        }

        @Override
        public float getRight() {
            return right;
        }

        @Override
        public float getBottom() {
            return bottom;
        }

        @Override
        public float getCenterX() {
            return centerX;
        }

        @Override
        public float getCenterY() {
            return centerY;
        }

        @Override
        public float getWidth() {
            return width;
        }

        @Override
        public float getHeight() {
            return height;
        }
    }

    // ==================== 内部发布逻辑 ====================

    private void scheduleConsume(IDockDevice device) {
        // The compare-and-set lets only one caller post the task until consumePending clears the
        // flag.
        if (consumeScheduled.compareAndSet(false, true)) {
            device.runOnWorkThread(consumeTask);
        }
    }

    private void consumePending() {
        // Takes and empties the slot in one step, so a frame written after this line waits for the
        // next consume.
        PendingTrack pending = pendingFrame.getAndSet(null);
        long replaced = replacedCounter.getAndSet(0L);
        if (pending != null) {
            long queueDelayMs = Math.max(0L, SystemClock.uptimeMillis() - pending.createdMs);
            String msg = "[BLE_LINK][TRACK_CONSUME] seq=" + pending.seq
                    + " replacedCount=" + replaced
                    + " queueDelayMs=" + queueDelayMs;
            // Escalated to info when any frame was dropped or the wait reached 50 ms; for example,
            // 0 replaced and 12 ms goes to debug.
            if (replaced > 0 || queueDelayMs >= 50L) {
                SeLogger.info(TAG, msg);
            } else {
                SeLogger.debug(TAG, msg);
            }
            processFrame(pending);
        }
        // Cleared only after processing, so onFrame calls made meanwhile did not post a second
        // task; their frames are caught by the check below.
        consumeScheduled.set(false);
        // Without this recheck, a frame that arrived during processFrame would sit until the next
        // onFrame.
        PendingTrack nextPending = pendingFrame.get();
        if (nextPending != null) {
            scheduleConsume(nextPending.device);
        }
    }

    // ==================== ④ 跟踪核心逻辑 ====================

    private void processFrame(PendingTrack pending) {
        IDockDevice device = pending.device;
        SubStatus subStatus = pending.subStatus;
        // Uses the live mode rather than the snapshot so that the comparison below can detect
        // frames captured before a mode change.
        AppMode appMode = this.appMode;

        if (trackingPaused) {
            return;
        }

        int userCount = pending.userCount;
        // A replaced or disconnected device is skipped without sending it a stop.
        if (device != deviceManager.getCurrentDevice() || device.connectionState.get() != ConnectionState.CONNECTED) {
            SeLogger.info(TAG, "[BLE_LINK] SKIP: stale or disconnected device=" + device + " userCount=" + userCount);
            return;
        }

        // A null from either flag counts as not ready.
        boolean devicePhysicallyReady = bothTrue(device.deviceAttached.get(), device.placementValid.get());
        if (!devicePhysicallyReady) {
            SeLogger.info(TAG, "[BLE_LINK] SKIP: tracking ineligible nearby=" + device.deviceAttached.get()
                    + ", placementAngleValid=" + device.placementValid.get());
            stopTracking(device, "device not ready for tracking");
            return;
        }
        if (pending.appMode != appMode) {
            SeLogger.info(TAG, "[BLE_LINK] SKIP: stale appMode input=" + pending.appMode
                    + ", current=" + appMode);
            if (appMode != NORMAL) {
                stopTracking(device, "stale frame after app mode changed");
            }
            return;
        }
        // When tracking is disallowed the motors stop; if the face had already been declared lost,
        // the state is reset so the loss timer starts fresh.
        if (!canTrack(subStatus, appMode)) {
            SeLogger.info(TAG, "[BLE_LINK] SKIP: trackingDisabled subStatus=" + subStatus
                    + ", appMode=" + appMode + ", gazeWake=" + SharpEyesSetting.gazeWakeEnabled.get()
                    + ", userCount=" + userCount);
            stopTracking(device, appMode == SLEEP ? "sleep mode" : "tracking disabled");
            if (trackingState != TrackingState.TRACKING) {
                resetTrackingState();
            }
            return;
        }

        // ① 更新动态跟随间隔（单一时钟源：System.currentTimeMillis）
        long now = System.currentTimeMillis();
        if (lastFrameMs > 0) {
            long dt = now - lastFrameMs;
            // Gaps outside 0–2000 ms, such as after an idle period, are ignored. Otherwise an
            // average weighted 0.7 old / 0.3 new is kept; for example, 100 ms followed by a 200 ms
            // gap gives 130 ms.
            if (dt > 0 && dt < 2000) {
                if (frameIntervalMs == 0) {
                    frameIntervalMs = dt;
                } else {
                    frameIntervalMs = (long) (frameIntervalMs * 0.7 + dt * 0.3);
                }
            }
        }
        // Updated even for ignored gaps, so the next gap is measured from this frame.
        lastFrameMs = now;

        if (!pending.hasOwner) {
            SeLogger.info(TAG, "[BLE_LINK] NO_OWNER: userCount=" + userCount
                    + " state=" + trackingState + " motorRunning=" + motorRunning);
            handleFaceLost(device, now);
            return;
        }

        BoundingBox box = pending.box;
        if (box == null) {
            SeLogger.info(TAG, "[BLE_LINK] NO_BOX: owner found but box=null userCount=" + userCount);
            handleFaceLost(device, now);
            return;
        }

        int boxHash = pending.boxHash;
        // The same box object counts as stale: the first repeat makes 1, and the third repeat,
        // which is the fourth identical frame, reaches 3 and is treated as a lost face.
        if (boxHash == lastBoxHash) {
            staleFrames++;
        } else {
            staleFrames = 0;
            lastBoxHash = boxHash;
        }

        if (staleFrames >= 3) {
            SeLogger.info(TAG, String.format(Locale.US,
                    "[BLE_LINK] STALE_BOX: face=(%.3f,%.3f) boxHash=%x staleFrames=%d → treat as lost",
                    box.getCenterX(), box.getCenterY(), boxHash, staleFrames));
            handleFaceLost(device, now);
            return;
        }

        // Reached only with a fresh box, which restarts the face-lost timer.
        lastOwnerFrameMs = now;
        if (trackingState != TrackingState.TRACKING) {
            SeLogger.info(TAG, "[BLE_LINK] STATE_RECOVER: " + trackingState + " → TRACKING");
            trackingState = TrackingState.TRACKING;
        }

        float centerX = box.getCenterX();
        float centerY = box.getCenterY();
        float errX = centerX - WAKE_CENTER_X;
        float errY = centerY - WAKE_CENTER_Y;
        float absErrX = Math.abs(errX);
        float absErrY = Math.abs(errY);

        // App模式互斥：ACTION组在播放时，FACE_TRACKING只监听不干预
        if (motorCoordinator.isMode(MotorModeCoordinator.MotorMode.ACTION_PLAYING)) {
            handleActionMonitor(device, box, errX, errY, absErrX, absErrY);
            return;
        }

        final float START_DEAD_ZONE_X = 0.12f;
        final float START_DEAD_ZONE_Y = 0.10f;

        // Hysteresis: an idle motor ignores errors up to 0.12/0.10, while a running one keeps
        // going until the smaller 0.06 zone. For example, err (0.10, 0.05) leaves an idle motor
        // idle but keeps a running one moving.
        if (!motorRunning && absErrX <= START_DEAD_ZONE_X && absErrY <= START_DEAD_ZONE_Y) {
            SeLogger.info(TAG, String.format(Locale.US,
                    "[BLE_LINK] START_DEAD_ZONE: face=(%.3f,%.3f) err=(%.3f,%.3f) " +
                            "startDeadZone=(%.2f,%.2f) boxHash=%x dt=%dms",
                    centerX, centerY, errX, errY,
                    START_DEAD_ZONE_X, START_DEAD_ZONE_Y,
                    System.identityHashCode(box), frameIntervalMs));
            // No stop is needed because the motor is idle, but TRACKING may still be held from a
            // pending mode switch, so it is released.
            releaseTracking();
            return;
        }

        float absPanEffErr = Math.abs(errX);
        float absTiltEffErr = Math.abs(errY);

        final float VISUAL_DEAD_ZONE = 0.06f;
        final float EXIT_DEAD_ZONE = 0.06f;

        // ② 死区判断：双轴都在死区 → STOP
        if (absPanEffErr <= VISUAL_DEAD_ZONE && absTiltEffErr <= VISUAL_DEAD_ZONE) {
            SeLogger.info(TAG, String.format(Locale.US,
                    "[BLE_LINK] DEAD_ZONE: face=(%.3f,%.3f) err=(%.3f,%.3f) " +
                            "boxHash=%x dt=%dms",
                    centerX, centerY, errX, errY,
                    System.identityHashCode(box), frameIntervalMs));
            stopImmediate(device, "legacy dead zone");
            releaseTracking();
            return;
        }

        float panEffErr = 0;
        float tiltEffErr = 0;
        // The dead zone is subtracted so the command starts from zero at its edge; for example,
        // errX 0.16 gives panEffErr 0.10 and panCmd 0.22.
        if (absPanEffErr > VISUAL_DEAD_ZONE) {
            panEffErr = errX - Math.signum(errX) * EXIT_DEAD_ZONE;
        }
        if (absTiltEffErr > EXIT_DEAD_ZONE) {
            tiltEffErr = errY - Math.signum(errY) * EXIT_DEAD_ZONE;
        }

        float panCmd = clamp(panEffErr * 2.2f, -1f, 1f);
        float tiltCmd = clamp(tiltEffErr * 2.0f, -1f, 1f);

        // 限制最大速度，别左右甩
        final float MAX_BIG_GAP_CMD = 0.35f;
        // A raw error above 0.20 caps the command at 0.35; for example, errX 0.40 gives 0.34 × 2.2
        // = 0.748, which is capped to 0.35.
        if (absTiltEffErr > 0.20f) {
            if (Math.abs(tiltCmd) > MAX_BIG_GAP_CMD) {
                tiltCmd = Math.signum(tiltCmd) * MAX_BIG_GAP_CMD;
            }
        }
        if (absPanEffErr > 0.20f) {
            if (Math.abs(panCmd) > MAX_BIG_GAP_CMD) {
                panCmd = Math.signum(panCmd) * MAX_BIG_GAP_CMD;
            }
        }

        // Pan is negated, so the motor turns opposite to the sign of errX. For example, panCmd
        // 0.22 gives 39.6°, which divided by 910 is about 0.0435, sent as −0.0435.
        float hwPanSpd = -speedFor(panCmd, 20, 180, 910);
        float hwTiltSpd = speedFor(tiltCmd, 20, 60, 360);

        // The 20° gate depends only on the command. Pan needs |panCmd| ≥ 0.111, which means errX
        // beyond about 0.11. Tilt needs |tiltCmd| ≥ 1/3, so errY 0.22 (cmd 0.32, 19.2°) stays
        // still while errY 0.25 (capped to 0.35, 21°) moves.
        float absHwPan = Math.abs(panCmd) * 180f;
        float absHwTilt = Math.abs(tiltCmd) * 60f;
        if (absHwPan < 20f && absHwTilt < 20f) {
            SeLogger.info(TAG, String.format(Locale.US,
                    "[BLE_LINK] BELOW_THRESHOLD: face=(%.3f,%.3f) err=(%.3f,%.3f) " +
                            "panSpd=%.1f tiltSpd=%.1f",
                    centerX, centerY, errX, errY, absHwPan, absHwTilt));
            stopImmediate(device, "legacy below threshold");
            releaseTracking();
            return;
        }

        // 另一轴不足 20° → 只发主轴
        if (absHwPan < 20f) {
            hwPanSpd = 0;
        }
        if (absHwTilt < 20f) {
            hwTiltSpd = 0;
        }

        // ⑦ 下发指令
        updateDuration(device);

        SeLogger.info(TAG, String.format(Locale.US,
                "[BLE_LINK] TRACK: face=(%.3f,%.3f) target=(%.3f,%.3f) err=(%.3f,%.3f) " +
                        "effErr=(%.3f,%.3f) normSpd=(%.3f,%.3f) hwSpd=(%.3f,%.3f) dt=%dms",
                centerX, centerY, WAKE_CENTER_X, WAKE_CENTER_Y,
                errX, errY, panEffErr, tiltEffErr,
                panCmd, tiltCmd, hwPanSpd, hwTiltSpd, frameIntervalMs));

        sendTracking(device, hwPanSpd, hwTiltSpd);
    }

    public void checkEligibilityLater(String reason) {
        IDockDevice device = deviceManager.getCurrentDevice();
        if (device == null) {
            return;
        }
        // Posted so the check runs on the work thread alongside processFrame; it does nothing when
        // no device is present.
        device.runOnWorkThread(() -> checkEligibility(device, reason));
    }

    private void checkEligibility(IDockDevice device, String reason) {
        // A device replaced before this task ran is left alone.
        if (device == deviceManager.getCurrentDevice()) {
            if (!bothTrue(device.deviceAttached.get(), device.placementValid.get())) {
                SeLogger.info(TAG, "[BLE_LINK] TRACKING_INELIGIBLE: " + reason
                        + ", nearby=" + device.deviceAttached.get()
                        + ", placementAngleValid=" + device.placementValid.get());
                stopTracking(device, "tracking ineligible: " + reason);
            }
        }
    }

    // ==================== ② ACTION组播放时的只监听逻辑 ====================

    private void handleActionMonitor(IDockDevice device, BoundingBox box,
                                     float errX, float errY,
                                     float absErrX, float absErrY) {
        // Much wider zones than in normal tracking, so an action group is only interrupted when
        // the face is near the edge.
        final float ACTION_DEAD_ZONE_X = 0.40f;
        final float ACTION_DEAD_ZONE_Y = 0.35f;

        if (!actionActive) {
            boolean exceedsDeadZone = absErrX > ACTION_DEAD_ZONE_X || absErrY > ACTION_DEAD_ZONE_Y;
            SeLogger.info(TAG, String.format(Locale.US,
                    "[BLE_LINK] ACTION_MONITOR: face=(%.3f,%.3f) err=(%.3f,%.3f) " +
                            "absErr=(%.3f,%.3f) deadZone=(%.2f,%.2f) exceed=%s dt=%dms",
                    box.getCenterX(), box.getCenterY(), errX, errY,
                    absErrX, absErrY, ACTION_DEAD_ZONE_X, ACTION_DEAD_ZONE_Y,
                    exceedsDeadZone ? "YES" : "NO", frameIntervalMs));
            return;
        }

        // When the face is within the zone, the action keeps playing and any TRACKING ownership is
        // released.
        if (absErrX <= ACTION_DEAD_ZONE_X && absErrY <= ACTION_DEAD_ZONE_Y) {
            SeLogger.info(TAG, String.format(Locale.US,
                    "[BLE_LINK] DEAD_ZONE(action): face=(%.3f,%.3f) err=(%.3f,%.3f) < " +
                            "deadZone=(%.2f,%.2f) dt=%dms",
                    box.getCenterX(), box.getCenterY(), errX, errY,
                    ACTION_DEAD_ZONE_X, ACTION_DEAD_ZONE_Y, frameIntervalMs));
            releaseTracking();
            return;
        }

        SeLogger.info(TAG, String.format(Locale.US,
                "[BLE_LINK] ACTION_INTERRUPT: face=(%.3f,%.3f) err=(%.3f,%.3f) > " +
                        "deadZone=(%.2f,%.2f), switching to FACE_TRACKING",
                box.getCenterX(), box.getCenterY(), errX, errY,
                ACTION_DEAD_ZONE_X, ACTION_DEAD_ZONE_Y));

        // The action group's ownership is dropped before the device is told to switch; no rotate
        // is sent on this frame. Unlike sendTracking, this switch does not set modeSwitching, and
        // its callbacks only log.
        motorCoordinator.forceRelease();

        device.enqueueModeSwitch(DeviceOperationMode.FACE_TRACKING, new CommandCallback() {
            @Override
            public void onSuccess(int cmd, byte[] payload) {
                SeLogger.info(TAG, "[BLE_LINK] ACTION_INTERRUPT: mode switch success, action group stopped");
            }

            @Override
            public void onFailed(int cmd, int status) {
                SeLogger.info(TAG, "[BLE_LINK] ACTION_INTERRUPT: mode switch failed: 0x" + Integer.toHexString(status));
            }

            @Override
            public void onTimeout(int cmd) {
                SeLogger.info(TAG, "[BLE_LINK] ACTION_INTERRUPT: mode switch timeout");
            }
        });
    }

    // ==================== 辅助方法 ====================

    /**
     * 暂停令牌：关闭时释放对应的追踪暂停。
     */
    public static final class PauseToken implements AutoCloseable {
        /**
         * The closed flag makes close idempotent, so a token used in try-with-resources and also
         * closed by hand releases only once.
         */
        private final FollowUserManager owner;
        private final String reason;
        private final AtomicBoolean closed = new AtomicBoolean(false);

        private PauseToken(FollowUserManager owner, String reason) {
            this.owner = owner;
            this.reason = reason;
        }

        @Override
        public void close() {
            if (closed.compareAndSet(false, true)) {
                owner.resumeFromToken(this);
            }
        }
    }

    private void handleFaceLost(IDockDevice device, long now) {
        // With no owner seen since the last reset, a missing face is not treated as a loss.
        if (lastOwnerFrameMs == 0L) {
            // 冷启动状态：从未见过 owner，不触发 face lost 事件
            return;
        }
        // A running motor stops and releases ownership on the first missing frame, without waiting
        // for the 300 ms limit below.
        if (motorRunning) {
            device.stopPtzWithBarrier();
            releaseTracking();
            SeLogger.info(TAG, "[BLE_LINK] STOP: face lost");
        }
        long lost = now - lastOwnerFrameMs;
        // The loss is confirmed only after more than 300 ms, and only once per loss. For example,
        // with the last owner at t=1000, a frame at 1200 does nothing and a frame at 1350 sets
        // STOPPED and sends the analytics event.
        if (lost > 300 && trackingState != TrackingState.STOPPED) {
            SeLogger.info(TAG, "[handleFaceLost] Face lost confirmed (" + lost + "ms)");
            trackingState = TrackingState.STOPPED;
            // 全局事件：跟踪丢失
            UiAnalytics.trackEvent("sharpeyes_biz_face_lost");
        }
    }

    /**
     * 根据帧间隔调整单次转动的持续时长（150~300ms）。
     */
    private void updateDuration(IDockDevice device) {
        // The duration is 1.6 × the frame interval clamped to 150–300 ms; for example, 100 ms
        // gives 160, 250 ms gives 400 capped to 300, and an unknown interval gives 150.
        int targetMs;
        if (frameIntervalMs > 0) {
            targetMs = Math.min(300, (int) (frameIntervalMs * 1.6f));
            targetMs = Math.max(150, targetMs);
        } else {
            targetMs = 150;
        }

        // Resent only on first use or a change of more than 10 ms, so moving from 160 to 168 keeps
        // the old device setting.
        if (!dutyInitialized || Math.abs(targetMs - lastDurationMs) > 10) {
            SeLogger.info(TAG, "[BLE_LINK] duration=" + targetMs + "ms (interval=" + frameIntervalMs + "ms)");
            device.setDirectionDurationMs(targetMs);
            lastDurationMs = targetMs;
            dutyInitialized = true;
        }
    }

    private void sendTracking(IDockDevice device, float hwPanSpd, float hwTiltSpd) {
        if (trackingPaused) {
            return;
        }
        if (modeSwitching) {
            SeLogger.info(TAG, "[BLE_LINK] SKIP: switching to FACE_TRACKING mode, wait next frame");
            return;
        }

        // Ownership is negotiated only when the motor is idle; once running, later frames rotate
        // directly.
        if (!motorRunning) {
            if (!motorCoordinator.acquireTracking()) {
                SeLogger.info(TAG, "[BLE_LINK] ACQUIRE_FAILED: cannot acquire TRACKING, currentOwner="
                        + motorCoordinator.getMode());
                return;
            }
            SeLogger.info(TAG, "[BLE_LINK] ACQUIRE_OK: TRACKING acquired");

            DeviceOperationMode operationMode = device.operationMode.get();
            // If the device is in another mode, it is switched first and this frame is dropped;
            // TRACKING stays held until a later frame or release.
            if (operationMode != DeviceOperationMode.FACE_TRACKING) {
                SeLogger.info(TAG, "[BLE_LINK] MODE_SWITCH: device in " + operationMode + ", switching to FACE_TRACKING");
                modeSwitching = true;
                device.enqueueModeSwitch(DeviceOperationMode.FACE_TRACKING, new CommandCallback() {
                    @Override
                    public void onSuccess(int cmd, byte[] payload) {
                        SeLogger.info(TAG, "[BLE_LINK] MODE_SWITCH: success → FACE_TRACKING");
                        // Each callback clears the flag whatever the outcome, so the next frame
                        // retries sending.
                        modeSwitching = false;
                    }

                    @Override
                    public void onFailed(int cmd, int status) {
                        SeLogger.info(TAG, "[BLE_LINK] MODE_SWITCH: failed, status=0x" + Integer.toHexString(status));
                        modeSwitching = false;
                    }

                    @Override
                    public void onTimeout(int cmd) {
                        SeLogger.info(TAG, "[BLE_LINK] MODE_SWITCH: timeout");
                        modeSwitching = false;
                    }
                });
                return;
            }
        }

        device.ptzRotateV3(hwPanSpd, hwTiltSpd);
        // Set only after a rotate is actually sent, so stop paths know a stop command is needed.
        motorRunning = true;
    }

    /**
     * Stops the motor if it is moving and always gives up ownership.
     */
    private void stopTracking(IDockDevice device, String reason) {
        if (motorRunning) {
            device.stopPtzWithBarrier();
            SeLogger.info(TAG, "[BLE_LINK][ANGLE_TRACK] STOP: " + reason);
        }
        releaseTracking();
    }

    /**
     * Stops the motor but keeps ownership; callers pair it with releaseTracking when they want to
     * let go.
     */
    private void stopImmediate(IDockDevice device, String reason) {
        if (motorRunning) {
            device.stopPtzWithBarrier();
            SeLogger.info(TAG, "[BLE_LINK] STOP_IMMEDIATE: " + reason);
        }
    }

    private void releaseTracking() {
        // Cleared unconditionally so that a dropped mode switch cannot block later sends.
        modeSwitching = false;
        boolean owns = motorCoordinator.isMode(MotorModeCoordinator.MotorMode.TRACKING);
        // Ownership is released when the motor ran or the coordinator still reports TRACKING,
        // which covers ownership acquired while a mode switch was pending.
        if (motorRunning || owns) {
            SeLogger.info(TAG, "[BLE_LINK] RELEASE_TRACKING: motorRunning=" + motorRunning
                    + ", ownsTracking=" + owns + " → false/IDLE");
            motorRunning = false;
            motorCoordinator.release(MotorModeCoordinator.MotorMode.TRACKING);
        }
    }

    private void runPauseOnDevice(String reason) {
        IDockDevice device = deviceManager.getCurrentDevice();
        // With no device, resetTrackingState runs inline on the calling thread.
        if (device == null) {
            resetTrackingState();
            return;
        }
        device.runOnWorkThread(() -> handlePause(device, reason));
    }

    private void handlePause(IDockDevice device, String reason) {
        // Checked again because every token may have closed before this task ran.
        if (!trackingPaused) {
            return;
        }
        PendingTrack discardedTrack = pendingFrame.getAndSet(null);
        // Removes an already posted consume and clears its flag, so frames after resume can
        // schedule again.
        device.cancelWorkTask(consumeTask);
        consumeScheduled.set(false);
        replacedCounter.set(0L);
        if (discardedTrack != null) {
            SeLogger.info(TAG, "[BLE_LINK][TRACK_PAUSE] discardPendingSeq="
                    + discardedTrack.seq);
        }
        stopTracking(device, "paused: " + reason);
        resetTrackingState();
    }

    public void resetTrackingState() {
        IDockDevice device = deviceManager.getCurrentDevice();
        // Work-thread state is reset on that thread; with no device it runs on the caller.
        // staleFrames and lastBoxHash are left unchanged.
        if (device != null && !device.isOnWorkThread()) {
            device.runOnWorkThread(this::resetTrackingState);
            return;
        }
        trackingState = TrackingState.TRACKING;
        lastOwnerFrameMs = 0L;
        releaseTracking();
        lastFrameMs = 0;
        frameIntervalMs = 0;
        dutyInitialized = false;
        lastDurationMs = 0;
        SeLogger.info(TAG, "[resetTrackingState] Tracking state reset");
    }

    /**
     * Converts a −1..1 command to degrees (|cmd| × maxDeg), returns zero below deadDeg, then
     * divides by cmdMax with the sign restored; for example, tilt cmd 0.35 gives 21°, and 21/360 ≈
     * 0.058.
     */
    private float speedFor(float cmd, int deadDeg, int maxDeg, int cmdMax) {
        if (cmd == 0)
            return 0;
        float sign = Math.signum(cmd);
        float absDeg = Math.abs(cmd) * maxDeg;
        if (absDeg < deadDeg)
            return 0;
        return sign * (absDeg / cmdMax);
    }

    private float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * A null counts as false, so both flags must be exactly true.
     */
    private static boolean bothTrue(Boolean a, Boolean b) {
        return Boolean.TRUE.equals(a) && Boolean.TRUE.equals(b);
    }
}
