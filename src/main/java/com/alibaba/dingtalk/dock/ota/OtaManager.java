/*
 * Runs a firmware update for the dock device that is currently connected, on the main looper. The
 * flow is an update check, which for connection events first asks the device for its version, then
 * a download through the package provider, then a handshake and file transfer through a per-device
 * transfer engine. After install, the code polls the device until the versions it reports match
 * the package or a deadline passes. Progress and outcome are published through observable fields
 * that callers watch. Two counters, autoCheckGeneration for checks and attemptGeneration for
 * upgrade attempts, are captured by asynchronous callbacks, so results that arrive after the
 * counter moves are dropped. Device and connection observers feed device switches and reconnects
 * into the same flow.
 */
package com.alibaba.dingtalk.dock.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import java.util.List;

import unnamed.AutoCheckGuard;
import unnamed.DefaultOtaTransferEngineFactory;
import unnamed.FirmwareFile;
import unnamed.FirmwarePackage;
import unnamed.ObservableValue;
import unnamed.OtaLogger;
import unnamed.OtaProgressTracker;
import unnamed.OtaTransferSession;
import unnamed.PendingFile;
import unnamed.TransferErrors;
import unnamed.UpdateInfo;
import unnamed.VersionUtils;

/**
 * OTA 升级管理器，统一管理检查、传输、校验和恢复流程。
 */
public class OtaManager {

    private static final String TAG = "OtaManager";

    /**
     * Wait before the first version query when the package contains a type 0 file, so the device
     * has time to reboot into the new firmware before it is asked.
     */
    private static final long BLE_REBOOT_INITIAL_DELAY_MS = 15_000L;
    /**
     * Gap between asking the device for a self-check and reading its counters. It is also the
     * delay between verification retries and before the first motor-only query.
     */
    private static final long QUERY_INTERVAL_MS = 2_000L;
    /**
     * Total budget for post-install verification, added to uptimeMillis in verifyDeviceVersion.
     * Once it has passed, continueVersionVerify and requestBleDeviceInfo fail through
     * failVerifyTimeout.
     */
    private static final long BLE_VERSION_TIMEOUT_MS = 120_000L;
    /**
     * Limit for motorVerifyAttempts. With 3, checkMotorVersion retries after the first and second
     * unsuccessful reads and gives up after the third.
     */
    private static final int MOTOR_VERIFY_MAX_RETRIES = 3;
    public final IDockDeviceManager deviceManager;
    /**
     * Bound to the main looper. Version-query results, delayed reads, retries and the handshake
     * timeout are posted here.
     */
    public final Handler mainHandler;
    public final Context context;

    /**
     * Current phase of the upgrade. Observers read it, and isStaleCallback, isVerifyCallbackValid
     * and AutoCheckGuard compare against it to decide whether a late result still applies.
     */
    public final IObservable<OtaState> state = new ObservableValue<>(OtaState.IDLE);

    /**
     * Update offered to the user. It survives FAILED so retryUpgrade can reuse it, and resetToIdle
     * clears it.
     */
    public final IObservable<UpdateInfo> availableUpdate = new ObservableValue<>(null);

    /**
     * Written only through setProgress, with values computed by progressTracker for each phase.
     */
    public final IObservable<Float> progress = new ObservableValue<>(0f);

    /**
     * File index reported by the engine during transfer. clearAttemptState sets it back to 0.
     */
    public final IObservable<Integer> fileIndex = new ObservableValue<>(0);

    /**
     * Set by handleFailed for the FAILED state and cleared by clearAttemptState when a new attempt
     * starts.
     */
    public final IObservable<String> failureReason = new ObservableValue<>(null);

    /**
     * Cancelled by invalidateAutoCheck and before each new firmware-version query, so an earlier
     * check does not overlap a new one.
     */
    public OtaUpdateChecker updateChecker;

    /**
     * Engine built for engineDevice. refreshTransferEngine replaces it when the current device
     * differs, and detachCurrentDevice and abortUpgrade drop it.
     */
    public OtaTransferEngine transferEngine;
    /**
     * Used by refreshTransferEngine to build one engine per device. Replace it before starting an
     * upgrade if a different engine is needed.
     */
    public OtaTransferEngineFactory engineFactory = new DefaultOtaTransferEngineFactory();

    /**
     * 保存当前目标 SN，只接受同一台设备的状态变化
     */
    @Nullable
    public String targetSn;
    /**
     * 保存下载完成的固件包，供断开重连后的版本校验复用
     */
    public FirmwarePackage firmwarePackage;
    /**
     * 电机版本校验已发起的查询次数
     */
    public int motorVerifyAttempts;
    /**
     * 文件已传输完成、正在等待安装结果
     */
    public boolean installReady = false;

    /**
     * Remembers whether a file failed in the current transfer, so a later onAllFilesComplete is
     * ignored. It is reset when a handshake starts, when handshake succeeds and when the device
     * reports its files are already present.
     */
    public final OtaTransferSession transferSession = new OtaTransferSession();

    /**
     * Turns each phase (download, handshake, per-file transfer, install, verification) into an
     * overall progress value.
     */
    public final OtaProgressTracker progressTracker = new OtaProgressTracker();

    /**
     * Counts dismissals per version. handleUpdateAvailable stops showing the dialog for non-forced
     * updates once its threshold is reached.
     */
    public final OtaDismissCounter dismissCounter;

    /**
     * Source of the firmware package. It is cancelled on abort, cancel, failure and reset, and
     * released by cleanupAfterComplete.
     */
    public FirmwarePackageProvider firmwareProvider;

    /**
     * Package being verified after install. findBleTargetVersion and findMotorTargetVersion read
     * the expected versions from it during polling.
     */
    public FirmwarePackage verifyPackage;
    /**
     * Affects only the wording of buildMismatchMessage when no version was read. INSTALL_TIMEOUT
     * produces an install-timeout message instead of a generic one.
     */
    public VersionVerifyReason verifyReason = VersionVerifyReason.INSTALL_SUCCESS;
    /**
     * True when the package has a type 0 file. Verification then tolerates a disconnect and waits
     * for the same SN to reconnect; without it, a disconnect during verification fails the
     * attempt.
     */
    public boolean bleVerifyRequired;
    /**
     * Absolute uptimeMillis value after which verification fails. It is 0 outside verification.
     */
    public long verifyDeadline;
    /**
     * Keeps scheduleVerifyRetry to one queued retry at a time. It is cleared when the retry runs
     * and whenever the attempt is invalidated or cleaned up.
     */
    public boolean retryScheduled;
    /**
     * Set while a self-check result is awaited, so reconnect handling and retries do not send a
     * second query. checkBleDeviceInfo clears it when it reads the result, and detach and
     * invalidation also clear it.
     */
    public boolean bleQueryPending;
    /**
     * Last mismatch text seen during verification. failVerifyTimeout reports it in preference to a
     * generic "no version" message.
     */
    @Nullable
    public String lastMismatch;
    /**
     * 当前升级尝试的代数，用于丢弃过期回调
     */
    public long attemptGeneration;
    /**
     * Bumped to start or invalidate a check, and captured by check callbacks. Example: a check
     * started at 4 returns after a manual check bumped the counter to 5, so isStaleCheckResult
     * drops it.
     */
    public long autoCheckGeneration;


    /**
     * Last device delivered by deviceObserver. Comparing it with deviceManager.getCurrentDevice()
     * rejects events about a device that has since been replaced.
     */
    @Nullable
    public IDockDevice currentDevice;
    /**
     * Device the current transferEngine was built for. refreshTransferEngine compares it with the
     * manager's current device.
     */
    @Nullable
    public IDockDevice engineDevice;
    /**
     * When true, refreshTransferEngine leaves the existing engine untouched.
     */
    public boolean engineLocked;
    /**
     * Set by abortUpgrade from its scope. While it is true, handleFailed does nothing and every
     * generation-guarded callback counts as stale. Declared volatile, so a write becomes visible
     * to other threads.
     */
    public volatile boolean hostExiting = false;
    /**
     * Device whose firmware-version query is still open. It blocks a second auto check on the same
     * device, and invalidateAutoCheck cancels its query.
     */
    @Nullable
    public IDockDevice autoCheckDevice;
    /**
     * Registered in the constructor. It routes every device change into onDeviceChanged.
     */
    public final IObserver<IDockDevice> deviceObserver =
            device -> onDeviceChanged(device);
    /**
     * Routes connection updates into onConnectionStateChanged. notifyConnectionState also calls it
     * directly to replay the current state.
     */
    public final IObserver<ConnectionState> connectionObserver =
            state -> onConnectionStateChanged(state);

    /**
     * Why post-install verification began. It is stored in verifyReason and only changes failure
     * wording.
     */
    public enum VersionVerifyReason {
        INSTALL_SUCCESS,
        DEVICE_REBOOT_AFTER_TRANSFER,
        INSTALL_TIMEOUT
    }


    /**
     * Installs the default checker, network provider and dismiss counter, then subscribes to
     * device and connection changes from the manager. Callers must construct it on a thread where
     * posting to the main looper is acceptable.
     */
    public OtaManager(Context context, IDockDeviceManager deviceManager) {
        this.context = context;
        this.deviceManager = deviceManager;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.updateChecker = new DefaultOtaUpdateChecker();
        this.firmwareProvider = new NetworkFirmwarePackageProvider(context);
        this.dismissCounter = new OtaDismissCounter(context);
        deviceManager.deviceObservable().regist(deviceObserver, true);
        deviceManager.connectionObservable().regist(connectionObserver, false);
        if (deviceManager.connectionObservable().get() == ConnectionState.CONNECTED) {
            // A connection that already existed at construction is replayed on a later main-loop
            // turn, so an already connected device still triggers a check.
            mainHandler.post(this::notifyConnectionState);
        }
    }

    /**
     * Repeated events for the same device, including null to null, are ignored. The old device is
     * detached before the new one is recorded, so any in-flight upgrade for it is failed, reset or
     * moved into verification first.
     */
    public final void onDeviceChanged(@Nullable IDockDevice device) {
        IDockDevice previousDevice = currentDevice;
        if (previousDevice == device) {
            return;
        }
        if (previousDevice != null) {
            detachCurrentDevice(previousDevice);
        }
        currentDevice = device;
        if (device != null) {
            attachCurrentDevice(device);
        }
    }

    /**
     * Only CONNECTED is acted on here. Loss of a device reaches the upgrade through
     * onDeviceChanged and detachCurrentDevice instead.
     */
    public final void onConnectionStateChanged(ConnectionState connectionState) {
        if (connectionState != ConnectionState.CONNECTED) {
            return;
        }
        IDockDevice connectedDevice = currentDevice;
        // A connection event for a device the manager no longer reports as current is logged and
        // dropped.
        if (connectedDevice == null
                || deviceManager.getCurrentDevice() != connectedDevice) {
            OtaLogger.log(TAG, "[connectionObserver] ignore stale state=" + connectionState);
            return;
        }
        onCurrentDeviceConnected(connectedDevice);
    }

    /**
     * Decides what a connection means for the current state. During BLE verification, the same SN
     * resumes polling and a different SN restarts a fresh check. In any active state nothing
     * happens. Otherwise a new auto check starts.
     */
    public final void onCurrentDeviceConnected(IDockDevice device) {
        OtaState currentState = state.get();
        if (currentState == OtaState.VERIFYING_VERSION && bleVerifyRequired) {
            if (matchesTargetSn(device)) {
                OtaLogger.log(TAG, "[onCurrentDeviceConnected] resume final version verify, targetSn=" + targetSn);
                continueVersionVerify(attemptGeneration);
            } else {
                OtaLogger.log(TAG, "[onCurrentDeviceConnected] different device during final verify, expectedSn=" + targetSn
                        + ", actualSn=" + resolveDeviceSn(device));
                restartCheckFromConnectedDevice("different device during final verify");
            }
            return;
        }
        if (isActiveState(currentState)) {
            OtaLogger.log(TAG, "[onCurrentDeviceConnected] ignore duplicate connected, state=" + currentState);
            return;
        }
        restartCheckFromConnectedDevice("device connected");
    }

    /**
     * Result gate for firmware-version queries. The generation must be unchanged, the host must
     * not be exiting, and the same device must still be current and connected.
     */
    public final boolean isCurrentDeviceCheck(long generation, IDockDevice device) {
        return generation == autoCheckGeneration
                && !hostExiting
                && deviceManager.getCurrentDevice() == device
                && deviceManager.connectionObservable().get() == ConnectionState.CONNECTED;
    }

    /**
     * States in which an upgrade is under way. A connection event in any other state starts a
     * fresh check instead of being ignored.
     */
    public final boolean isActiveState(@Nullable OtaState checkedState) {
        return checkedState == OtaState.DOWNLOADING
                || checkedState == OtaState.PARSING
                || checkedState == OtaState.VERIFYING
                || checkedState == OtaState.HANDSHAKING
                || checkedState == OtaState.TRANSFERRING
                || checkedState == OtaState.INSTALLING
                || checkedState == OtaState.VERIFYING_VERSION;
    }

    /**
     * Order matters. Invalidating the auto check first stops a pending version result from
     * starting a check. handleDeviceDisconnected then decides the upgrade outcome while the engine
     * still exists, and only afterwards is the engine cancelled, released and unbound.
     */
    public final void detachCurrentDevice(IDockDevice device) {
        OtaLogger.log(TAG, "[detachCurrentDevice] connectionAddress=" + device.getConnectionAddress()
                + ", state=" + state.get());
        invalidateAutoCheck("current device changed");
        // Cleared so that a query sent to the old device does not block the next
        // requestBleDeviceInfo after reconnect.
        bleQueryPending = false;
        handleDeviceDisconnected();
        if (transferEngine != null) {
            transferEngine.cancel();
            transferEngine.release();
            transferEngine = null;
        }
        engineDevice = null;
        engineLocked = false;
    }

    public final void attachCurrentDevice(IDockDevice device) {
        // 新设备接入只记录日志
        OtaLogger.log(TAG, "[attachCurrentDevice] connectionAddress="
                + device.getConnectionAddress());
    }

    /**
     * Makes sure transferEngine belongs to the manager's current device. It builds a new engine
     * when there is none or it was built for another device, assigns it, and only then releases
     * the old one. It does nothing when engineLocked is set or no device is current.
     */
    public final void refreshTransferEngine(String reason) {
        if (engineLocked) {
            return;
        }
        IDockDevice device = deviceManager.getCurrentDevice();
        if (device == null) {
            return;
        }
        if (transferEngine == null || engineDevice != device) {
            IDockDevice oldDevice = engineDevice;
            boolean deviceChanged = oldDevice != null && oldDevice != device;
            OtaTransferEngine oldEngine = transferEngine;
            transferEngine = engineFactory.create(device);
            engineDevice = device;
            OtaLogger.log(TAG, "[refreshTransferEngine] reason=" + reason
                    + ", deviceChanged=" + deviceChanged);
            if (oldEngine != null) {
                oldEngine.release();
            }
        }
    }

    /**
     * Replays the present connection state through connectionObserver, but only while the recorded
     * device is still the manager's current device.
     */
    public final void notifyConnectionState() {
        IDockDevice device = currentDevice;
        if (device == null || device != deviceManager.getCurrentDevice()) {
            return;
        }
        connectionObserver.onChange(
                deviceManager.connectionObservable().get()
        );
    }

    /**
     * Entry point for every check. AutoCheckGuard may reject a check in the current state.
     * DEVICE_CONNECTED asks the device for its version first. Other triggers cancel any running
     * auto check, so its result is dropped, then check with the cached version.
     */
    public void checkUpdate(OtaTrigger trigger, @Nullable CheckUpdateCallback callback) {
        OtaState currentState = state.get();
        if (AutoCheckGuard.blocksAutoCheck(trigger, currentState)) {
            OtaLogger.log(TAG, "[checkUpdate] ignore auto check during active OTA, state="
                    + currentState);
            return;
        }
        OtaLogger.log(TAG, "[checkUpdate] trigger=" + trigger + ", state=" + currentState);
        if (trigger == OtaTrigger.DEVICE_CONNECTED) {
            if (hostExiting) {
                OtaLogger.log(TAG, "[checkUpdate] ignore auto check while host is exiting");
                return;
            }
            queryFirmwareVersionThenCheck(callback);
            return;
        }
        // 手动查询生效时旧自动查询不再回调
        invalidateAutoCheck("superseded by non-auto check");
        performCheckUpdate(trigger, callback);
    }

    /**
     * Fetches a fresh firmware version before checking. Each result is posted to the main looper
     * and validated with isCurrentDeviceCheck against the generation captured here. A second
     * request for the same device while one is open is ignored.
     */
    public final void queryFirmwareVersionThenCheck(@Nullable CheckUpdateCallback callback) {
        IDockDevice device = deviceManager.getCurrentDevice();
        if (device == null
                || deviceManager.connectionObservable().get() != ConnectionState.CONNECTED) {
            OtaLogger.log(TAG, "[queryFirmwareVersionThenCheck] connected device unavailable");
            handleCheckFailed("设备未连接", OtaTrigger.DEVICE_CONNECTED, callback);
            return;
        }
        if (autoCheckDevice == device) {
            OtaLogger.log(TAG, "[queryFirmwareVersionThenCheck] auto check already running");
            return;
        }

        updateChecker.cancel();
        // The pre-increment makes every earlier query or check result stale. Example: the counter
        // goes from 7 to 8, and a late result carrying 7 fails isCurrentDeviceCheck.
        long generation = ++autoCheckGeneration;
        autoCheckDevice = device;
        OtaLogger.log(TAG, "[queryFirmwareVersionThenCheck] request firmware version, connectionAddress="
                + device.getConnectionAddress());
        device.queryFirmwareVersion(new IDockDevice.FirmwareVersionCallback() {
            @Override
            public void onSuccess(String firmwareVersion) {
                // The SN is read when the result arrives and carried with the posted task, so the
                // check uses the identity reported alongside this version.
                String deviceSn = device.deviceSn.get();
                mainHandler.post(() -> handleSuccess(generation, device, firmwareVersion, callback, deviceSn));
            }

            @Override
            public void onFailed(int status) {
                mainHandler.post(() -> handleRequestFailed(generation, device, status, callback));
            }

            @Override
            public void onTimeout() {
                mainHandler.post(() -> handleTimeout(generation, device, callback));
            }

            private void handleSuccess(long requestGeneration, IDockDevice requestDevice,
                                       String firmwareVersion,
                                       @Nullable CheckUpdateCallback requestCallback,
                                       String deviceSn) {
                // On success autoCheckDevice stays set. It is cleared only when the update check
                // returns, so a reconnect during the check does not start a duplicate.
                if (!isCurrentDeviceCheck(requestGeneration, requestDevice)) {
                    OtaLogger.log(TAG, "[queryFirmwareVersionThenCheck] ignore stale success");
                    return;
                }
                OtaLogger.log(TAG, "[queryFirmwareVersionThenCheck] firmware version received, version="
                        + firmwareVersion + ", connectionAddress=" + requestDevice.getConnectionAddress());
                startUpdateCheck(OtaTrigger.DEVICE_CONNECTED, requestCallback, requestDevice,
                        firmwareVersion, deviceSn);
            }

            private void handleRequestFailed(long requestGeneration, IDockDevice requestDevice,
                                             int status,
                                             @Nullable CheckUpdateCallback requestCallback) {
                if (!isCurrentDeviceCheck(requestGeneration, requestDevice)) {
                    return;
                }
                // Clearing the in-flight marker lets the next connection event try again.
                clearAutoCheck(requestGeneration, requestDevice);
                OtaLogger.log(TAG, "[queryFirmwareVersionThenCheck] request failed, status=0x"
                        + Integer.toHexString(status));
                handleCheckFailed("未获取到设备固件版本", OtaTrigger.DEVICE_CONNECTED, requestCallback);
            }

            private void handleTimeout(long requestGeneration, IDockDevice requestDevice,
                                       @Nullable CheckUpdateCallback requestCallback) {
                if (!isCurrentDeviceCheck(requestGeneration, requestDevice)) {
                    return;
                }
                clearAutoCheck(requestGeneration, requestDevice);
                OtaLogger.log(TAG, "[queryFirmwareVersionThenCheck] request timeout");
                handleCheckFailed("未获取到设备固件版本", OtaTrigger.DEVICE_CONNECTED, requestCallback);
            }
        });
    }

    /**
     * Manual and other non-auto path. It uses the version and SN the device already has,
     * substituting "" for null, instead of querying the device.
     */
    public final void performCheckUpdate(OtaTrigger trigger, @Nullable CheckUpdateCallback callback) {
        IDockDevice device = deviceManager.getCurrentDevice();
        if (device == null) {
            OtaLogger.log(TAG, "[performCheckUpdate] no connected device");
            handleCheckFailed("设备未连接", trigger, callback);
            return;
        }
        startUpdateCheck(trigger, callback, device,
                device.firmwareVersion.get() != null ? device.firmwareVersion.get() : "",
                device.deviceSn.get() != null ? device.deviceSn.get() : "");
    }

    /**
     * Captures autoCheckGeneration without incrementing it. Both callers have already moved the
     * counter, through the query or through invalidateAutoCheck, so any later invalidation makes
     * these results stale.
     */
    public final void startUpdateCheck(OtaTrigger trigger,
                                       @Nullable CheckUpdateCallback callback,
                                       @Nullable IDockDevice device,
                                       String deviceVersion,
                                       String deviceSn) {
        long generation = autoCheckGeneration;
        OtaLogger.log(TAG, "[performCheckUpdate] start check, deviceVersion=" + deviceVersion
                + ", deviceSn=" + deviceSn
                + ", checker=" + updateChecker.getClass().getSimpleName());
        updateChecker.check(deviceVersion, deviceSn, new OtaUpdateChecker.CheckCallback() {
            @Override
            public void onUpdateAvailable(UpdateInfo updateInfo) {
                // Three steps in order: drop results from an old generation or device, release the
                // in-flight marker, then recheck the state, because an upgrade may have started
                // while the check was running.
                if (isStaleCheckResult(trigger, "onUpdateAvailable", generation, device)) {
                    return;
                }
                clearAutoCheck(generation, device);
                if (isStaleAutoCheck(trigger, "onUpdateAvailable")) {
                    return;
                }
                OtaLogger.log(TAG, "[onUpdateAvailable] targetVersion="
                        + updateInfo.getVersion() + ", force=" + updateInfo.isForce());
                handleUpdateAvailable(updateInfo, trigger, callback);
            }

            @Override
            public void onNoUpdate() {
                if (isStaleCheckResult(trigger, "onNoUpdate", generation, device)) {
                    return;
                }
                clearAutoCheck(generation, device);
                if (isStaleAutoCheck(trigger, "onNoUpdate")) {
                    return;
                }
                OtaLogger.log(TAG, "[onNoUpdate]");
                // A no-update result also moves the state to IDLE, which ends a dialog that may be
                // showing.
                transitionTo(OtaState.IDLE);
                if (callback != null) {
                    callback.onNoUpdate();
                }
            }

            @Override
            public void onError(String message) {
                if (isStaleCheckResult(trigger, "onError", generation, device)) {
                    return;
                }
                // Unlike the other outcomes, errors are not filtered by the current state. They
                // only reach the callback and never change state.
                clearAutoCheck(generation, device);
                OtaLogger.log(TAG, "[onError] " + message);
                handleCheckFailed(message, trigger, callback);
            }
        });
    }

    /**
     * Every trigger is stale after a generation change or during host exit. DEVICE_CONNECTED
     * results are also stale if the device changed or disconnected.
     */
    public final boolean isStaleCheckResult(OtaTrigger trigger, String reason, long generation,
                                            @Nullable IDockDevice device) {
        boolean stale = generation != autoCheckGeneration || hostExiting;
        if (trigger == OtaTrigger.DEVICE_CONNECTED) {
            stale = stale
                    || deviceManager.getCurrentDevice() != device
                    || deviceManager.connectionObservable().get() != ConnectionState.CONNECTED;
        }
        if (stale) {
            OtaLogger.log(TAG, "[" + reason + "] ignore stale check result, trigger="
                    + trigger + ", staleGeneration=" + (generation != autoCheckGeneration)
                    + ", hostExiting=" + hostExiting);
        }
        return stale;
    }

    /**
     * Applies AutoCheckGuard again with the state at result time, so an auto check that finishes
     * during an active upgrade does not show a dialog.
     */
    public final boolean isStaleAutoCheck(OtaTrigger trigger, String reason) {
        OtaState currentState = state.get();
        boolean stale = AutoCheckGuard.blocksAutoCheck(trigger, currentState);
        if (stale) {
            OtaLogger.log(TAG, "[" + reason + "] ignore stale auto-check result, state="
                    + currentState);
        }
        return stale;
    }

    /**
     * Clears the marker only if it still belongs to this generation and device, so a newer query's
     * marker is not erased.
     */
    public final void clearAutoCheck(long generation, @Nullable IDockDevice device) {
        if (generation == autoCheckGeneration && autoCheckDevice == device) {
            autoCheckDevice = null;
        }
    }

    public void abortCurrentUpgrade() {
        abortUpgrade(OtaAbortScope.CURRENT_UPGRADE);
    }

    /**
     * Used when the host is going away. Afterwards failures and late callbacks are ignored until
     * confirmUpgrade, retryUpgrade or resetHostExiting clears the flag.
     */
    public void abortOnHostExit() {
        abortUpgrade(OtaAbortScope.HOST_EXIT);
    }

    /**
     * 中止当前升级并回到空闲状态，HOST_EXIT 时同时标记宿主正在退出。
     */
    public final void abortUpgrade(OtaAbortScope scope) {
        OtaLogger.log(TAG, "[abortUpgrade] scope=" + scope + ", currentState=" + state.get());
        // Set first so that resetToIdle below and any callbacks still arriving already see the new
        // exit state.
        hostExiting = scope.isHostExiting();

        // 1. 废弃正在进行的自动检查
        invalidateAutoCheck("abort upgrade, scope=" + scope);

        // 2. 取出 transferEngine 引用，主线程立即置空（防止后续回调再访问）
        OtaTransferEngine engineToCancel = transferEngine;
        // The engine is detached before resetToIdle, so invalidateOtaAttempt inside it cannot
        // cancel this engine on the main thread. Cancelling is left to the worker below.
        transferEngine = null;
        engineDevice = null;
        engineLocked = false;

        // 3. 取消固件获取并回到空闲状态
        if (firmwareProvider != null) {
            firmwareProvider.cancel();
        }
        // resetToIdle bumps attemptGeneration, which makes every queued download, transfer and
        // verification callback stale.
        resetToIdle();

        // 4. 在子线程中取消传输引擎，避免阻塞主线程
        if (engineToCancel != null) {
            // Release runs after cancel even when cancel throws an Exception, because
            // cancelEngineSafely catches it.
            new Thread(() -> {
                cancelEngineSafely(engineToCancel);
                engineToCancel.release();
            }, "OtaAbortCancelThread").start();
        }
    }

    /**
     * Bumps the check generation, so every outstanding check result is dropped. It also cancels
     * the version query on the device that had one, and the checker. It is safe to call when
     * nothing is running.
     */
    public final void invalidateAutoCheck(String reason) {
        IDockDevice device = autoCheckDevice;
        autoCheckGeneration++;
        autoCheckDevice = null;
        OtaLogger.log(TAG, "[invalidateAutoCheck] " + reason);
        if (device != null) {
            device.cancelFirmwareVersionQuery();
        }
        updateChecker.cancel();
    }

    /** 安全取消引擎，内部处理可能的异常，不向外传播 */
    public static void cancelEngineSafely(OtaTransferEngine engine) {
        try {
            engine.cancel();
        } catch (Exception e) {
            OtaLogger.log(TAG, "[abortUpgrade] cancel transfer engine failed: " + e.getMessage());
        }
    }

    /**
     * Check failures only log and notify the callback. The state is left unchanged.
     */
    public final void handleCheckFailed(String message, OtaTrigger trigger, @Nullable CheckUpdateCallback callback) {
        OtaLogger.log(TAG, "[handleCheckFailed] " + message + ", trigger=" + trigger);
        if (callback != null) {
            callback.onError(message);
        }
    }

    /**
     * Confirms whatever update is stored in availableUpdate. It does nothing when none is stored.
     */
    public void confirmPendingUpgrade() {
        UpdateInfo pendingUpdate = availableUpdate.get();
        if (pendingUpdate == null) {
            OtaLogger.log(TAG, "[confirmUpgrade] no update info");
            return;
        }
        confirmUpgrade(pendingUpdate);
    }

    /**
     * Accepted only from IDLE or DIALOG_SHOWING. It clears the exit flag and pins the device SN.
     * beginOtaAttempt then starts a new generation and clears per-attempt data before the update
     * is stored and the download begins.
     */
    public void confirmUpgrade(UpdateInfo updateInfo) {
        OtaLogger.log(TAG, "[confirmUpgrade] currentState=" + state.get()
                + ", targetVersion=" + updateInfo.getVersion());
        OtaState currentState = state.get();
        if (currentState != OtaState.IDLE && currentState != OtaState.DIALOG_SHOWING) {
            OtaLogger.log(TAG, "[confirmUpgrade] ignored, state=" + currentState);
            return;
        }
        hostExiting = false;
        // The pinned SN is checked again before handshake and on reconnect during verification. A
        // device without a resolvable SN fails here before anything is downloaded.
        targetSn = resolveDeviceSn(deviceManager.getCurrentDevice());
        if (targetSn == null) {
            OtaLogger.log(TAG, "[confirmUpgrade] verified device SN unavailable");
            handleFailed("未获取到设备身份，无法开始升级");
            return;
        }
        OtaLogger.log(TAG, "[confirmUpgrade] targetSn=" + targetSn);
        beginOtaAttempt("confirm upgrade");
        availableUpdate.set(updateInfo);
        transitionTo(OtaState.DOWNLOADING);
        startDownload();
    }

    /**
     * Valid only from FAILED with a stored update and a connected device that has an SN. The same
     * SN, or no pinned SN, starts a new attempt that downloads again. A different SN resets to
     * IDLE and runs a fresh check for that device.
     */
    public void retryUpgrade() {
        if (state.get() == OtaState.FAILED && availableUpdate.get() != null) {
            OtaLogger.log(TAG, "[retryUpgrade]");
            hostExiting = false;
            IDockDevice device = deviceManager.getCurrentDevice();
            String sn = resolveDeviceSn(device);
            if (device == null
                    || deviceManager.connectionObservable().get() != ConnectionState.CONNECTED
                    || sn == null) {
                OtaLogger.log(TAG, "[retryUpgrade] connected verified device unavailable");
                return;
            }
            if (targetSn != null && !targetSn.equals(sn)) {
                restartCheckFromConnectedDevice("retry on different device");
                return;
            }
            targetSn = sn;
            beginOtaAttempt("retry upgrade");
            transitionTo(OtaState.DOWNLOADING);
            startDownload();
        } else {
            OtaLogger.log(TAG, "[retryUpgrade] ignored, state=" + state.get());
        }
    }

    /**
     * Only download, parse, handshake and transfer can be cancelled. CANCELLED is published and
     * then immediately replaced by IDLE through resetToIdle, so observers see both states.
     */
    public void cancelUpgrade() {
        OtaLogger.log(TAG, "[cancelUpgrade] currentState=" + state.get());
        OtaState currentState = state.get();
        switch (currentState) {
            case DOWNLOADING:
            case PARSING:
                firmwareProvider.cancel();
                transitionTo(OtaState.CANCELLED);
                resetToIdle();
                break;
            case HANDSHAKING:
            case TRANSFERRING:
                if (transferEngine != null) {
                    transferEngine.cancel();
                }
                transitionTo(OtaState.CANCELLED);
                resetToIdle();
                break;
            default:
                OtaLogger.log(TAG, "[cancelUpgrade] ignored in state=" + currentState);
                break;
        }
    }

    /**
     * Only the state changes. Attempt data and the generation stay, but callbacks that require
     * active states become stale because IDLE is not among their allowed states.
     */
    public void exitUpgrade() {
        OtaLogger.log(TAG, "[exitUpgrade]");
        transitionTo(OtaState.IDLE);
    }

    public void dismissFailedUpgrade() {
        if (state.get() == OtaState.FAILED) {
            OtaLogger.log(TAG, "[dismissFailedUpgrade]");
            resetToIdle();
        }
    }

    public void dismissSuccessfulUpgrade() {
        if (state.get() == OtaState.SUCCESS) {
            OtaLogger.log(TAG, "[dismissSuccessfulUpgrade]");
            resetToIdle();
        }
    }

    /**
     * Records the dismissal for this version before going idle. availableUpdate is left in place.
     */
    public void dismissUpgrade(UpdateInfo updateInfo) {
        OtaLogger.log(TAG, "[dismissUpgrade] version=" + updateInfo.getVersion());
        dismissCounter.recordDismiss(updateInfo.getVersion());
        transitionTo(OtaState.IDLE);
    }

    /**
     * Provider callbacks capture the attempt generation from this point and are honoured only in
     * DOWNLOADING or PARSING. A retry therefore ignores a provider left over from a failed
     * attempt.
     */
    public final void startDownload() {
        UpdateInfo updateInfo = availableUpdate.get();
        if (updateInfo == null) {
            OtaLogger.log(TAG, "[performDownload] no update info");
            handleFailed("更新信息缺失");
            return;
        }
        // 绑定当前 session，旧 Provider 回调不能影响重试后的会话
        long attempt = attemptGeneration;
        firmwareProvider.provide(updateInfo, new FirmwarePackageProvider.ProvideCallback() {
            @Override
            public void onProgress(float progress) {
                if (isStaleCallback("provide.onProgress", attempt,
                        OtaState.DOWNLOADING, OtaState.PARSING)) {
                    return;
                }
                setProgress(progressTracker.downloadProgress(progress));
                // A report of 1.0 or more moves DOWNLOADING to PARSING once. Later reports do not
                // repeat the transition because the state has already changed.
                if (progress >= 1.0f && state.get() == OtaState.DOWNLOADING) {
                    transitionTo(OtaState.PARSING);
                }
            }

            @Override
            public void onComplete(FirmwarePackage firmwarePkg) {
                if (isStaleCallback("provide.onComplete", attempt,
                        OtaState.DOWNLOADING, OtaState.PARSING)) {
                    return;
                }
                OtaLogger.log(TAG, "[provide.onComplete] fileCount=" + firmwarePkg.getFileCount());
                // Kept so that a disconnect during INSTALLING can still start verification against
                // this package.
                firmwarePackage = firmwarePkg;
                setProgress(progressTracker.downloadCompleteProgress());
                performVerify(firmwarePkg);
            }

            @Override
            public void onError(String message) {
                if (isStaleCallback("provide.onError", attempt,
                        OtaState.DOWNLOADING, OtaState.PARSING)) {
                    return;
                }
                OtaLogger.log(TAG, "[provide.onError] " + message);
                handleFailed("获取固件包失败: " + message);
            }
        });
    }

    /**
     * One motor query. It validates the attempt, requires the verified device to still be current
     * and connected, counts the attempt, and snapshots the motor counter before asking for a
     * self-check. The read happens 2000 ms later. A SecurityException is only logged; the read
     * still happens and then counts as no response.
     */
    public final void startMotorVerifyAttempt(long generation) {
        if (!isVerifyCallbackValid(generation)) {
            return;
        }
        IDockDevice device = deviceManager.getCurrentDevice();
        if (!isCurrentEngineDevice(device)
                || deviceManager.connectionObservable().get() != ConnectionState.CONNECTED) {
            handleFailed("电机固件升级后设备连接断开");
            return;
        }
        motorVerifyAttempts++;
        // Baseline for freshness. A larger counter at read time means the device sent a new motor
        // report after this request.
        long lastUpdate = device.motorAppUpdateCount.get();
        try {
            device.runSelfCheck();
        } catch (SecurityException e) {
            OtaLogger.log(TAG, "[startMotorVersionVerifyAttempt] query failed: " + e.getMessage());
        }
        mainHandler.postDelayed(() -> onMotorVerifyDelayed(generation, device, lastUpdate), QUERY_INTERVAL_MS);
    }

    private void onMotorVerifyDelayed(long generation, IDockDevice device, long lastUpdate) {
        checkMotorVersion(generation, device, lastUpdate);
    }

    /**
     * Decides in this order: success on a fresh matching report; otherwise another query while
     * attempts < 3; otherwise fail with the mismatch text or a no-response message. Example: reads
     * 1 and 2 mismatch and trigger retries, and read 3 fails with the mismatch.
     */
    public final void checkMotorVersion(long generation, IDockDevice device, long lastUpdate) {
        if (!isVerifyCallbackValid(generation)) {
            return;
        }
        boolean hasResponse = deviceManager.getCurrentDevice() == device
                && isCurrentEngineDevice(device)
                && device.motorAppUpdateCount.get() > lastUpdate;
        String mismatch = hasResponse ? computeVersionMismatch(device) : null;
        if (hasResponse && mismatch == null) {
            markVerifySuccess();
        } else if (motorVerifyAttempts < MOTOR_VERIFY_MAX_RETRIES) {
            mainHandler.post(() -> retryMotorVerifyDelayed(generation));
        } else if (hasResponse && mismatch != null) {
            handleFailed(mismatch);
        } else {
            handleFailed("未获取电机升级后的版本信息");
        }
    }

    private void retryMotorVerifyDelayed(long generation) {
        startMotorVerifyAttempt(generation);
    }

    /**
     * Checks only that the package is non-null and non-empty before going straight to the
     * handshake.
     */
    public final void performVerify(FirmwarePackage firmwarePkg) {
        if (firmwarePkg == null || firmwarePkg.isEmpty()) {
            OtaLogger.log(TAG, "[performVerify] empty firmware package");
            handleFailed("固件包为空，无可校验的固件文件");
            return;
        }
        OtaLogger.log(TAG, "[performVerify] skip local verify, proceed to handshake");
        performHandshake(firmwarePkg);
    }

    /**
     * Requires a connected device whose SN matches targetSn and an engine for that device. It then
     * enters HANDSHAKING and starts the transfer with callbacks tied to the current attempt. Each
     * callback accepts only the states it expects, and a 31000 ms handshake timeout is armed with
     * the same attempt.
     */
    public final void performHandshake(FirmwarePackage firmwarePkg) {
        IDockDevice device = deviceManager.getCurrentDevice();
        if (device == null
                || deviceManager.connectionObservable().get() != ConnectionState.CONNECTED) {
            handleFailed("设备连接已断开，本次升级已终止");
            return;
        }
        if (!matchesTargetSn(device)) {
            OtaLogger.log(TAG, "[performHandshake] connected device does not match targetSn=" + targetSn);
            handleFailed("设备连接已变化，本次升级已终止");
            return;
        }
        refreshTransferEngine("before handshake");
        if (transferEngine == null) {
            OtaLogger.log(TAG, "[performHandshake] no transfer engine set");
            handleFailed("传输引擎未初始化");
            return;
        }

        setProgress(progressTracker.handshakeProgress());
        transitionTo(OtaState.HANDSHAKING);
        // Reset before start, so a file failure from an earlier attempt cannot suppress this
        // attempt's onAllFilesComplete.
        transferSession.reset();
        long attempt = attemptGeneration;

        transferEngine.start(firmwarePkg, new OtaTransferCallback() {
            @Override
            public void onFileProgress(String fileId, float progress, int updateFileIndex) {
                if (isStaleCallback("onFileProgress", attempt, OtaState.TRANSFERRING)) {
                    return;
                }
                setProgress(progressTracker.fileProgress(fileId, progress));
                fileIndex.set(updateFileIndex);
            }

            @Override
            public void onFileComplete(String fileId) {
                if (isStaleCallback("onFileComplete", attempt, OtaState.TRANSFERRING)) {
                    return;
                }
                OtaLogger.log(TAG, "[onFileComplete] fileId=" + fileId);
                setProgress(progressTracker.fileCompleteProgress(fileId));
            }

            @Override
            public void onFileFailed(String fileId, String error) {
                if (isStaleCallback("onFileFailed", attempt, OtaState.TRANSFERRING)) {
                    return;
                }
                OtaLogger.log(TAG, "[onFileFailed] fileId=" + fileId + ", error=" + error);
                // Marked so that an onAllFilesComplete arriving after this failure is ignored.
                transferSession.markFileFailed();
                installReady = false;
                handleFailed(TransferErrors.formatFileFailure(fileId, error));
            }

            @Override
            public void onAllFilesComplete() {
                if (isStaleCallback("onAllFilesComplete", attempt, OtaState.TRANSFERRING)) {
                    return;
                }
                if (!transferSession.isAllFilesOk()) {
                    OtaLogger.log(TAG, "[onAllFilesComplete] ignored because a file failed in current attempt");
                    return;
                }
                OtaLogger.log(TAG, "[onAllFilesComplete]");
                // Means the files are on the device. A disconnect during INSTALLING then starts
                // version verification instead of failing, because the device is expected to
                // reboot.
                installReady = true;
                setProgress(progressTracker.installingProgress(firmwarePkg.getFiles()));
                transitionTo(OtaState.INSTALLING);
            }

            @Override
            public void onInstallSuccess() {
                if (isStaleCallback("onInstallSuccess", attempt, OtaState.INSTALLING)) {
                    return;
                }
                OtaLogger.log(TAG, "[onInstallSuccess] verifying device version before marking success");
                verifyDeviceVersion(firmwarePkg, VersionVerifyReason.INSTALL_SUCCESS);
            }

            @Override
            public void onInstallFailed() {
                OtaLogger.log(TAG, "[onInstallFailed]");
                if (isStaleCallback("onInstallFailed", attempt, OtaState.INSTALLING)) {
                    return;
                }
                handleFailed("设备安装固件失败");
            }

            @Override
            public void onDisconnected() {
                // 仅记录连接断开事件，当前设备变化统一交给 deviceObservable 处理
                OtaLogger.log(TAG, "[onDisconnected] bluetooth disconnected during transfer");
                // The disconnect is only logged. The outcome comes from the device observer
                // through detachCurrentDevice and handleDeviceDisconnected.
                if (isStaleCallback("onDisconnected", attempt,
                        OtaState.HANDSHAKING, OtaState.TRANSFERRING, OtaState.INSTALLING)) {
                    return;
                }
                OtaLogger.log(TAG, "[onDisconnected] wait for current device event");
            }

            @Override
            public void onError(String message) {
                OtaLogger.log(TAG, "[onError] " + message);
                if (isStaleCallback("onError", attempt,
                        OtaState.HANDSHAKING, OtaState.TRANSFERRING, OtaState.INSTALLING)) {
                    return;
                }
                // After a completed transfer, an install-result timeout, recognised by its message
                // text, leads to checking the device's version instead of failing. Any other error
                // fails the attempt.
                if (state.get() == OtaState.INSTALLING
                        && installReady
                        && message != null
                        && message.contains("Install result timeout")) {
                    verifyDeviceVersion(firmwarePkg, VersionVerifyReason.INSTALL_TIMEOUT);
                } else {
                    handleFailed(message);
                }
            }

            @Override
            public void onHandshakeRejected(int errorCode) {
                if (isStaleCallback("onHandshakeRejected", attempt, OtaState.HANDSHAKING)) {
                    return;
                }
                OtaLogger.log(TAG, "[onHandshakeRejected] errorCode=" + errorCode);
                handleFailed("设备拒绝 OTA 握手，错误码: " + errorCode);
            }

            // The device already holds the files, so transfer is skipped and the flow goes
            // straight to INSTALLING with installReady set.
            @Override
            public void onFilesAlreadyReady() {
                if (isStaleCallback("onFilesAlreadyReady", attempt, OtaState.HANDSHAKING)) {
                    return;
                }
                OtaLogger.log(TAG, "[onFilesAlreadyReady] skip transfer, wait for install");
                transferSession.reset();
                installReady = true;
                setProgress(progressTracker.installingProgress(firmwarePkg.getFiles()));
                transitionTo(OtaState.INSTALLING);
            }

            @Override
            public void onHandshakeSuccess(List<PendingFile> pendingFiles) {
                if (isStaleCallback("onHandshakeSuccess", attempt, OtaState.HANDSHAKING)) {
                    return;
                }
                OtaLogger.log(TAG, "[onHandshakeSuccess] pendingFiles count=" + pendingFiles.size());
                // Cleared because transfer has not happened yet; a disconnect before completion
                // must fail the attempt.
                installReady = false;
                transferSession.reset();
                setProgress(progressTracker.handshakeSuccessProgress(firmwarePkg.getFiles(), pendingFiles));
                transitionTo(OtaState.TRANSFERRING);
            }
        });

        // The timeout always fires, but it only acts if the same attempt is still in HANDSHAKING.
        // Any handshake outcome moves the state and makes it stale.
        mainHandler.postDelayed(() -> onHandshakeTimeout(attempt), 31000L);
    }

    /**
     * Cancels the engine before failing. handleFailed then invalidates the attempt so later engine
     * callbacks are ignored.
     */
    private void onHandshakeTimeout(long generation) {
        if (isStaleCallback("handshakeTimeout", generation, OtaState.HANDSHAKING)) {
            return;
        }
        OtaLogger.log(TAG, "[performHandshake] timeout before handshake completes");
        if (transferEngine != null) {
            transferEngine.cancel();
        }
        handleFailed("设备升级准备超时");
    }

    /**
     * Starts post-install verification after install success, install timeout or reboot
     * disconnect. It is ignored when verification or a final state is already active. It resets
     * polling state and sets the deadline, fails when motor files disagree, and succeeds at once
     * when the package names no version. Otherwise it waits 15000 ms before a BLE query, or 2000
     * ms before a motor-only query.
     */
    public final void verifyDeviceVersion(FirmwarePackage firmwarePkg, VersionVerifyReason reason) {
        OtaState currentState = state.get();
        if (currentState == OtaState.VERIFYING_VERSION
                || currentState == OtaState.SUCCESS
                || currentState == OtaState.FAILED
                || currentState == OtaState.CANCELLED) {
            OtaLogger.log(TAG, "[verifyDeviceVersion] ignored, state=" + currentState
                    + ", reason=" + reason);
            return;
        }
        verifyReason = reason;
        verifyPackage = firmwarePkg;
        bleVerifyRequired = hasBleFile(firmwarePkg);
        motorVerifyAttempts = 0;
        bleQueryPending = false;
        long generation = attemptGeneration;
        verifyDeadline = SystemClock.uptimeMillis() + BLE_VERSION_TIMEOUT_MS;
        retryScheduled = false;
        lastMismatch = null;
        OtaLogger.log(TAG, "[verifyDeviceVersion] long-running verification, totalTimeoutMs="
                + BLE_VERSION_TIMEOUT_MS);
        // Example: a type 1 file at one version and a type 2 file at another make
        // findMotorTargetVersion return null, so the expected motor version cannot be determined.
        if (hasMotorFile(firmwarePkg) && findMotorTargetVersion(firmwarePkg) == null) {
            handleFailed("电机固件目标版本不一致，无法校验");
            return;
        }
        // findBleTargetVersion falls back to the first file, so this path is taken when the
        // package has no files or the selected versions are null.
        if (findBleTargetVersion(firmwarePkg) == null && findMotorTargetVersion(firmwarePkg) == null) {
            OtaLogger.log(TAG, "[verifyDeviceVersion] no expected version in package, skip check, mark success");
            setProgress(progressTracker.verifySuccessProgress());
            transitionTo(OtaState.SUCCESS);
            cleanupAfterComplete();
            return;
        }
        OtaLogger.log(TAG, "[verifyDeviceVersion] hasBle=" + bleVerifyRequired
                + ", reason=" + reason
                + ", currentDevice=" + (currentDevice == null ? "null" : currentDevice.getConnectionAddress()));

        setProgress(progressTracker.verifyingProgress());
        transitionTo(OtaState.VERIFYING_VERSION);

        // BLE polling only starts after the reboot delay and keeps going until the deadline.
        // Motor-only verification uses the bounded retry loop instead.
        if (bleVerifyRequired) {
            mainHandler.postDelayed(() -> onBleRebootDelayed(generation), BLE_REBOOT_INITIAL_DELAY_MS);
        } else {
            mainHandler.postDelayed(() -> retryMotorVerify(generation), QUERY_INTERVAL_MS);
        }
    }

    private void onBleRebootDelayed(long generation) {
        onBleRebootTimeout(generation);
    }

    /**
     * First BLE query after the reboot delay, issued only if the same attempt is still verifying.
     */
    public final void onBleRebootTimeout(long generation) {
        if (!isVerifyCallbackValid(generation)) {
            return;
        }
        OtaLogger.log(TAG, "[onBleRebootObserveTimeout] start long-running version query");
        requestBleDeviceInfo(generation);
    }

    private void retryMotorVerify(long generation) {
        startMotorVerifyAttempt(generation);
    }

    /**
     * Re-entry point for reconnects and retries. The deadline is checked first. If the pinned
     * device is current and connected, the device is queried; otherwise another attempt is
     * scheduled 2000 ms later.
     */
    public final void continueVersionVerify(long generation) {
        if (!isVerifyCallbackValid(generation)) {
            return;
        }
        if (SystemClock.uptimeMillis() >= verifyDeadline) {
            failVerifyTimeout();
            return;
        }
        IDockDevice device = deviceManager.getCurrentDevice();
        if (isCurrentEngineDevice(device)
                && matchesTargetSn(device)
                && deviceManager.connectionObservable().get() == ConnectionState.CONNECTED) {
            requestBleDeviceInfo(generation);
        } else {
            scheduleVerifyRetry(generation);
        }
    }

    /**
     * Skipped while a query is open. When shouldRequestBleInfo returns true, the device's cached
     * versions are compared first, and a match succeeds without a query. Otherwise the update
     * counters are snapshotted, a self-check is requested, and the result is read 2000 ms later.
     */
    public final void requestBleDeviceInfo(long generation) {
        if (!isVerifyCallbackValid(generation) || bleQueryPending) {
            return;
        }
        if (SystemClock.uptimeMillis() >= verifyDeadline) {
            failVerifyTimeout();
            return;
        }
        IDockDevice device = deviceManager.getCurrentDevice();
        if (!isCurrentEngineDevice(device)
                || !matchesTargetSn(device)
                || deviceManager.connectionObservable().get() != ConnectionState.CONNECTED) {
            scheduleVerifyRetry(generation);
            return;
        }
        if (shouldRequestBleInfo(device)) {
            String mismatch = computeVersionMismatch(device);
            if (mismatch == null) {
                OtaLogger.log(TAG, "[requestBleDeviceInfo] current device info already matches");
                markVerifySuccess();
                return;
            }
            lastMismatch = mismatch;
        }
        // Set before the request, so reconnect handling during the wait does not send a second
        // query.
        bleQueryPending = true;
        long firmwareBefore = device.firmwareUpdateCount.get();
        long motorBefore = device.motorAppUpdateCount.get();
        try {
            device.runSelfCheck();
        } catch (SecurityException e) {
            OtaLogger.log(TAG, "[requestBleDeviceInfo] query failed: " + e.getMessage());
        }
        mainHandler.postDelayed(() -> onBleInfoDelayed(generation, device, firmwareBefore, motorBefore), QUERY_INTERVAL_MS);
    }

    private void onBleInfoDelayed(long generation, IDockDevice device, long firmwareBefore, long motorBefore) {
        checkBleDeviceInfo(generation, device, firmwareBefore, motorBefore);
    }

    /**
     * Reads one query result. If the device was replaced, nothing is read and a retry is
     * scheduled. Otherwise freshness and any mismatch go to OtaBleVersionVerifyPolicy with the
     * deadline, and its result selects success, failure or another wait.
     */
    public final void checkBleDeviceInfo(long generation, IDockDevice device,
                                         long firmwareBefore, long motorBefore) {
        if (!isVerifyCallbackValid(generation)) {
            return;
        }
        if (deviceManager.getCurrentDevice() != device || !isCurrentEngineDevice(device)) {
            scheduleVerifyRetry(generation);
            return;
        }
        bleQueryPending = false;
        boolean hasResponse = hasFreshBleInfo(device, firmwareBefore, motorBefore);
        String mismatch = hasResponse ? computeVersionMismatch(device) : null;
        // A mismatch is remembered even when the policy decides to wait, so a later timeout
        // reports the most specific reason.
        if (mismatch != null) {
            lastMismatch = mismatch;
        }
        OtaBleVersionVerifyPolicy.Result result = OtaBleVersionVerifyPolicy.evaluate(
                hasResponse, mismatch, SystemClock.uptimeMillis(), verifyDeadline);
        switch (result) {
            case SUCCESS:
                markVerifySuccess();
                break;
            case FAIL_MISMATCH:
                handleFailed(mismatch);
                break;
            case FAIL_NO_RESPONSE:
                failVerifyTimeout();
                break;
            case WAIT:
                OtaLogger.log(TAG, "[checkBleDeviceInfo] final version not ready"
                        + ", hasFreshResponse=" + hasResponse
                        + ", mismatch=" + mismatch
                        + ", currentDevice=" + (currentDevice != null));
                scheduleVerifyRetry(generation);
                break;
            default:
                break;
        }
    }

    /**
     * SUCCESS is followed by cleanupAfterComplete, which bumps attemptGeneration and so turns
     * every queued verification task stale.
     */
    public final void markVerifySuccess() {
        OtaLogger.log(TAG, "[markVersionVerifySuccess]");
        setProgress(progressTracker.verifySuccessProgress());
        transitionTo(OtaState.SUCCESS);
        cleanupAfterComplete();
    }

    /**
     * True only when the device has reported firmware info at least once and, if the package has a
     * motor target, motor info as well.
     */
    public final boolean shouldRequestBleInfo(IDockDevice device) {
        long firmwareBefore = device.firmwareUpdateCount.get();
        if (firmwareBefore <= 0L) {
            return false;
        }
        return findMotorTargetVersion(verifyPackage) == null
                || device.motorAppUpdateCount.get() > 0L;
    }

    /**
     * Fresh means the counters rose since the snapshot. Example: firmware 3 to 4 with motor 2 to 2
     * and a motor target gives false, because the motor report is still old.
     */
    public final boolean hasFreshBleInfo(IDockDevice device, long firmwareBefore, long motorBefore) {
        long firmwareAfter = device.firmwareUpdateCount.get();
        if (firmwareAfter <= firmwareBefore) {
            return false;
        }
        return findMotorTargetVersion(verifyPackage) == null
                || device.motorAppUpdateCount.get() > motorBefore;
    }

    /**
     * At most one retry is queued. Later calls return until the queued one runs.
     */
    public final void scheduleVerifyRetry(long generation) {
        if (!isVerifyCallbackValid(generation) || retryScheduled) {
            return;
        }
        retryScheduled = true;
        mainHandler.postDelayed(() -> onVerifyRetry(generation), QUERY_INTERVAL_MS);
    }

    private void onVerifyRetry(long generation) {
        if (!isVerifyCallbackValid(generation)) {
            return;
        }
        // Cleared only after the validity check. For an invalid generation the flag stays set
        // until the attempt is cleaned up or invalidated.
        retryScheduled = false;
        continueVersionVerify(generation);
    }

    /**
     * A verification callback counts only while the host is not exiting, its attempt is current
     * and the state is still VERIFYING_VERSION.
     */
    public final boolean isVerifyCallbackValid(long generation) {
        return !hostExiting
                && generation == attemptGeneration
                && state.get() == OtaState.VERIFYING_VERSION;
    }

    /**
     * The device must be both the one recorded from the observer and the manager's current device.
     */
    public final boolean isCurrentEngineDevice(@Nullable IDockDevice device) {
        return device != null
                && device == currentDevice
                && deviceManager.getCurrentDevice() == device;
    }

    /**
     * Prefers the last concrete mismatch. Otherwise the message reports the expected BLE version
     * with nothing read.
     */
    public final void failVerifyTimeout() {
        if (lastMismatch != null) {
            handleFailed(lastMismatch);
        } else {
            handleFailed(buildMismatchMessage(findBleTargetVersion(verifyPackage), null));
        }
    }

    /**
     * The BLE version is compared with VersionUtils.matches, and only when bleVerifyRequired. The
     * motor version uses exact string equality and only when there is a single motor target. Null
     * means everything expected matches.
     */
    @Nullable
    public final String computeVersionMismatch(IDockDevice device) {
        String targetBleVersion = findBleTargetVersion(verifyPackage);
        if (bleVerifyRequired && !VersionUtils.matches(targetBleVersion, device.firmwareVersion.get())) {
            return buildMismatchMessage(targetBleVersion, device.firmwareVersion.get());
        }
        String targetMotorVersion = findMotorTargetVersion(verifyPackage);
        if (targetMotorVersion != null && !targetMotorVersion.equals(device.motorAppVersion.get())) {
            return "升级失败：电机版本未更新"
                    + "，期望 " + targetMotorVersion
                    + "，实际 " + device.motorAppVersion.get();
        }
        return null;
    }

    /**
     * With an actual version present, the message reports a BLE mismatch. Without one,
     * INSTALL_TIMEOUT gets its own text and any other reason reports the expected version with
     * nothing read.
     */
    public final String buildMismatchMessage(String expected, String actual) {
        if (VersionUtils.isPresent(actual)) {
            return "升级失败：BLE 版本未更新"
                    + "，期望 " + expected
                    + "，实际 " + actual;
        }
        if (verifyReason == VersionVerifyReason.INSTALL_TIMEOUT) {
            return "固件安装超时，未获取升级后设备版本";
        }
        return "升级后未获取设备版本，期望 " + expected;
    }

    /**
     * Returns the version of the first type 0 file, or else the first file's version. It returns
     * null only for a null package or a null or empty file list.
     */
    @Nullable
    public final String findBleTargetVersion(FirmwarePackage firmwarePkg) {
        if (firmwarePkg == null || firmwarePkg.getFiles() == null || firmwarePkg.getFiles().isEmpty()) {
            return null;
        }
        for (FirmwareFile file : firmwarePkg.getFiles()) {
            if (file.getType() == 0) {
                return file.getVersion();
            }
        }
        return firmwarePkg.getFiles().get(0).getVersion();
    }

    /**
     * Type 1 and type 2 files must all carry the same version. Example: "3.0" and "3.0" give
     * "3.0", while "3.0" and "3.1" give null, as does a package with neither type.
     */
    @Nullable
    public final String findMotorTargetVersion(FirmwarePackage firmwarePkg) {
        if (firmwarePkg == null || firmwarePkg.getFiles() == null) {
            return null;
        }
        String expectedMotorVersion = null;
        for (FirmwareFile file : firmwarePkg.getFiles()) {
            if (file.getType() != 1 && file.getType() != 2) {
                continue;
            }
            if (expectedMotorVersion == null) {
                expectedMotorVersion = file.getVersion();
            } else if (!expectedMotorVersion.equals(file.getVersion())) {
                return null;
            }
        }
        return expectedMotorVersion;
    }

    public final boolean hasBleFile(FirmwarePackage firmwarePkg) {
        if (firmwarePkg == null || firmwarePkg.getFiles() == null) {
            return false;
        }
        for (FirmwareFile file : firmwarePkg.getFiles()) {
            if (file.getType() == 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasMotorFile(FirmwarePackage firmwarePkg) {
        if (firmwarePkg == null || firmwarePkg.getFiles() == null) {
            return false;
        }
        for (FirmwareFile file : firmwarePkg.getFiles()) {
            if (file.getType() == 1 || file.getType() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a disconnect to an outcome by state. A showing dialog is reset, and download through
     * transfer fails. During verification, BLE updates keep polling and motor-only updates fail.
     * During install, transferred files lead to verification because the device is expected to
     * reboot; otherwise the attempt fails.
     */
    public final void handleDeviceDisconnected() {
        OtaState currentState = state.get();
        OtaLogger.log(TAG, "[handleDeviceDisconnected] state=" + currentState);
        switch (currentState) {
            case DIALOG_SHOWING:
                resetToIdle();
                break;
            case DOWNLOADING:
            case PARSING:
            case VERIFYING:
            case HANDSHAKING:
            case TRANSFERRING:
                handleFailed("设备连接已断开，本次升级已终止");
                break;
            case VERIFYING_VERSION:
                if (bleVerifyRequired) {
                    OtaLogger.log(TAG, "[handleDeviceDisconnected] expected BLE reboot, keep verifying");
                    continueVersionVerify(attemptGeneration);
                } else {
                    handleFailed("电机固件升级后设备连接断开");
                }
                break;
            case INSTALLING:
                if (installReady && firmwarePackage != null) {
                    verifyDeviceVersion(firmwarePackage, VersionVerifyReason.DEVICE_REBOOT_AFTER_TRANSFER);
                } else {
                    handleFailed("设备连接已断开，本次升级已终止");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies gates in order: the state must still allow auto checks, silent updates wait for a
     * MANUAL check, and non-forced updates past the dismiss threshold are skipped. Only then is
     * the update stored and the dialog state published.
     */
    public final void handleUpdateAvailable(UpdateInfo updateInfo, OtaTrigger trigger, @Nullable CheckUpdateCallback callback) {
        if (isStaleAutoCheck(trigger, "handleUpdateAvailable")) {
            return;
        }
        if (trigger != OtaTrigger.MANUAL && updateInfo.isSilent()) {
            OtaLogger.log(TAG, "[handleUpdateAvailable] silent update, wait for manual check");
            return;
        }

        if (!updateInfo.isForce()
                && dismissCounter.isThresholdReached(
                        updateInfo.getVersion(), updateInfo.getDismissKey())) {
            OtaLogger.log(TAG, "[handleUpdateAvailable] dismiss threshold reached, skip dialog");
            if (callback != null) {
                callback.onSkippedByDismissThreshold();
            }
            return;
        }

        availableUpdate.set(updateInfo);
        transitionTo(OtaState.DIALOG_SHOWING);

        if (callback != null) {
            callback.onUpdateAvailable(updateInfo);
        }
    }

    /**
     * While the host is exiting, failures are dropped. Otherwise the attempt is invalidated,
     * cancelling the provider and engine and bumping the generation, before the reason and FAILED
     * are published. availableUpdate is kept so retryUpgrade can use it.
     */
    public final void handleFailed(String reason) {
        if (hostExiting) {
            // 宿主退出期间忽略失败
            OtaLogger.log(TAG, "[handleFailed] ignored while aborting: " + reason);
            return;
        }
        OtaLogger.log(TAG, "[handleFailed] " + reason);
        invalidateOtaAttempt("failed: " + reason);
        failureReason.set(reason);
        transitionTo(OtaState.FAILED);
    }

    public void handleDismissRequest() {
        UpdateInfo pending = availableUpdate.get();
        if (pending != null) {
            dismissUpgrade(pending);
        } else {
            transitionTo(OtaState.IDLE);
        }
    }

    /**
     * Starts a new generation and clears per-attempt data. Unlike invalidateOtaAttempt, it cancels
     * nothing.
     */
    public final void beginOtaAttempt(String reason) {
        attemptGeneration++;
        OtaLogger.log(TAG, "[beginOtaAttempt] generation="
                + attemptGeneration + ", reason=" + reason);
        clearAttemptState();
    }

    /**
     * Bumps the generation so pending callbacks turn stale, cancels provider and engine work, and
     * clears the two polling flags. Other attempt data stays until clearAttemptState.
     */
    public final void invalidateOtaAttempt(String reason) {
        attemptGeneration++;
        OtaLogger.log(TAG, "[invalidateOtaAttempt] generation="
                + attemptGeneration + ", reason=" + reason);
        if (firmwareProvider != null) {
            firmwareProvider.cancel();
        }
        if (transferEngine != null) {
            transferEngine.cancel();
        }
        retryScheduled = false;
        bleQueryPending = false;
    }

    /**
     * Stale when the host is exiting, the attempt changed, or the current state is not among the
     * allowed ones. With no allowed states passed, every call is stale.
     */
    public final boolean isStaleCallback(String reason, long generation, OtaState... allowedStates) {
        OtaState currentState = state.get();
        boolean stateAllowed = false;
        for (OtaState allowed : allowedStates) {
            if (currentState == allowed) {
                stateAllowed = true;
                break;
            }
        }
        boolean stale = hostExiting || generation != attemptGeneration || !stateAllowed;
        if (stale) {
            OtaLogger.log(TAG, "[" + reason + "] ignored, state=" + currentState
                    + ", callbackGeneration=" + generation
                    + ", currentGeneration=" + attemptGeneration);
        }
        return stale;
    }

    /**
     * Any state may follow any other. Callers are responsible for valid transitions.
     */
    public final void transitionTo(OtaState newState) {
        OtaLogger.log(TAG, "[transitionTo] " + state.get() + " → " + newState);
        state.set(newState);
    }

    /**
     * Runs after SUCCESS. It bumps the generation and clears verification and package data but
     * keeps the state, the progress and availableUpdate. The provider is released here instead of
     * cancelled.
     */
    public final void cleanupAfterComplete() {
        attemptGeneration++;
        OtaLogger.log(TAG, "[cleanupAfterComplete] generation=" + attemptGeneration);
        retryScheduled = false;
        lastMismatch = null;
        verifyPackage = null;
        bleVerifyRequired = false;
        verifyDeadline = 0L;
        bleQueryPending = false;
        targetSn = null;
        firmwarePackage = null;
        transferSession.reset();
        installReady = false;
        verifyReason = VersionVerifyReason.INSTALL_SUCCESS;
        firmwareProvider.release();
    }

    /**
     * Cancels work first, then clears attempt data, the pinned SN and the stored update, and
     * finally publishes IDLE.
     */
    public final void resetToIdle() {
        OtaLogger.log(TAG, "[resetToIdle]");
        invalidateOtaAttempt("reset to idle");
        clearAttemptState();
        targetSn = null;
        availableUpdate.set(null);
        transitionTo(OtaState.IDLE);
    }

    /**
     * Leaves attemptGeneration, targetSn and availableUpdate unchanged. Callers bump the
     * generation themselves.
     */
    public final void clearAttemptState() {
        retryScheduled = false;
        lastMismatch = null;
        verifyPackage = null;
        bleVerifyRequired = false;
        verifyDeadline = 0L;
        motorVerifyAttempts = 0;
        bleQueryPending = false;
        setProgress(progressTracker.resetProgress());
        fileIndex.set(0);
        failureReason.set(null);
        firmwarePackage = null;
        transferSession.reset();
        installReady = false;
        verifyReason = VersionVerifyReason.INSTALL_SUCCESS;
    }

    /**
     * 清除宿主退出标记
     */
    public void resetHostExiting() {
        hostExiting = false;
    }

    /**
     * Resets any non-IDLE state, then starts a DEVICE_CONNECTED check, which still passes through
     * checkUpdate's guards.
     */
    public final void restartCheckFromConnectedDevice(String reason) {
        OtaLogger.log(TAG, "[restartCheckFromConnectedDevice] reason=" + reason
                + ", previousState=" + state.get());
        if (state.get() != OtaState.IDLE) {
            resetToIdle();
        }
        checkUpdateFor(OtaTrigger.DEVICE_CONNECTED);
    }

    /**
     * False when no SN is pinned or the device has no resolvable SN.
     */
    public final boolean matchesTargetSn(@Nullable IDockDevice device) {
        String connectedSn = resolveDeviceSn(device);
        return targetSn != null && targetSn.equals(connectedSn);
    }

    /**
     * Uses the deviceSn observable first and then getDeviceSn(), trimming both. A null or blank
     * value falls through, and null comes back when neither is usable.
     */
    @Nullable
    public final String resolveDeviceSn(@Nullable IDockDevice device) {
        if (device == null) {
            return null;
        }
        String browseSn = device.deviceSn.get();
        if (browseSn != null && !browseSn.trim().isEmpty()) {
            return browseSn.trim();
        }
        String advertisedSn = device.getDeviceSn();
        if (advertisedSn != null && !advertisedSn.trim().isEmpty()) {
            return advertisedSn.trim();
        }
        return null;
    }

    public void checkUpdateFor(OtaTrigger trigger) {
        checkUpdate(trigger, null);
    }

    public final void setProgress(float value) {
        progress.set(value);
    }

}
