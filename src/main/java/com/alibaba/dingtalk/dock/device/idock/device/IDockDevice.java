/*
 * Drives one BLE dock over a single GATT link and publishes its state. connect() and gattCallback
 * move the link through CONNECTING, MTU negotiation, service discovery and notification enabling
 * to READY, with a session-scoped timeout on each step; closeGatt() resets everything to defaults.
 * Outgoing commands are framed by sendCommandNow into one or more packets and go through
 * BleWriteQueue. Motor commands pass through MotorCommandScheduler, while ambiance, SN and
 * firmware requests are tracked with one PendingCommand per domain. Incoming notifications are
 * reassembled by assemblePacket and routed by handlePacket back to the scheduler, the pending
 * commands, the OTA listener or the observables. Link and frame state is meant to be touched on
 * workHandler's thread, and most public entry points repost themselves there.
 */
package com.alibaba.dingtalk.dock.device.idock.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.device.idock.CommandCallback;
import com.alibaba.dingtalk.dock.device.idock.MotorCommandScheduler;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActionGroupCommand;
import unnamed.ActionGroupControlCommand;
import unnamed.AmbianceAtomicCommand;
import unnamed.AmbianceResetCommand;
import unnamed.AmbianceSceneCommand;
import unnamed.AmbianceStatusQuery;
import unnamed.AngleQueryCommand;
import unnamed.BleCommand;
import unnamed.ClearFaultCommand;
import unnamed.DeviceCapability;
import unnamed.DeviceIdentity;
import unnamed.DeviceNameInfo;
import unnamed.FirmwareInfo;
import unnamed.HandlerObservable;
import unnamed.HexUtils;
import unnamed.InfoQueryCommand;
import unnamed.LedInfo;
import unnamed.MotorSwitchCommand;
import unnamed.PanTiltCommand;
import unnamed.PoseAngles;
import unnamed.ProtocolNames;
import unnamed.ProtocolSpecs;
import unnamed.PtzDriveCommand;
import unnamed.QueryCommand;
import unnamed.SeLogger;
import unnamed.SelectModeCommand;
import unnamed.SnInfo;
import unnamed.TaskScheduler2;
import unnamed.TypeCInfo;
import unnamed.WirelessPowerInfo;

/**
 * Holds one device's link, command routing and observable state. Two instances compare equal only
 * when both carry equal DeviceIdentity values; otherwise only the same instance matches itself
 * (see equals and hashCode).
 */
public class IDockDevice {

    private static final String TAG = "IDockDevice";
    /**
     * Main-looper handler given to every observable and used to post debug Rx/Tx, device-notify
     * and realtime-angle callbacks, so those listeners run on the main thread instead of the BLE
     * work thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final UUID SERVICE_UUID = UUID.fromString("0000ae30-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Static, so it is shared by every instance: each connect() attempt in the process gets a
     * distinct attemptId from it. The value is only used to tag diagnostic log lines.
     */
    public static final AtomicLong CONNECT_ATTEMPT_COUNTER = new AtomicLong();

    public final Context appContext;
    public final BluetoothDevice bluetoothDevice;
    /**
     * Captured once from BluetoothDevice.getAddress() in the constructor, and logged at connect
     * start.
     */
    public final String connectionAddress;
    /**
     * Stays "iDock" unless the constructor can read a non-empty Bluetooth name, which on Android
     * 12 and later needs BLUETOOTH_CONNECT.
     */
    public String displayName = "iDock";
    @Nullable
    public final DeviceIdentity deviceIdentity;

    // ==========================================
    // Debug 监听器
    // ==========================================
    public interface DebugListener {
        /** 收到 MCU 数据 (Rx) */
        void onDataReceived(byte[] data);
        /** 发送数据给 MCU (Tx) */
        void onDataSent(byte[] data);
    }
    /**
     * Volatile and read once into a local before posting, so a listener swapped from another
     * thread cannot turn null between the check and the posted call.
     */
    public volatile DebugListener debugListener;

    public interface DeviceNotifyListener {
        void onDeviceReset(byte[] payload);
        void onKeyEvent(byte[] payload);
    }
    /**
     * Receives only type-3 frames for commands 22 and 23 (see handlePacket and
     * dispatchDeviceNotify), and always on the main thread.
     */
    public volatile DeviceNotifyListener deviceNotifyListener;
    // ==========================================

    public interface OtaModeCallback {
        void onFailed(@NonNull String reason);
        void onReady();
    }

    // ==========================================
    // BLE 工作线程
    // ==========================================

    @Nullable
    public final HandlerThread handlerThread;

    /**
     * Owns the looper for every link, frame and queue field below. isOnWorkThread compares against
     * it, and most public methods repost themselves here before touching state.
     */
    public final Handler workHandler;
    /**
     * Stored as a field rather than rebuilt on each use, because closeGatt removes it with
     * removeCallbacks, which only matches the same Runnable instance.
     */
    public final Runnable initStateRunnable;
    /**
     * Same reason as initStateRunnable: scheduleSelfCheck and closeGatt both remove this exact
     * instance, so a queued self-check can be cancelled.
     */
    public final Runnable selfCheckRunnable;
    /**
     * Single path for every GATT write. It is given getGattForWriteQueue rather than a gatt
     * object, so it always reads whatever gatt is current when it writes.
     */
    public final BleWriteQueue bleWriteQueue;

    // 连接/帧状态，只在 workHandler 线程访问。
    public BluetoothGatt gatt;
    public String serialNumber = "";
    /**
     * 4-bit frame sequence. sendCommandNow takes the current value as the frame's seq and then
     * advances it modulo 16, so after 15 comes 0. connect() resets it to 0.
     */
    public int frameSeq = 0;
    public BleLinkPhase linkPhase = BleLinkPhase.DISCONNECTED;
    /**
     * attemptId, connectStartMs and lastCloseMs feed only diagnostics. connectStartMs uses
     * elapsedRealtime, and getConnectCostMs returns -1 while it is still 0.
     */
    public long attemptId;
    public long connectStartMs;
    public long lastCloseMs;
    /**
     * Incremented by every connect() and every closeGatt(). Timeouts, pending-command matches and
     * OTA barrier callbacks capture it and compare later, so anything created under an older
     * session is ignored.
     */
    public int session;
    // 每次取消超时都递增，过期的超时任务据此失效
    public int timeoutGeneration;
    @Nullable
    public Runnable pendingTimeoutRunnable;

    // 数据组装缓冲区（worker 线程访问）
    public byte[] rxBuffer = null;
    public int expectedPacketLength = 0;
    // 连接 timeout runnable，单独管理避免误清其他 timeout
    @SuppressLint("MissingPermission")
    public final Runnable connectTimeoutRunnable = this::onConnectTimeout;

    /**
     * 23 is the default ATT MTU from the Bluetooth standard. It is reset to 23 on connect, before
     * requestMtu and on close, and raised only by a successful onMtuChanged; getMaxFramePayload
     * and getMaxWriteLength derive sizes from it.
     */
    public volatile int mtu = 23;
    // ==========================================
    // WWR（WRITE_NO_RESPONSE）回调延迟监控
    // ==========================================
    public volatile int wwrCallbacks;
    public volatile int wwrCallbackRelease;
    public volatile int wwrFallbackRelease;
    public volatile int writeStartCount;
    public volatile int failedWriteStarts;
    public volatile long lastCallbackLatencyMs;
    public volatile long maxCallbackLatencyMs;
    public volatile long callbackLatencyEmaMs;
    public volatile long totalCallbackLatencyMs;
    public volatile long callbackLatencySamples;
    /**
     * Only ever reset to 200 by resetWwrStats and printed in the exitOtaMode log; nothing else
     * reads it.
     */
    public volatile long fallbackReleaseMs = 200L;
    public volatile long lastWriteTimeMs;
    public volatile long lastWriteIntervalMs;
    public volatile long totalWriteIntervalMs;
    public volatile long writeIntervalSamples;
    /**
     * Fixed at 15000 ms. configureWwrTimeout rewrites the same value whatever interval it is
     * passed, and getWwrWriteTimeoutMs exposes it.
     */
    public volatile long wwrWriteTimeoutMs = 15_000L;

    /**
     * Serializes motor commands. It transmits through sendMotorCommand (wired in the constructor)
     * and receives replies from dispatchMotorResponse via onResponse, keyed by session and seq.
     */
    public MotorCommandScheduler motorScheduler;

    // ==========================================
    // 设备初始化状态机
    // ==========================================
    public DeviceInitStateMachine initStateMachine;

    // ==========================================
    // OTA 模式（handler + main 线程访问）
    // ==========================================
    public volatile boolean otaMode = false;
    /**
     * Set while enterOtaMode waits for the write-queue barrier. exitOtaMode clears it to cancel
     * entry, and onOtaEnterBarrier then sees it false and backs out.
     */
    public boolean otaPending;  // handler 线程访问
    /**
     * Set while exitOtaMode waits for its barrier, or after entry was cancelled. It blocks new OTA
     * transitions and non-OTA writes until a barrier callback clears it.
     */
    public boolean otaExitPending;  // handler 线程访问
    public volatile OtaDataListener otaDataListener;

    public final IObservable<ConnectionState> connectionState = new HandlerObservable<>(ConnectionState.DISCONNECTED, mainHandler);
    public final IObservable<String> firmwareVersion = new HandlerObservable<>("0.0.0", mainHandler);
    public final IObservable<String> motorAppVersion = new HandlerObservable<>("", mainHandler);
    public final IObservable<Integer> motorRunBank = new HandlerObservable<>(-1, mainHandler);
    /**
     * Counters incremented on every command-20 info frame, every firmware record and every motor
     * app record. Observers can therefore detect a refresh even when the parsed value did not
     * change.
     */
    public final IObservable<Long> tlvUpdateCount = new HandlerObservable<>(0L, mainHandler);
    public final IObservable<Long> firmwareUpdateCount = new HandlerObservable<>(0L, mainHandler);
    public final IObservable<Long> motorAppUpdateCount = new HandlerObservable<>(0L, mainHandler);

    public final IObservable<String> deviceName = new HandlerObservable<>("iDock", mainHandler);
    public final IObservable<String> deviceSn = new HandlerObservable<>("", mainHandler);
    public final IObservable<TypeCInfo> typeC1Info = new HandlerObservable<>(mainHandler);
    public final IObservable<TypeCInfo> typeC2Info = new HandlerObservable<>(mainHandler);
    public final IObservable<LedInfo> ledInfo = new HandlerObservable<>(mainHandler);
    public final IObservable<WirelessPowerInfo> wirelessPowerInfo = new HandlerObservable<>(mainHandler);
    /**
     * Set from wireless-power info (type 6) and reset to FALSE by closeGatt. ptzRotateV3 and
     * executeActionGroup refuse to move the head unless it is TRUE. Each onValueChanged call bumps
     * bleWriteSeq, which getBleWriteSeq exposes.
     */
    public final IObservable<Boolean> deviceAttached = new HandlerObservable<Boolean>(Boolean.FALSE, mainHandler) {
        @Override
        public void onValueChanged(Boolean newValue) {
            bleWriteSeq++;
        }
    };
    // 吸附状态变化计数
    public volatile long bleWriteSeq;

    // ==========================================
    // 设备工作状态字段
    // ==========================================
    public final IObservable<DeviceWorkState> workState = new HandlerObservable<>(DeviceWorkState.DISCONNECTED, mainHandler);
    /**
     * -1 means unset; otherwise 0, 1 or 2 as named by describeControlMode. Set by the init state
     * machine and selectControlMode, reset to -1 by closeGatt and handleMotorFault. ptzRotateV2
     * uses direction drive only when it is 1.
     */
    public final IObservable<Integer> controlMode = new HandlerObservable<>(-1, mainHandler);
    /**
     * Changed only by switchOperationMode (after a successful select when one is needed), and
     * forced back to IDLE by closeGatt and handleMotorFault.
     */
    public final IObservable<DeviceOperationMode> operationMode = new HandlerObservable<>(DeviceOperationMode.IDLE, mainHandler);
    /**
     * Moves from none to a fault from handleMotorFault, to clearing during clearMotorFault, back
     * to faulted by clearMotorFaultMark, and to none on a clean clear or closeGatt. While faulted,
     * mode switches are refused.
     */
    public final IObservable<MotorFaultState> motorFaultState = new HandlerObservable<>(MotorFaultState.none(), mainHandler);
    /**
     * Starts at 90 and is updated only by a successful queryRollAngle with a parsable reply.
     */
    public final IObservable<Integer> rollAngle = new HandlerObservable<>(90, mainHandler);
    // Roll 归位状态给 UI 展示
    public final IObservable<RollAlignmentState> rollAlignmentState = new HandlerObservable<>(RollAlignmentState.IDLE, mainHandler);
    public final IObservable<Boolean> placementValid = new HandlerObservable<>(Boolean.FALSE, mainHandler);
    public final IObservable<PlacementCheckState> placementCheckState = new HandlerObservable<>(PlacementCheckState.PENDING, mainHandler);
    public final IObservable<OrientationSensorAccessState> orientationSensorState = new HandlerObservable<>(OrientationSensorAccessState.UNKNOWN, mainHandler);

    /**
     * Written only on the work thread through setMotorLocked. It blocks ptzRotateV3 and
     * ptzRotateDirectionForTest, but not the explicit move*ToAngle calls.
     */
    public boolean motorLocked = false;
    // 每次方向移动持续时间（ms）
    public int directionDurationMs = 120;

    /**
     * ptzSequence numbers the PTZ requests for logs. pendingPtzRequest is a one-slot mailbox that
     * off-thread callers overwrite, so only the newest request is consumed. ptzConsumeRunnable is
     * a fixed instance so removeCallbacks can collapse repeated posts into one.
     */
    public final AtomicLong ptzSequence = new AtomicLong();
    public final AtomicReference<PtzRequest> pendingPtzRequest = new AtomicReference<>();
    public final Runnable ptzConsumeRunnable = this::consumePtzRequest;
    /**
     * FIFO of mode switches waiting behind activeModeSwitch; at most one switch is in flight. Both
     * are used only on the work thread.
     */
    public final ArrayDeque<ModeSwitchRequest> modeSwitchQueue = new ArrayDeque<>();
    @Nullable
    public ModeSwitchRequest activeModeSwitch;
    /**
     * One in-flight request per IndependentCommandDomain. A second request in the same domain
     * fails with status 245 until the first completes, fails, times out or is cancelled.
     */
    @Nullable
    public PendingCommand ambiancePendingCommand;
    @Nullable
    public PendingCommand snPendingCommand;
    @Nullable
    public PendingCommand firmwarePendingCommand;
    /**
     * Keeps the self-check to one per connection; connect() and closeGatt() reset it.
     */
    public boolean selfCheckScheduled;

    // ==========================================
    // 故障重试标记
    // ==========================================
    public boolean pendingFaultRecovery;
    /**
     * Advanced only when a fault starts from a non-faulted state. Repeated fault reports during
     * the same fault keep the previous occurrence id.
     */
    public long faultOccurrenceCounter;

    /**
     * Once set by releaseInternal, connect() and runOnWorkThread ignore new work and release()
     * returns at once.
     */
    public volatile boolean released;


    /**
     * The debug listener gets the raw notification before reassembly, so it sees fragments as they
     * arrive, not whole frames. The array here is already a private copy made by the gatt
     * callback.
     */
    public final void onNotificationReceived(byte[] value) {
        SeLogger.debug(TAG, "Notification received: " + HexUtils.toHexString(value) + "-" + value.length);
        DebugListener rxListener = debugListener;
        if (rxListener != null) {
            mainHandler.post(() -> rxListener.onDataReceived(value));
        }
        assemblePacket(value);
    }

    /**
     * Immutable snapshot of one PTZ speed request. createdAtMs uses uptimeMillis, the same clock
     * consumePtzRequest uses to log how long it waited.
     */
    public static final class PtzRequest {
        public final long seq;
        public final long createdAtMs;
        public final float horizontalSpeed;
        public final float verticalSpeed;

        public PtzRequest(long seq, long createdAtMs, float horizontalSpeed, float verticalSpeed) {
            this.seq = seq;
            this.createdAtMs = createdAtMs;
            this.horizontalSpeed = horizontalSpeed;
            this.verticalSpeed = verticalSpeed;
        }
    }

    /**
     * enqueuedAtMs uses uptimeMillis, and processModeSwitchQueue subtracts it from the same clock
     * to log queue delay.
     */
    public static final class ModeSwitchRequest {
        public final DeviceOperationMode mode;
        @Nullable
        public final CommandCallback callback;
        public final long enqueuedAtMs;

        public ModeSwitchRequest(DeviceOperationMode mode, @Nullable CommandCallback callback, long enqueueAtMs) {
            this.mode = mode;
            this.callback = callback;
            this.enqueuedAtMs = enqueueAtMs;
        }
    }

    /**
     * Axis bits 1, 2 and 4 in axisMask select pan, tilt and roll. validateActionFrames checks only
     * the speeds of axes whose bit is set.
     */
    public static final class ActionFrame {
        public final int axisMask;
        public final int panAngle;
        public final int panSpeed;
        public final int tiltAngle;
        public final int tiltSpeed;
        public final int rollAngle;
        public final int rollSpeed;
        public final int duration;

        public ActionFrame(int axisMask, int panAngle, int panSpeed, int tiltAngle, int tiltSpeed,
                           int rollAngle, int rollSpeed, int duration) {
            this.axisMask = axisMask;
            this.panAngle = panAngle;
            this.panSpeed = panSpeed;
            this.tiltAngle = tiltAngle;
            this.tiltSpeed = tiltSpeed;
            this.rollAngle = rollAngle;
            this.rollSpeed = rollSpeed;
            this.duration = duration;
        }
    }

    public interface BleWriteCallback {
        void onComplete(boolean ok);
    }

    /**
     * sendCommandNow calls onStarted synchronously, before enqueuing, with the session and 4-bit
     * seq of the frame, so callers can match the device's reply. onSuccess or onFailed then comes
     * from the write queue's callback.
     */
    public interface TransportSendCallback {
        void onFailed();

        void onStarted(int session, int seq);

        void onSuccess();
    }

    public interface ActionGroupStateCallback {
        void onFailed(int status);

        void onSuccess(@NonNull ActionGroupRunningState state);

        void onTimeout();
    }

    public enum ActionGroupRunningState {
        STOPPED,
        RUNNING
    }

    public interface TiltAngleCallback {
        void onFailed(int status);

        void onSuccess(int angle);

        void onTimeout();
    }

    public interface FirmwareVersionCallback {
        void onFailed(int status);

        void onSuccess(String version);

        void onTimeout();
    }

    /**
     * Normal order runs from DISCONNECTED through CONNECTING, MTU_NEGOTIATING,
     * SERVICES_DISCOVERING and NOTIFICATION_ENABLING to READY. CLOSING lasts from a disconnect
     * request until closeGatt sets DISCONNECTED.
     */
    public enum BleLinkPhase {
        DISCONNECTED,
        CONNECTING,
        MTU_NEGOTIATING,
        SERVICES_DISCOVERING,
        NOTIFICATION_ENABLING,
        READY,
        CLOSING
    }

    /**
     * Each domain has its own PendingCommand slot, so an ambiance command, an SN write and a
     * firmware query can be in flight at the same time.
     */
    public enum IndependentCommandDomain {
        AMBIANCE_LIGHT,
        DEVICE_SN,
        FIRMWARE_VERSION
    }

    /**
     * Every callback first hops to the work thread by posting a helper that re-enters the same
     * method. It then drops events from a gatt that is no longer the active one, for example after
     * a close or reconnect.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (!isOnWorkThread()) {
                workHandler.post(() -> onConnectionPosted(gatt, status, newState));
                return;
            }
            if (!isActiveGatt(gatt)) {
                SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][connectionCallback] ignore stale callback, attemptId=" + attemptId
                        + ", callbackGattHash=" + gattHash(gatt)
                        + ", currentGattHash=" + gattHash(IDockDevice.this.gatt) + ", status=" + status + ", newState=" + newState);
                return;
            }
            SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][connectionCallback] attemptId=" + attemptId
                    + ", gattHash=" + gattHash(gatt) + ", status=" + status + ", newState=" + newState
                    + ", costMs=" + getConnectCostMs() + ", phase=" + linkPhase);
            // Any callback from the active gatt, success or failure, settles the connect attempt,
            // so the 10 s connect timeout must not fire afterwards.
            workHandler.removeCallbacks(connectTimeoutRunnable);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // A connected report during CLOSING answers an earlier connect. The link is
                    // disconnected again instead of set up, and closed outright if disconnect()
                    // throws.
                    if (linkPhase == BleLinkPhase.CLOSING) {
                        logLinkDiagnostic("connectedWhileClosing", gatt, "late connected callback");
                        try {
                            gatt.disconnect();
                        } catch (RuntimeException e) {
                            SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][reDisconnectException] error=" + e.getClass().getSimpleName() + ": " + e.getMessage());
                            closeGatt();
                        }
                        return;
                    }
                    // Only CONNECTING may proceed, so a repeated connected callback cannot restart
                    // MTU negotiation on a link already past it.
                    if (linkPhase != BleLinkPhase.CONNECTING) {
                        SeLogger.info(TAG, "[BLE_LINK] ignore duplicate connected callback, phase=" + linkPhase);
                        return;
                    }
                    SeLogger.info(TAG, "[BLE_LINK] Connected to GATT server.");
                    SeLogger.info(TAG, "[BLE_LINK] 蓝牙已连接");
                    // CONNECTED is published before the state machine and MTU steps, but
                    // isLinkReady stays false until the phase reaches READY, so commands are still
                    // refused.
                    connectionState.set(ConnectionState.CONNECTED);
                    // ==========================================
                    // 启动设备初始化状态机
                    // ==========================================
                    initStateMachine.onConnected();
                    requestMtu(gatt);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    SeLogger.info(TAG, "[BLE_LINK] Disconnected from GATT server.");
                    SeLogger.info(TAG, "[BLE_LINK] 蓝牙已断开");
                    logLinkDiagnostic("disconnectedCallback", gatt, "status=GATT_SUCCESS");
                    closeGatt();
                }
            } else {
                // Any non-success status is treated as a failed link, whatever newState says, and
                // the gatt is closed and state reset.
                SeLogger.info(TAG, "[BLE_LINK] GATT Connection failed with status: " + status);
                logLinkDiagnostic("connectionFailedCallback", gatt, "status=" + status + ", newState=" + newState);
                closeGatt();
            }
        }

        private void onConnectionPosted(BluetoothGatt gatt, int status, int newState) {
            onConnectionStateChange(gatt, status, newState);
        }

        @Override
        @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (!isOnWorkThread()) {
                workHandler.post(() -> onServicesPosted(gatt, status));
                return;
            }
            // The phase check drops a services callback that arrives after the discovery timeout
            // or a disconnect has already moved the link on.
            if (!isActiveGatt(gatt) || linkPhase != BleLinkPhase.SERVICES_DISCOVERING) {
                SeLogger.info(TAG, "[BLE_LINK] ignore stale/unexpected services callback");
                return;
            }
            // Cancelling first stops the 5 s discovery timeout from tearing down a link that has
            // just succeeded.
            cancelTimeout();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                SeLogger.info(TAG, "Services discovered. Enabling notifications...");
                SeLogger.info(TAG, "[BLE_LINK] 服务发现完成，开始初始化");
                // 日志打印写特征值属性
                BluetoothGattService tempService = gatt.getService(SERVICE_UUID);
                if (tempService != null) {
                    BluetoothGattCharacteristic writeChar = tempService.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
                    if (writeChar != null) {
                        int props = writeChar.getProperties();
                        SeLogger.info(TAG, "[BLE_LINK] Write Characteristic properties: 0x" + Integer.toHexString(props)
                                + " WRITE=" + ((props & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0)
                                + " WRITE_NO_RESPONSE=" + ((props & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0));
                    }
                }
                // The phase is set before the descriptor write starts, because onDescriptorWrite
                // accepts its callback only in NOTIFICATION_ENABLING.
                setLinkPhase(BleLinkPhase.NOTIFICATION_ENABLING);
                if (!enableNotifications(gatt)) {
                    failLinkSetup(gatt, "enable notifications rejected");
                    return;
                }
                // If onDescriptorWrite does not arrive within 3 s in this phase and session,
                // onNotifyTimeout fails the setup through failLinkSetup.
                scheduleTimeout(BleLinkPhase.NOTIFICATION_ENABLING, 3000L, () -> onNotifyTimeout(gatt));
            } else {
                SeLogger.info(TAG, "onServicesDiscovered received: " + status);
                failLinkSetup(gatt, "service discovery status=" + status);
            }
        }

        private void onServicesPosted(BluetoothGatt gatt, int status) {
            onServicesDiscovered(gatt, status);
        }

        private void onNotifyTimeout(BluetoothGatt gatt) {
            failLinkSetup(gatt, "notification descriptor timeout");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // getValue is read before the thread hop. On both paths the value is cloned, or
            // replaced by an empty array when null, so later stages own their bytes.
            byte[] value = characteristic.getValue();
            if (!isOnWorkThread()) {
                // 先在 BLE 回调线程复制数据，再投递到工作线程
                byte[] valueCopy = value != null ? value.clone() : new byte[0];
                workHandler.post(() -> onNotifyPosted(gatt, valueCopy));
                return;
            }
            if (!isActiveGatt(gatt)) {
                SeLogger.info(TAG, "[BLE_LINK] ignore stale notification callback");
                return;
            }
            onNotificationReceived(value != null ? value.clone() : new byte[0]);
        }

        private void onNotifyPosted(BluetoothGatt gatt, byte[] value) {
            if (!isActiveGatt(gatt)) {
                SeLogger.info(TAG, "[BLE_LINK] ignore stale notification callback");
                return;
            }
            onNotificationReceived(value);
        }

        @Override
        @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (!isOnWorkThread()) {
                workHandler.post(() -> onMtuPosted(gatt, mtu, status));
                return;
            }
            if (!isActiveGatt(gatt)) {
                SeLogger.info(TAG, "[BLE_LINK] ignore stale MTU callback");
                return;
            }
            // The MTU result is ignored once a disconnect is in progress or done, so closing is
            // not turned back into discovery.
            if (linkPhase == BleLinkPhase.CLOSING || linkPhase == BleLinkPhase.DISCONNECTED) {
                SeLogger.info(TAG, "[BLE_LINK] ignore MTU callback while closing");
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Values under 23 are raised to 23, so a small reported MTU never shrinks frames
                // below the default size.
                IDockDevice.this.mtu = Math.max(23, mtu);
                SeLogger.info(TAG, "[BLE_LINK] MTU negotiated: " + mtu);
            } else {
                SeLogger.info(TAG, "[BLE_LINK] MTU negotiation failed, status=" + status + ", using minimum=" + 23);
            }
            // If the MTU timeout has already started discovery, a late callback still updates mtu
            // but does not start discovery again.
            if (linkPhase == BleLinkPhase.MTU_NEGOTIATING) {
                startServiceDiscovery(gatt, "MTU callback status=" + status);
            } else {
                SeLogger.info(TAG, "[BLE_LINK] late MTU callback accepted without restarting discovery");
            }
        }

        private void onMtuPosted(BluetoothGatt gatt, int mtu, int status) {
            onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (!isOnWorkThread()) {
                workHandler.post(() -> onWritePosted(gatt, characteristic, status));
                return;
            }
            if (!isActiveGatt(gatt)) {
                SeLogger.info(TAG, "[BLE_WRITE] ignore stale GATT write callback");
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                SeLogger.debug(TAG, "Write successful for characteristic: " + characteristic.getUuid());
            } else {
                SeLogger.info(TAG, "Write failed with status: " + status);
            }
            // Every completion from the active gatt, success or failure, goes to bleWriteQueue so
            // it can release the write and move to the next.
            bleWriteQueue.onWriteComplete(status);
        }

        private void onWritePosted(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (!isOnWorkThread()) {
                workHandler.post(() -> onDescriptorPosted(gatt, descriptor, status));
                return;
            }
            // Only the client-configuration descriptor of the active gatt, and only during
            // NOTIFICATION_ENABLING, completes link setup; any other descriptor callback is
            // ignored.
            if (!isActiveGatt(gatt)
                    || linkPhase != BleLinkPhase.NOTIFICATION_ENABLING
                    || !CLIENT_CONFIG_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
                SeLogger.info(TAG, "[BLE_LINK] ignore stale/unexpected descriptor callback");
                return;
            }
            cancelTimeout();
            SeLogger.info(TAG, "[BLE_LINK] notification descriptor write status=" + status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                failLinkSetup(gatt, "notification descriptor status=" + status);
                return;
            }
            // READY is the last link step. scheduleSelfCheck then runs runSelfCheck 1 s later,
            // which queries info and starts the init state machine 500 ms after that.
            setLinkPhase(BleLinkPhase.READY);
            scheduleSelfCheck();
        }

        private void onDescriptorPosted(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            onDescriptorWrite(gatt, descriptor, status);
        }
    };

    // ==========================================
    // 构造函数
    // ==========================================
    /**
     * 创建设备对象，并使用 SDK 内置独立 BLE 工作线程。
     */
    public IDockDevice(Context context, BluetoothDevice bluetoothDevice) {
        // Creates a dedicated HandlerThread and passes it to the thread overload, so this device
        // owns that thread and releaseInternal quits it.
        this(context, bluetoothDevice, null, createWorkThread());
    }

    /**
     * 使用调用方提供的 Handler 创建设备对象，主要用于复用已有线程或测试场景。
     */
    public IDockDevice(Context context, BluetoothDevice bluetoothDevice, Handler workHandler) {
        // With a caller's Handler, handlerThread stays null and release() leaves the caller's
        // thread running.
        this(context, bluetoothDevice, null, workHandler, null);
    }

    /**
     * 使用调用方提供的设备身份和 Handler 创建设备对象。
     */
    public IDockDevice(Context context, BluetoothDevice bluetoothDevice, @Nullable DeviceIdentity deviceIdentity, Handler workHandler) {
        this(context, bluetoothDevice, deviceIdentity, workHandler, null);
    }

    /**
     * 创建设备对象，并使用调用方提供的独立 BLE HandlerThread。
     */
    public IDockDevice(Context context, BluetoothDevice bluetoothDevice, @Nullable DeviceIdentity deviceIdentity, HandlerThread deviceBleThread) {
        // Builds the work handler on the given thread's looper and keeps the thread, so
        // releaseInternal quits it with quitSafely.
        this(context, bluetoothDevice, deviceIdentity, new Handler(deviceBleThread.getLooper()), deviceBleThread);
    }

    public IDockDevice(Context context,
                       BluetoothDevice bluetoothDevice,
                       @Nullable DeviceIdentity deviceIdentity,
                       Handler workHandler,
                       @Nullable HandlerThread handlerThread) {
        // Keeps the application context rather than the caller's, so this long-lived object does
        // not hold a short-lived context.
        this.appContext = context.getApplicationContext();
        this.bluetoothDevice = bluetoothDevice;
        this.connectionAddress = bluetoothDevice.getAddress();
        this.deviceIdentity = deviceIdentity;
        // From Android 12 (S) the Bluetooth name is read only when BLUETOOTH_CONNECT is granted.
        // Otherwise the display name stays "iDock" and deviceName keeps its default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED) {
            String deviceBluetoothName = bluetoothDevice.getName();
            if (deviceBluetoothName != null && !deviceBluetoothName.isEmpty()) {
                this.displayName = deviceBluetoothName;
            }
            this.deviceName.set(displayName);
        }
        this.handlerThread = handlerThread;
        this.workHandler = workHandler;
        // The runnables are built once so closeGatt and scheduleSelfCheck can remove the exact
        // instances they posted.
        this.initStateRunnable = () -> runInitStateMachine();
        this.selfCheckRunnable = () -> runSelfCheck();
        this.bleWriteQueue = new BleWriteQueue(TAG, workHandler, this::getGattForWriteQueue, SERVICE_UUID, WRITE_CHARACTERISTIC_UUID);
        // The scheduler's transport is sendMotorCommand, so motor commands share the same framing,
        // OTA gate and write queue as every other command.
        this.motorScheduler = new MotorCommandScheduler(workHandler,
                (command, withAck, callback) -> sendMotorCommand(command, withAck, callback));

        // ==========================================
        // 初始化设备初始化状态机
        // ==========================================
        this.initStateMachine = new DeviceInitStateMachine(motorScheduler, new DeviceInitStateMachine.DeviceActions() {
            @Override
            public void onControlModeChanged(int mode) {
                // Any mode other than 1 is logged as ANGLE, including 2, although controlMode
                // stores the real value.
                SeLogger.info(TAG, "[StateMachine] Control mode changed to: " + (mode == 1 ? "DIRECTION" : "ANGLE"));
                controlMode.set(mode);
            }

            @Override
            public void onWorkStateChanged(DeviceWorkState state) {
                workState.set(state);
                // workState is set first, so onWorkStateChanged2 and processModeSwitchQueue see
                // the new state when they decide whether to drain or abort queued mode switches.
                onWorkStateChanged2(state);
            }
        });

        SeLogger.info(TAG, "[init] V1.0.2 protocol components initialized, protocolEnabled=true");
    }

    public static HandlerThread createWorkThread() {
        return TaskScheduler2.getInstance().newHandlerThread("IDockBle-Standalone");
    }

    /**
     * 获取设备 SN；优先返回设备身份中的 SN。
     */
    public String getDeviceSn() {
        // A non-empty SN from the identity wins. Otherwise the value from the observable is used,
        // falling back to "" when it is null.
        if (deviceIdentity != null && !deviceIdentity.getSn().isEmpty()) {
            return deviceIdentity.getSn();
        }
        String sn = deviceSn.get();
        return sn == null ? "" : sn;
    }

    /**
     * All three must hold: the phase is READY (notifications enabled), the published state is
     * CONNECTED, and a gatt object exists.
     */
    public final boolean isLinkReady() {
        return linkPhase == BleLinkPhase.READY
                && connectionState.get() == ConnectionState.CONNECTED
                && gatt != null;
    }

    public boolean isOnWorkThread() {
        return Looper.myLooper() == workHandler.getLooper();
    }

    public final long getConnectCostMs() {
        // Returns -1 before any connect(). Math.max keeps the result at 0 or more.
        return connectStartMs > 0L ? Math.max(0L, SystemClock.elapsedRealtime() - connectStartMs) : -1L;
    }

    public static int gattHash(@Nullable BluetoothGatt gatt) {
        return gatt != null ? System.identityHashCode(gatt) : 0;
    }

    /**
     * Skips equal phases, so the log shows only real transitions, tagged with the session.
     */
    public final void setLinkPhase(BleLinkPhase newPhase) {
        if (linkPhase == newPhase) {
            return;
        }
        SeLogger.info(TAG, "[BLE_LINK] phase " + linkPhase + " -> " + newPhase + " session=" + session);
        linkPhase = newPhase;
    }

    @SuppressLint("MissingPermission")
    public final void logLinkDiagnostic(@NonNull String stage, @Nullable BluetoothGatt targetGatt, @NonNull String extra) {
        SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][" + stage + "] attemptId=" + attemptId
                + ", gattHash=" + gattHash(targetGatt)
                + ", costMs=" + getConnectCostMs()
                + ", phase=" + linkPhase
                + ", appState=" + connectionState.get()
                + ", systemState=" + querySystemConnectionState()
                + ", reason=" + extra);
    }

    @SuppressLint("MissingPermission")
    @NonNull
    public final String querySystemConnectionState() {
        // On Android 12 and later, the permission is checked first so that getConnectionState is
        // never called without BLUETOOTH_CONNECT. Every outcome, including exceptions, becomes a
        // string because the result is used only in logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            return "permission_denied";
        }
        BluetoothManager manager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return "manager_unavailable";
        }
        try {
            int state = manager.getConnectionState(bluetoothDevice, BluetoothProfile.GATT);
            return describeConnectionState(state) + "(" + state + ")";
        } catch (RuntimeException e) {
            return "query_failed:" + e.getClass().getSimpleName();
        }
    }

    @NonNull
    public static String describeConnectionState(int state) {
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "DISCONNECTING";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "DISCONNECTED";
            default:
                return "UNKNOWN";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IDockDevice that = (IDockDevice) o;
        // Without an identity on both sides, two distinct instances are never equal; only the this
        // == o check can succeed.
        return deviceIdentity != null && that.deviceIdentity != null && deviceIdentity.equals(that.deviceIdentity);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when there is no identity, which agrees with equals
        // because only the same instance is equal then.
        return deviceIdentity != null ? deviceIdentity.hashCode() : System.identityHashCode(this);
    }

    /**
     * Lets bleWriteQueue read the current gatt at each write, so after a reconnect it writes to
     * the new object.
     */
    private BluetoothGatt getGattForWriteQueue() { return gatt; }

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public final boolean enableNotifications(BluetoothGatt gatt) {
        SeLogger.info(TAG, "enableNotifications: " + gatt);
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        if (service == null) {
            SeLogger.info(TAG, "Service not found: " + SERVICE_UUID);
            return false;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID);
        if (characteristic == null) {
            SeLogger.info(TAG, "Notify characteristic not found: " + NOTIFY_CHARACTERISTIC_UUID);
            return false;
        }

        // 分两步——先启用本地通知，再写 Descriptor
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            SeLogger.info(TAG, "setCharacteristicNotification returned false");
            return false;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR_UUID);
        if (descriptor == null) {
            SeLogger.info(TAG, "Notification descriptor not found: " + CLIENT_CONFIG_DESCRIPTOR_UUID);
            return false;
        }

        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    @SuppressLint("MissingPermission")
    public final void requestMtu(@NonNull BluetoothGatt gatt) {
        // mtu is reset to 23 before asking for 247. If the request cannot start, discovery begins
        // at once; otherwise a 2 s timeout moves on to discovery without an MTU answer.
        mtu = 23;
        setLinkPhase(BleLinkPhase.MTU_NEGOTIATING);
        boolean started = gatt.requestMtu(247);
        SeLogger.info(TAG, "[BLE_LINK] requestMtu target=247 started=" + started);
        if (!started) {
            startServiceDiscovery(gatt, "requestMtu rejected");
            return;
        }
        scheduleTimeout(BleLinkPhase.MTU_NEGOTIATING, 2000L, () -> onMtuTimeout(gatt));
    }

    /**
     * Reached only through runPhaseTimeout, so it runs only while still MTU_NEGOTIATING in the
     * same session with no newer timeout scheduled.
     */
    private void onMtuTimeout(BluetoothGatt gatt) {
        SeLogger.info(TAG, "[BLE_LINK] MTU callback timeout, continue with " + mtu);
        startServiceDiscovery(gatt, "MTU timeout");
    }

    @SuppressLint("MissingPermission")
    public final void startServiceDiscovery(@NonNull BluetoothGatt gatt, @NonNull String reason) {
        if (!isActiveGatt(gatt)) {
            return;
        }
        if (linkPhase == BleLinkPhase.SERVICES_DISCOVERING
                || linkPhase == BleLinkPhase.NOTIFICATION_ENABLING
                || linkPhase == BleLinkPhase.READY) {
            return;
        }
        cancelTimeout();
        setLinkPhase(BleLinkPhase.SERVICES_DISCOVERING);
        boolean started = gatt.discoverServices();
        SeLogger.info(TAG, "[BLE_LINK] discoverServices started=" + started + " reason=" + reason);
        if (!started) {
            failLinkSetup(gatt, "discoverServices rejected");
            return;
        }
        scheduleTimeout(BleLinkPhase.SERVICES_DISCOVERING, 5000L, () -> onServicesTimeout(gatt));
    }

    private void onServicesTimeout(BluetoothGatt gatt) {
        failLinkSetup(gatt, "service discovery timeout");
    }

    @SuppressLint("MissingPermission")
    public final void failLinkSetup(@NonNull BluetoothGatt gatt, @NonNull String reason) {
        if (!isActiveGatt(gatt)) {
            return;
        }
        disconnectWithReason("link setup failed: " + reason);
    }

    public final boolean isActiveGatt(@Nullable BluetoothGatt candidate) {
        // Compares by reference; a null candidate never matches, even when gatt is null.
        return candidate != null && candidate == gatt;
    }

    @SuppressLint("MissingPermission")
    private void onConnectTimeout() {
        if (connectionState.get() == ConnectionState.CONNECTING) {
            SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][connectTimeout] attemptId=" + attemptId
                    + ", gattHash=" + gattHash(gatt)
                    + ", costMs=" + getConnectCostMs()
                    + ", phase=" + linkPhase);
            disconnectWithReason("connect timeout");
        }
    }

    /**
     * Queries device info first, then runs the init state machine 500 ms later. Timeline:
     * descriptor success at 0 ms, self-check at 1000 ms, state machine start at 1500 ms, provided
     * the link is still ready each time.
     */
    public final void runSelfCheck() {
        // 延迟执行时链路可能已被回收，必须重新验证当前 gatt。
        if (!isLinkReady()) {
            return;
        }
        queryDeviceInfo();
        SeLogger.info(TAG, "[BLE_LINK] Scheduling V1.0.2 self-check in 500ms");
        workHandler.postDelayed(initStateRunnable, 500L);
    }

    public final void runInitStateMachine() {
        if (isLinkReady()) {
            initStateMachine.start();
        }
    }

    // ==========================================
    // 工作状态变化处理
    // ==========================================
    public final void onWorkStateChanged2(DeviceWorkState state) {
        if (state == DeviceWorkState.READY && !modeSwitchQueue.isEmpty()) {
            SeLogger.info(TAG, "[BLE_LINK][MODE_SWITCH_DRAIN] pendingCount=" + modeSwitchQueue.size());
            workHandler.post(this::processModeSwitchQueue);
        } else if (!isBusyState(state) && state != DeviceWorkState.READY) {
            workHandler.post(() -> abortModeSwitches(state));
        }
    }

    /**
     * These are the initialization stages. Mode switches wait through them instead of failing.
     */
    public static boolean isBusyState(DeviceWorkState state) {
        return state == DeviceWorkState.CONNECTED
                || state == DeviceWorkState.SELF_CHECKING
                || state == DeviceWorkState.ENABLING
                || state == DeviceWorkState.RECOVERING;
    }

    /**
     * Runs one switch at a time. It fails everything on a motor fault, waits in busy states and
     * fails everything in any other non-READY state. The wrapped callback frees the active slot in
     * a finally block, even if the caller's callback throws. It only logs replies for a request
     * that was already aborted.
     */
    public final void processModeSwitchQueue() {
        if (activeModeSwitch != null || modeSwitchQueue.isEmpty()) {
            return;
        }
        if (motorFaultState.get().isFaulted()) {
            abortModeSwitches(DeviceWorkState.ERROR);
            return;
        }
        DeviceWorkState state = workState.get();
        if (isBusyState(state))
            return;
        if (state != DeviceWorkState.READY) {
            abortModeSwitches(state);
            return;
        }
        ModeSwitchRequest request = modeSwitchQueue.poll();
        if (request == null) {
            return;
        }
        activeModeSwitch = request;
        // Both ends use uptimeMillis, and Math.max keeps the delay from going negative.
        long queuedDelayMs = Math.max(0L, SystemClock.uptimeMillis() - request.enqueuedAtMs);
        SeLogger.info(TAG, "[BLE_LINK][MODE_SWITCH_CONSUME] target=" + request.mode
                + " queueDelayMs=" + queuedDelayMs
                + " remaining=" + modeSwitchQueue.size());
        CommandCallback wrappedCallback = new CommandCallback() {
            @Override
            public void onFailed(int seq, int status) {
                if (activeModeSwitch != request) {
                    logStaleModeSwitchDetail(request, "failed");
                    return;
                }
                try {
                    notifyFailedInternal(request.callback, seq, status);
                } finally {
                    completeModeSwitch(request);
                }
            }

            @Override
            public void onSuccess(int seq, byte[] data) {
                if (activeModeSwitch != request) {
                    logStaleModeSwitchDetail(request, "success");
                    return;
                }
                try {
                    notifySuccessInternal(request.callback, seq, data);
                } finally {
                    completeModeSwitch(request);
                }
            }

            @Override
            public void onTimeout(int seq) {
                if (activeModeSwitch != request) {
                    logStaleModeSwitchDetail(request, "timeout");
                    return;
                }
                try {
                    notifyTimeoutInternal(request.callback, seq);
                } finally {
                    completeModeSwitch(request);
                }
            }
        };
        switchOperationMode(request.mode, wrappedCallback);
    }

    /**
     * Clears the slot only if the finishing request is still the active one, then posts the next
     * queue step so the caller's callback fully returns first.
     */
    public final void completeModeSwitch(ModeSwitchRequest request) {
        if (activeModeSwitch != request) {
            logStaleModeSwitchDetail(request, "complete");
            return;
        }
        activeModeSwitch = null;
        workHandler.post(this::processModeSwitchQueue);
    }

    public final void logStaleModeSwitchDetail(ModeSwitchRequest request, String stage) {
        SeLogger.info(TAG, "[BLE_LINK][MODE_SWITCH_STALE] stage=" + stage + " target=" + request.mode);
    }

    /**
     * The active request fails first, then exactly the number of requests queued at entry, in FIFO
     * order. Requests that a failure callback enqueues during the loop stay queued.
     */
    public final void abortModeSwitches(DeviceWorkState state) {
        int queuedCount = modeSwitchQueue.size();
        int pendingCount = (activeModeSwitch != null ? 1 : 0) + queuedCount;
        if (pendingCount == 0) {
            return;
        }
        SeLogger.info(TAG, "[BLE_LINK][MODE_SWITCH_ABORT] workState=" + state + " failedCount=" + pendingCount);

        ModeSwitchRequest request = activeModeSwitch;
        // Cleared before notifying, so a late scheduler reply for this request finds a mismatch in
        // the wrapped callback and only logs.
        activeModeSwitch = null;
        if (request != null) {
            abortModeSwitch(request);
        }
        for (int i = 0; i < queuedCount; i++) {
            request = modeSwitchQueue.poll();
            if (request != null) {
                abortModeSwitch(request);
            }
        }
    }

    public final void abortModeSwitch(ModeSwitchRequest request) {
        try {
            // Aborted switches always report command id 17 and status 245. Exceptions from the
            // callback are caught so one failing listener cannot stop the rest of the abort loop.
            notifyFailedInternal(request.callback, 17, 245);
        } catch (RuntimeException e) {
            SeLogger.info(TAG, "[MODE_SWITCH_ABORT] callback failed: " + e.getMessage());
        }
    }

    /**
     * Runs the action only if session, timeout generation and phase all still match. Example: an
     * MTU timeout scheduled in session 4 with generation 7 does nothing if cancelTimeout has since
     * moved the generation to 8, even when removeCallbacks missed it.
     */
    private void runPhaseTimeout(int expectedSession, int expectedGeneration, BleLinkPhase phase, Runnable action) {
        if (expectedSession != session
                || expectedGeneration != timeoutGeneration
                || linkPhase != phase) {
            return;
        }
        pendingTimeoutRunnable = null;
        action.run();
    }

    /**
     * Cancels any earlier timeout first, so at most one phase timeout is live. The new one
     * captures the session and the generation as they are after that cancel.
     */
    public final void scheduleTimeout(BleLinkPhase phase, long timeoutMs, @NonNull Runnable action) {
        cancelTimeout();
        final int expectedSession = session;
        final int expectedGeneration = timeoutGeneration;
        pendingTimeoutRunnable = () -> runPhaseTimeout(expectedSession, expectedGeneration, phase, action);
        workHandler.postDelayed(pendingTimeoutRunnable, timeoutMs);
    }

    public final void cancelTimeout() {
        // The generation is bumped even when nothing is pending, so any timeout already dequeued
        // but not yet run is also invalidated.
        timeoutGeneration++;
        Runnable pending = pendingTimeoutRunnable;
        if (pending != null) {
            workHandler.removeCallbacks(pending);
            pendingTimeoutRunnable = null;
        }
    }

    /**
     * The flag makes repeated READY reports schedule only one self-check per connection.
     * removeCallbacks guards against a stale copy left in the queue.
     */
    public final void scheduleSelfCheck() {
        if (selfCheckScheduled) {
            return;
        }
        selfCheckScheduled = true;
        workHandler.removeCallbacks(selfCheckRunnable);
        workHandler.postDelayed(selfCheckRunnable, 1000L);
    }

    @SuppressLint("MissingPermission")
    public final boolean sendCommand(BleCommand command, boolean requiresAck) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> sendCommandNow(command, requiresAck, null));
            return true;
        }
        return sendCommandNow(command, requiresAck, null);
    }

    @SuppressLint("MissingPermission")
    public final boolean sendCommandNow(BleCommand command, boolean requiresAck, @Nullable TransportSendCallback sendCallback) {
        // True for commands 30, 34, 35 and 36; here it only adds the extra ambiance log lines.
        boolean ambianceLightCommand = isOtaInputCommand(command.getCommand());
        if ((otaMode || otaPending || otaExitPending) && command.getCommand() != 28) {
            SeLogger.info(TAG, "[OTA_MODE] Block non-OTA BLE write during OTA: cmd=0x"
                    + Integer.toHexString(command.getCommand()) + " " + ProtocolNames.commandName(command.getCommand()));
            if (ambianceLightCommand) {
                SeLogger.info(TAG, "[AmbianceLight][Transport] write blocked by OTA mode, cmd=0x"
                        + Integer.toHexString(command.getCommand()));
            }
            return false;
        }
        if (!isLinkReady()) {
            SeLogger.info(TAG, "BLE link not ready. Cannot send data. phase=" + linkPhase);
            if (ambianceLightCommand) {
                SeLogger.info(TAG, "[AmbianceLight][Transport] write rejected: link not ready, phase=" + linkPhase);
            }
            return false;
        }
        SeLogger.debug(TAG, "[sendRequest]" + command);

        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        if (service == null) {
            SeLogger.info(TAG, "Write failed: Service not found.");
            if (ambianceLightCommand) {
                SeLogger.info(TAG, "[AmbianceLight][Transport] write failed: service not found");
            }
            return false;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
        if (characteristic == null) {
            SeLogger.info(TAG, "Write failed: Characteristic not found.");
            if (ambianceLightCommand) {
                SeLogger.info(TAG, "[AmbianceLight][Transport] write failed: characteristic not found");
            }
            return false;
        }

        // 判断是否需要拆包
        byte[] payload = command.getPayload();
        // Payloads longer than one frame's limit, taken from the current MTU, are split by
        // buildMultiFramePackets, and every frame carries the same seq.
        int maxPayloadPerFrame = getMaxFramePayload();
        boolean needSplit = payload.length > maxPayloadPerFrame;
        // All frames of one command share this seq. The counter then advances so the next
        // command's reply can be told apart.
        int seq = frameSeq & 0xF;
        frameSeq = (frameSeq + 1) & 0xF;

        if (ambianceLightCommand) {
            SeLogger.debug(TAG, "[AmbianceLight][Transport] write start, cmd=0x" + Integer.toHexString(command.getCommand())
                    + ", seq=" + seq + ", request=" + command);
        }

        byte[][] packets;
        if (needSplit) {
            packets = buildMultiFramePackets(command, seq);
            SeLogger.info(TAG, "[ACTION_PLAY] >>> BLE拆包发送: " + ProtocolNames.subCommandName(command.getSubCommand())
                    + " frames=" + packets.length + " totalPayload=" + payload.length + "B");
        } else {
            byte[] packet = buildSingleFrame(command, seq);
            packets = new byte[][]{packet};
            if (command.getSubCommand() != -1) {
                // 对于有子命令的命令，额外打印命令名称
                SeLogger.info(TAG, "[BLE_LINK] >>> 电机控制: " + ProtocolNames.commandName(command.getCommand()) + "/" + ProtocolNames.subCommandName(command.getSubCommand()) + " data=" + HexUtils.toHexString(packet));
            }
            SeLogger.debug(TAG, "Sending data: " + HexUtils.toHexString(packet));
        }

        String commandHexName = ProtocolNames.commandName(command.getCommand()) + "/" + ProtocolNames.subCommandName(command.getSubCommand());
        if (sendCallback != null) {
            sendCallback.onStarted(session, seq);
        }
        bleWriteQueue.enqueue(packets, 1, commandHexName, requiresAck, new BleWriteQueue.Callback() {
            @Override
            public void onFailed() {
                if (ambianceLightCommand) {
                    SeLogger.info(TAG, "[AmbianceLight][Transport] BLE write failed, cmd=0x"
                            + Integer.toHexString(command.getCommand()) + ", seq=" + seq);
                }
                if (needSplit) {
                    SeLogger.info(TAG, "[ACTION_PLAY] >>> BLE writeCharacteristic 失败 (" + packets.length + "帧)");
                } else if (command.getSubCommand() != -1) {
                    SeLogger.info(TAG, "[BLE_LINK] >>> BLE写入: " + ProtocolNames.commandName(command.getCommand()) + " 失败");
                }
                if (sendCallback != null) {
                    sendCallback.onFailed();
                }
            }

            @Override
            public void onSuccess() {
                if (ambianceLightCommand) {
                    SeLogger.info(TAG, "[AmbianceLight][Transport] BLE write succeeded, cmd=0x"
                            + Integer.toHexString(command.getCommand()) + ", seq=" + seq);
                }
                if (needSplit) {
                    SeLogger.info(TAG, "[ACTION_PLAY] >>> BLE writeCharacteristic 成功 (" + packets.length + "帧)");
                } else if (command.getSubCommand() != -1) {
                    SeLogger.info(TAG, "[BLE_LINK] >>> BLE写入: " + ProtocolNames.commandName(command.getCommand()) + " 成功");
                }
                // ==========================================
                // Debug 监听：通知 Tx 数据发送
                // ==========================================
                DebugListener txListener = debugListener;
                // Only the first frame of a split command is reported to the Tx debug listener, on
                // the main thread.
                if (txListener != null && packets.length > 0) {
                    byte[] firstPacket = packets[0];
                    mainHandler.post(() -> txListener.onDataSent(firstPacket));
                }
                if (sendCallback != null) {
                    sendCallback.onSuccess();
                }
            }

            @Override
            public void onWriteCallback(long elapsedMs) {
            }
        });

        return true;
    }

    /** 构建单帧数据包（SEQ+CMD+TYPE+帧信息+LEN+DATA） */
    public final byte[] buildSingleFrame(BleCommand command, int seq) {
        byte[] data = command.getPayload();
        byte[] packet = new byte[5 + data.length];
        packet[0] = (byte) (seq & 0xF);
        packet[1] = (byte) command.getCommand();
        packet[2] = (byte) command.getCommandType();
        packet[3] = (byte) 0;  // 单帧: total=0, index=0
        // On receive, handlePacket reads this same byte as the frame's payload length.
        packet[4] = (byte) data.length;
        if (data.length > 0) {
            System.arraycopy(data, 0, packet, 5, data.length);
        }
        return packet;
    }

    public final int getMaxFramePayload() {
        // The frame budget from ProtocolSpecs for the current mtu, capped at 295 bytes.
        return Math.min(ProtocolSpecs.forMtu(mtu).maxFramePayload(), 295);
    }

    public int getMaxWriteLength() {
        // Unlike getMaxFramePayload, this returns the spec value for the current mtu without any
        // extra cap.
        return ProtocolSpecs.forMtu(mtu).maxWriteLength();
    }

    /** 构建多帧拆包数据 */
    public final byte[][] buildMultiFramePackets(BleCommand command, int seq) {
        byte[] fullPayload = command.getPayload();
        int totalLen = fullPayload.length;
        int maxPayload = getMaxFramePayload();
        int frameCount = (totalLen + maxPayload - 1) / maxPayload;

        // A zero count happens only for an empty payload; it still produces one header-only frame.
        if (frameCount == 0) {
            frameCount = 1;
        }
        // Each nibble in byte 3 holds only 0..15, so the frame count is limited to 16.
        if (frameCount > 16) {
            SeLogger.info(TAG, "[buildPackets] WARNING: frameCount=" + frameCount + " exceeds max 16, clamping");
            frameCount = 16;
        }

        byte[][] packets = new byte[frameCount][];
        int offset = 0;
        for (int i = 0; i < frameCount; i++) {
            int chunkLen = Math.min(totalLen - offset, maxPayload);
            byte[] packet = new byte[5 + chunkLen];
            packet[0] = (byte) (seq & 0xF);
            packet[1] = (byte) command.getCommand();
            packet[2] = (byte) command.getCommandType();
            packet[3] = (byte) (((frameCount - 1 & 0xF) << 4) | (i & 0xF));
            packet[4] = (byte) chunkLen;
            if (chunkLen > 0) {
                System.arraycopy(fullPayload, offset, packet, 5, chunkLen);
            }
            offset += chunkLen;
            packets[i] = packet;
        }

        if (frameCount > 1) {
            SeLogger.info(TAG, "[buildPackets] split payload=" + totalLen + "B into " + frameCount + " frames (maxPayloadPerFrame=" + maxPayload + "B, mtu=" + mtu + ")");
        }
        return packets;
    }

    // ==========================================
    // 断开连接
    // ==========================================

    /** 显式断开连接 */
    @SuppressLint("MissingPermission")
    public void disconnect() {
        // Reposts itself to the work thread, then goes through disconnectWithReason so the CLOSING
        // phase and the forced-close timeout apply.
        if (!isOnWorkThread()) {
            workHandler.post(this::disconnect);
            return;
        }
        disconnectWithReason("explicit disconnect");
    }

    @SuppressLint("MissingPermission")
    public final void disconnectWithReason(@NonNull String reason) {
        if (!isOnWorkThread()) {
            workHandler.post(() -> disconnectWithReason(reason));
            return;
        }
        // Prevents the connect timeout from firing a second disconnect for the same attempt.
        workHandler.removeCallbacks(connectTimeoutRunnable);
        BluetoothGatt current = gatt;
        if (current == null) {
            SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][disconnectWithoutGatt] reason=" + reason);
            closeGatt();
            return;
        }
        if (linkPhase == BleLinkPhase.CLOSING) {
            logLinkDiagnostic("disconnectAlreadyPending", current, reason);
            return;
        }
        cancelTimeout();
        setLinkPhase(BleLinkPhase.CLOSING);
        logLinkDiagnostic("disconnectRequest", current, reason);
        try {
            current.disconnect();
        } catch (RuntimeException e) {
            SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][disconnectException] reason=" + reason + ", error=" + e.getClass().getSimpleName() + ": " + e.getMessage());
            // If disconnect() throws, no callback can be expected, so the link is closed at once.
            closeGatt();
            return;
        }
        scheduleTimeout(BleLinkPhase.CLOSING, 8000L, () -> onDisconnectTimeout(current, reason));
    }

    @SuppressLint("MissingPermission")
    private void onDisconnectTimeout(BluetoothGatt disconnectingGatt, String reason) {
        if (!isActiveGatt(disconnectingGatt)) {
            return;
        }
        logLinkDiagnostic("disconnectCallbackTimeout", disconnectingGatt, reason);
        SeLogger.info(TAG, "[BLE_LINK] disconnect callback timeout after 8000ms, force close");
        closeGatt();
    }

    // ==========================================
    // 建立连接
    // ==========================================

    @RequiresApi(api = 23)
    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void connect() {
        if (!isOnWorkThread()) {
            workHandler.post(this::connect);
            return;
        }
        if (released) {
            SeLogger.info(TAG, "[BLE_LINK] connect ignored: device already released");
            return;
        }
        if (gatt == null && linkPhase == BleLinkPhase.DISCONNECTED) {
            ConnectionState current = connectionState.get();
            if (current != ConnectionState.CONNECTING && connectionState.get() != ConnectionState.CONNECTED) {
                // New session and timeout generation first, so any timer or reply left from the
                // previous link is ignored.
                session++;
                attemptId = CONNECT_ATTEMPT_COUNTER.incrementAndGet();
                connectStartMs = SystemClock.elapsedRealtime();
                frameSeq = 0;
                mtu = 23;
                cancelTimeout();
                setLinkPhase(BleLinkPhase.CONNECTING);
                connectionState.set(ConnectionState.CONNECTING);
                selfCheckScheduled = false;
                // -1 when this device has never closed a link; otherwise the milliseconds since
                // the last closeGatt, for diagnosing fast reconnects.
                long previousCloseAgeMs = lastCloseMs > 0L ? connectStartMs - lastCloseMs : -1L;
                SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][connectStart] attemptId=" + attemptId
                        + ", connectionAddress=" + connectionAddress
                        + ", session=" + session
                        + ", deviceHash=" + System.identityHashCode(bluetoothDevice)
                        + ", previousCloseAgeMs=" + previousCloseAgeMs);
                workHandler.removeCallbacks(connectTimeoutRunnable);
                // The 10 s guard is posted before connectGatt, so even a slow call is covered.
                workHandler.postDelayed(connectTimeoutRunnable, 10000L);
                // Called on the work thread: callbacks raised on a binder thread are posted back
                // here and run only after this assignment, so isActiveGatt matches them.
                // autoConnect is false and LE transport is forced.
                gatt = bluetoothDevice.connectGatt(appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][connectGattReturn] attemptId=" + attemptId
                        + ", gattHash=" + gattHash(gatt)
                        + ", callCostMs=" + getConnectCostMs());
                if (gatt == null) {
                    SeLogger.info(TAG, "[BLE_LINK] connectGatt returned null");
                    // A null result leaves no link to wait for; closeGatt returns the state to
                    // DISCONNECTED so connect() can be called again.
                    closeGatt();
                }
                return;
            }
            SeLogger.info(TAG, "Already connecting or connected.");
            return;
        }
        SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][connectRejectedGattBusy] gattHash=" + gattHash(gatt)
                + ", phase=" + linkPhase
                + ", connectionState=" + connectionState.get());
    }

    // ==========================================
    // GATT 关闭 / 重置
    // ==========================================

    /** 关闭并全量重置（断开连接 + 清理 BLE 资源 + 所有状态恢复初始值） */
    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void closeGatt() {
        if (!isOnWorkThread()) {
            workHandler.post(this::closeGatt);
            return;
        }
        BluetoothGatt closingGatt = gatt;
        // Only decides whether the begin and end diagnostic lines are logged.
        boolean hadAttempt = attemptId > 0L;
        if (hadAttempt) {
            SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][closeBegin] attemptId=" + attemptId
                    + ", gattHash=" + gattHash(closingGatt)
                    + ", costMs=" + getConnectCostMs()
                    + ", phase=" + linkPhase
                    + ", connectionState=" + connectionState.get());
        }
        session++;
        cancelTimeout();
        workHandler.removeCallbacks(selfCheckRunnable);
        workHandler.removeCallbacks(initStateRunnable);
        selfCheckScheduled = false;
        workHandler.removeCallbacks(connectTimeoutRunnable);
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        lastCloseMs = SystemClock.elapsedRealtime();

        // ==========================================
        // 数据缓冲区全量清零
        // ==========================================
        rxBuffer = null;
        expectedPacketLength = 0;
        pendingPtzRequest.set(null);
        workHandler.removeCallbacks(ptzConsumeRunnable);

        // ==========================================
        // 关闭 MotorCommandScheduler
        // ==========================================
        SeLogger.info(TAG, "[close] Clearing MotorCommandScheduler and resetting StateMachine");
        // Every in-flight ambiance, SN and firmware request gets onFailed with status 245 here,
        // before the scheduler and write queue are cleared.
        failPendingCommands(245);
        motorScheduler.reset();
        bleWriteQueue.clear();

        // ==========================================
        // 退出 OTA 模式
        // ==========================================
        otaMode = false;
        otaPending = false;
        otaExitPending = false;
        otaDataListener = null;

        // ==========================================
        // 状态重置到初始值
        // ==========================================
        initStateMachine.reset();
        // Pending and active mode-switch callbacks fail with status 245 as well.
        abortModeSwitches(DeviceWorkState.DISCONNECTED);
        pendingFaultRecovery = false;
        motorFaultState.set(MotorFaultState.none());
        controlMode.set(-1);
        operationMode.set(DeviceOperationMode.IDLE);
        deviceAttached.set(Boolean.FALSE);
        // Going through updatePlacementCheck also sets placementValid to false.
        updatePlacementCheck(PlacementCheckState.PENDING);
        mtu = 23;
        setLinkPhase(BleLinkPhase.DISCONNECTED);
        connectionState.set(ConnectionState.DISCONNECTED);
        if (hadAttempt) {
            SeLogger.info(TAG, "[BLE_LINK][BLE_DIAG][closeEnd] attemptId=" + attemptId
                    + ", closedGattHash=" + gattHash(closingGatt)
                    + ", currentGattHash=" + gattHash(gatt)
                    + ", gattCleared=" + (gatt == null));
        }
    }

    // ==========================================
    // 公开 API - 模式切换
    // ==========================================

    /**
     * 排队模式切换请求，由工作线程串行消费，避免连续调用互相打断。
     */
    public void enqueueModeSwitch(DeviceOperationMode targetMode, @Nullable CommandCallback callback) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> enqueueModeSwitch(targetMode, callback));
            return;
        }
        if (motorFaultState.get().isFaulted()) {
            SeLogger.info(TAG, "[MOTOR_FAULT] reject mode switch to " + targetMode);
            notifyFailedInternal(callback, 17, 245);
            return;
        }
        ModeSwitchRequest request = new ModeSwitchRequest(targetMode, callback, SystemClock.uptimeMillis());
        modeSwitchQueue.offer(request);
        DeviceWorkState state = workState.get();
        if (activeModeSwitch != null) {
            SeLogger.info(TAG, "[BLE_LINK][MODE_SWITCH_WAIT] target=" + targetMode
                    + " current=" + activeModeSwitch.mode
                    + " pendingCount=" + modeSwitchQueue.size());
        } else if (state != DeviceWorkState.READY) {
            SeLogger.info(TAG, "[BLE_LINK][MODE_SWITCH_DEFER] target=" + targetMode
                    + " workState=" + state
                    + " pendingCount=" + modeSwitchQueue.size());
        }
        workHandler.post(this::processModeSwitchQueue);
    }

    /**
     * 切换操作模式
     *
     * @param targetMode IDLE/ACTION_PLAYING/FACE_TRACKING
     */
    public final void switchOperationMode(DeviceOperationMode targetMode, @NonNull CommandCallback callback) {
        DeviceOperationMode currentMode = operationMode.get();
        int targetProtocolMode = toProtocolMode(targetMode);

        // IDLE 不切协议，保留当前控制模式。
        if (targetMode == DeviceOperationMode.IDLE) {
            if (currentMode == DeviceOperationMode.IDLE) {
                SeLogger.info(TAG, "[switchOperationMode] already in IDLE, keep protocol=" + describeControlMode(controlMode.get().intValue()));
            } else {
                SeLogger.info(TAG, "[switchOperationMode] " + currentMode + " \u2192 IDLE, keep protocol=" + describeControlMode(controlMode.get().intValue()));
                cleanupCurrentMode(currentMode);
                operationMode.set(DeviceOperationMode.IDLE);
            }
            notifySuccessInternal(callback, 17, new byte[0]);
            return;
        }

        if (currentMode == targetMode && controlMode.get().intValue() == targetProtocolMode) {
            SeLogger.info(TAG, "[switchOperationMode] already in " + targetMode + ", protocol=" + describeControlMode(targetProtocolMode));
            if (targetMode == DeviceOperationMode.ACTION_PLAYING) {
                SeLogger.info(TAG, "[ACTION_PLAY][switchOperationMode] already in ACTION_PLAYING, skip");
            }
            notifySuccessInternal(callback, 17, new byte[0]);
            return;
        }

        // The protocol already matches but the operation mode differs, so only the local mode
        // changes and no command is sent.
        if (controlMode.get().intValue() == targetProtocolMode) {
            SeLogger.info(TAG, "[switchOperationMode] " + currentMode + " \u2192 " + targetMode
                    + ", protocol already " + describeControlMode(targetProtocolMode) + ", skip mode cmd");
            cleanupCurrentMode(currentMode);
            operationMode.set(targetMode);
            if (targetMode == DeviceOperationMode.ACTION_PLAYING) {
                SeLogger.info(TAG, "[ACTION_PLAY][switchOperationMode] protocol already ACTION_GROUP, skip");
            }
            notifySuccessInternal(callback, 17, new byte[0]);
            return;
        }

        SeLogger.info(TAG, "[switchOperationMode] " + currentMode + " \u2192 " + targetMode
                + ", protocol " + describeControlMode(controlMode.get().intValue()) + " \u2192 " + describeControlMode(targetProtocolMode));
        if (targetMode == DeviceOperationMode.ACTION_PLAYING) {
            SeLogger.info(TAG, "[ACTION_PLAY][switchOperationMode] " + currentMode + " \u2192 " + targetMode + ", sending mode switch cmd");
        }

        // 清理当前模式
        cleanupCurrentMode(currentMode);

        // 切换控制模式
        selectControlMode(targetProtocolMode, new CommandCallback() {
            @Override
            public void onFailed(int commandId, int status) {
                SeLogger.info(TAG, "[switchOperationMode] failed, status=0x" + Integer.toHexString(status));
                if (targetMode == DeviceOperationMode.ACTION_PLAYING) {
                    SeLogger.info(TAG, "[ACTION_PLAY][switchOperationMode] mode switch FAILED: 0x" + Integer.toHexString(status));
                }
                notifyFailedInternal(callback, commandId, status);
            }

            @Override
            public void onSuccess(int commandId, byte[] data) {
                operationMode.set(targetMode);
                SeLogger.info(TAG, "[switchOperationMode] success \u2192 " + targetMode);
                if (targetMode == DeviceOperationMode.ACTION_PLAYING) {
                    SeLogger.info(TAG, "[ACTION_PLAY][switchOperationMode] mode switch SUCCESS");
                }
                notifySuccessInternal(callback, commandId, data);
            }

            @Override
            public void onTimeout(int commandId) {
                SeLogger.info(TAG, "[switchOperationMode] timeout");
                if (targetMode == DeviceOperationMode.ACTION_PLAYING) {
                    SeLogger.info(TAG, "[ACTION_PLAY][switchOperationMode] mode switch TIMEOUT");
                }
                notifyTimeoutInternal(callback, commandId);
            }
        });
    }

    /**
     * FACE_TRACKING maps to 1 and ACTION_PLAYING to 2. IDLE and any other value map to 0.
     */
    public static int toProtocolMode(DeviceOperationMode mode) {
        switch (mode) {
            case FACE_TRACKING:
                return 1;
            case ACTION_PLAYING:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * 清理当前模式
     */
    public final void cleanupCurrentMode(DeviceOperationMode mode) {
        SeLogger.info(TAG, "[cleanupCurrentMode] " + mode + ", clearing queue");
        // 所有模式切换前先清队列，避免旧模式命令影响新模式。
        motorScheduler.clearQueue();
    }

    /**
     * Fails at once with command 17 and status 245 unless work state is READY. controlMode changes
     * only when the device acknowledges the command.
     */
    public final void selectControlMode(int mode, @Nullable CommandCallback callback) {
        if (workState.get() != DeviceWorkState.READY) {
            SeLogger.info(TAG, "[selectControlMode] skip: device not ready");
            notifyFailedInternal(callback, 17, 245);
            return;
        }
        SelectModeCommand command = new SelectModeCommand(mode);
        motorScheduler.enqueue(command, new CommandCallback() {
            @Override
            public void onSuccess(int commandId, byte[] data) {
                controlMode.set(mode);
                SeLogger.info(TAG, "[selectControlMode] success, mode=" + describeControlMode(mode));
                notifySuccessInternal(callback, commandId, data);
            }

            @Override
            public void onFailed(int commandId, int status) {
                SeLogger.info(TAG, "[selectControlMode] failed, status=0x" + Integer.toHexString(status));
                notifyFailedInternal(callback, commandId, status);
            }

            @Override
            public void onTimeout(int commandId) {
                SeLogger.info(TAG, "[selectControlMode] timeout");
                notifyTimeoutInternal(callback, commandId);
            }
        });
    }

    public static String describeControlMode(int mode) {
        if (mode == -1) {
            return "UNSET";
        }
        if (mode == 0) {
            return "ANGLE";
        }
        if (mode == 1) {
            return "DIRECTION";
        }
        if (mode == 2) {
            return "ACTION_GROUP";
        }
        // Unknown values are printed in hex, for example 5 gives "UNKNOWN(0x5)".
        return "UNKNOWN(0x" + Integer.toHexString(mode) + ")";
    }

    // ==========================================
    // 独立命令（氛围灯 / SN / 固件版本）
    // ==========================================

    public final void sendIndependentCommand(@NonNull IndependentCommandDomain domain, @NonNull BleCommand command,
                                             @Nullable CommandCallback callback) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> sendIndependentCommand(domain, command, callback));
            return;
        }
        if (getPendingCommand(domain) != null) {
            SeLogger.info(TAG, "[IndependentCommand] reject duplicate in-flight domain=" + domain + ", cmd=0x"
                    + Integer.toHexString(command.getCommand()));
            notifyFailedInternal(callback, command.getCommand(), 245);
            return;
        }
        PendingCommand pending = new PendingCommand(domain, command, callback);
        setPendingCommand(domain, pending);
        // A false result means sendCommandNow refused before onStarted ran, so the slot is
        // released here.
        if (!sendCommandNow(command, true, new TransportSendCallback() {
            @Override
            public void onStarted(int sessionId, int seq) {
                if (!isCurrentPendingCommand(pending)) {
                    return;
                }
                pending.session = sessionId;
                // Only the low 4 bits are kept, matching how matches compares the seq from the
                // reply header.
                pending.seq = seq & 0xF;
                pending.started = true;
            }

            @Override
            public void onSuccess() {
                if (!isCurrentPendingCommand(pending)) {
                    return;
                }
                workHandler.removeCallbacks(pending.timeoutRunnable);
                // The ACK timer starts only after the write has gone out, so time spent in the
                // write queue does not count against getAckTimeoutMs.
                workHandler.postDelayed(pending.timeoutRunnable, pending.request.getAckTimeoutMs());
            }

            @Override
            public void onFailed() {
                onCommandWriteFailed(pending);
            }
        })) {
            onCommandWriteFailed(pending);
        }
    }

    /**
     * Domains without a slot are ignored; getPendingCommand returns null for them.
     */
    public final void setPendingCommand(@NonNull IndependentCommandDomain domain, @Nullable PendingCommand pending) {
        if (domain == IndependentCommandDomain.AMBIANCE_LIGHT) {
            ambiancePendingCommand = pending;
        } else if (domain == IndependentCommandDomain.DEVICE_SN) {
            snPendingCommand = pending;
        } else if (domain == IndependentCommandDomain.FIRMWARE_VERSION) {
            firmwarePendingCommand = pending;
        }
    }

    @Nullable
    public final PendingCommand getPendingCommand(@NonNull IndependentCommandDomain domain) {
        switch (domain) {
            case AMBIANCE_LIGHT:
                return ambiancePendingCommand;
            case DEVICE_SN:
                return snPendingCommand;
            case FIRMWARE_VERSION:
                return firmwarePendingCommand;
            default:
                return null;
        }
    }

    public final boolean isCurrentPendingCommand(@NonNull PendingCommand pending) {
        // Compares by reference, so a completed or replaced request can never affect a newer one
        // in the same domain.
        return getPendingCommand(pending.domain) == pending;
    }

    /**
     * All three slots are read first and each is detached before its callback runs, so a callback
     * that starts a new request in the same domain is not rejected as a duplicate.
     */
    public final void failPendingCommands(int status) {
        PendingCommand ambiancePending = ambiancePendingCommand;
        PendingCommand serialPending = snPendingCommand;
        PendingCommand firmwarePending = firmwarePendingCommand;
        if (ambiancePending != null) {
            detachPendingCommand(ambiancePending);
            notifyFailedInternal(ambiancePending.callback, ambiancePending.request.getCommand(), status);
        }
        if (serialPending != null) {
            detachPendingCommand(serialPending);
            notifyFailedInternal(serialPending.callback, serialPending.request.getCommand(), status);
        }
        if (firmwarePending != null) {
            detachPendingCommand(firmwarePending);
            notifyFailedInternal(firmwarePending.callback, firmwarePending.request.getCommand(), status);
        }
    }

    /**
     * Always stops the ACK timer, but clears the slot only if this request still owns it.
     */
    public final void detachPendingCommand(@NonNull PendingCommand pending) {
        workHandler.removeCallbacks(pending.timeoutRunnable);
        if (isCurrentPendingCommand(pending)) {
            setPendingCommand(pending.domain, null);
        }
    }

    /**
     * Replies with no pending request, or that do not match its session, seq nibble and command,
     * are ignored and the request keeps waiting. Result 0 reports success with the payload; any
     * other result is passed to onFailed as the status.
     */
    public final void completePendingCommand(@NonNull IndependentCommandDomain domain, int responseSession, int seq,
                                             int command, int result, @NonNull byte[] payload) {
        PendingCommand pending = getPendingCommand(domain);
        if (pending == null) {
            SeLogger.debug(TAG, "[IndependentCommand] response without pending domain=" + domain + ", cmd=0x"
                    + Integer.toHexString(command));
            return;
        }
        if (!pending.matches(responseSession, seq, command)) {
            SeLogger.info(TAG, "[IndependentCommand] response mismatch, expected={" + pending.describe()
                    + "}, actual={session=" + responseSession + ", seq=" + (seq & 0xF)
                    + ", cmd=0x" + Integer.toHexString(command) + "}");
            return;
        }
        detachPendingCommand(pending);
        if (result == 0) {
            notifySuccessInternal(pending.callback, command, payload);
        } else {
            notifyFailedInternal(pending.callback, command, result);
        }
    }

    /**
     * Ignored if the request has already finished. Otherwise the request is released and reported
     * through onTimeout with its command id.
     */
    public final void onCommandWriteFailed(@NonNull PendingCommand pending) {
        if (!isCurrentPendingCommand(pending)) {
            return;
        }
        detachPendingCommand(pending);
        SeLogger.info(TAG, "[IndependentCommand] BLE write failed, " + pending.describe());
        notifyTimeoutInternal(pending.callback, pending.request.getCommand());
    }

    /**
     * Runs from the ACK timer. The ownership check makes a timer that fires after completion
     * harmless.
     */
    public final void onCommandAckTimeout(@NonNull PendingCommand pending) {
        if (!isCurrentPendingCommand(pending)) {
            return;
        }
        detachPendingCommand(pending);
        SeLogger.info(TAG, "[IndependentCommand] ACK timeout, " + pending.describe());
        notifyTimeoutInternal(pending.callback, pending.request.getCommand());
    }

    /**
     * These are the same commands handlePacket routes to the AMBIANCE_LIGHT slot; sendCommandNow
     * uses the check only for extra logging.
     */
    public static boolean isOtaInputCommand(int command) {
        return command == 30 || command == 34 || command == 35 || command == 36;
    }

    /**
     * Frees the firmware slot and fails its caller with status 245, so a new query can start at
     * once.
     */
    public void cancelFirmwareVersionQuery() {
        if (!isOnWorkThread()) {
            runOnWorkThread(this::cancelFirmwareVersionQuery);
            return;
        }
        PendingCommand pending = getPendingCommand(IndependentCommandDomain.FIRMWARE_VERSION);
        if (pending == null) {
            return;
        }
        detachPendingCommand(pending);
        notifyFailedInternal(pending.callback, pending.request.getCommand(), 245);
    }

    // ==========================================
    // 公开 API - 氛围灯
    // ==========================================

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void setAmbianceScene(int scene, @Nullable CommandCallback callback) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> setAmbianceScene(scene, callback));
            return;
        }
        AmbianceSceneCommand command;
        try {
            command = new AmbianceSceneCommand(scene);
        } catch (IllegalArgumentException e) {
            SeLogger.info(TAG, "[AmbianceLight][Protocol] invalid scene: " + e.getMessage());
            notifyFailedInternal(callback, 30, 1);
            return;
        }
        SeLogger.debug(TAG, "[AmbianceLight][Protocol] enqueue scene request=" + command);
        sendIndependentCommand(IndependentCommandDomain.AMBIANCE_LIGHT, command, callback);
    }

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void setAmbianceAtomic(int mode, int red, int green, int blue, int brightness, int onMs, int offMs,
                                  @Nullable CommandCallback callback) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> setAmbianceAtomic(mode, red, green, blue, brightness, onMs, offMs, callback));
            return;
        }
        AmbianceAtomicCommand command;
        try {
            command = new AmbianceAtomicCommand(mode, red, green, blue, brightness, onMs, offMs);
        } catch (IllegalArgumentException e) {
            SeLogger.info(TAG, "[AmbianceLight][Protocol] invalid atomic parameters: " + e.getMessage());
            notifyFailedInternal(callback, 36, 1);
            return;
        }
        SeLogger.debug(TAG, "[AmbianceLight][Protocol] enqueue atomic request=" + command);
        sendIndependentCommand(IndependentCommandDomain.AMBIANCE_LIGHT, command, callback);
    }

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void setAmbianceMode(int mode, @Nullable CommandCallback callback) {
        // Mode-only change: color, brightness and timing are all sent as 0 through the atomic
        // command.
        setAmbianceAtomic(mode, 0, 0, 0, 0, 0, 0, callback);
    }

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void queryAmbianceLight(@Nullable CommandCallback callback) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> queryAmbianceLight(callback));
            return;
        }
        sendIndependentCommand(IndependentCommandDomain.AMBIANCE_LIGHT, new AmbianceStatusQuery(), callback);
    }

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void resetAmbianceLight(@Nullable CommandCallback callback) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> resetAmbianceLight(callback));
            return;
        }
        sendIndependentCommand(IndependentCommandDomain.AMBIANCE_LIGHT, new AmbianceResetCommand(), callback);
    }

    // ==========================================
    // 公开 API - 设备 SN / 固件版本
    // ==========================================

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void writeDeviceSn(@NonNull String sn, @Nullable CommandCallback callback) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> writeDeviceSn(sn, callback));
            return;
        }
        // SN 必须为 20 位可见 ASCII 字符
        boolean valid = sn.length() == 20;
        for (int i = 0; valid && i < sn.length(); i++) {
            char ch = sn.charAt(i);
            valid = ch >= '!' && ch <= '~';
        }
        if (!valid) {
            SeLogger.info(TAG, "[writeDeviceSn] rejected invalid SN");
            notifyFailedInternal(callback, 31, 1);
            return;
        }
        byte[] snBytes = sn.getBytes(StandardCharsets.US_ASCII);
        BleCommand command = new BleCommand(31) {
            @Override
            public byte[] getPayload() {
                // A fresh copy is returned each time, so whoever reads the payload cannot change
                // the SN bytes kept for a later send.
                return snBytes.clone();
            }
        };
        // The ACK wait for the SN write is 2 s.
        command.setAckTimeoutMs(2000);
        sendIndependentCommand(IndependentCommandDomain.DEVICE_SN, command, new CommandCallback() {
            @Override
            public void onSuccess(int commandId, byte[] data) {
                serialNumber = sn;
                deviceSn.set(sn);
                SeLogger.info(TAG, "[writeDeviceSn] success");
                notifySuccessInternal(callback, commandId, data);
            }

            @Override
            public void onFailed(int commandId, int status) {
                SeLogger.info(TAG, "[writeDeviceSn] failed, status=0x" + Integer.toHexString(status));
                notifyFailedInternal(callback, commandId, status);
            }

            @Override
            public void onTimeout(int commandId) {
                SeLogger.info(TAG, "[writeDeviceSn] timeout");
                notifyTimeoutInternal(callback, commandId);
            }
        });
    }

    /**
     * Asks only for info type 2. The reply is a command-20 response, which handlePacket applies to
     * the observables and then passes whole, with result 0, to this domain. A missing or empty
     * version becomes onFailed(245). The callback runs on the work thread.
     */
    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void queryFirmwareVersion(@Nullable FirmwareVersionCallback callback) {
        InfoQueryCommand command = new InfoQueryCommand(Arrays.asList(new Integer[]{2}));
        sendIndependentCommand(IndependentCommandDomain.FIRMWARE_VERSION, command, new CommandCallback() {
            @Override
            public void onSuccess(int commandId, byte[] data) {
                if (callback == null) {
                    return;
                }
                String version = parseFirmwareVersion(data);
                if (version != null && !version.isEmpty()) {
                    callback.onSuccess(version);
                    return;
                }
                callback.onFailed(245);
            }

            @Override
            public void onFailed(int commandId, int status) {
                if (callback != null) {
                    callback.onFailed(status);
                }
            }

            @Override
            public void onTimeout(int commandId) {
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        });
    }

    @Nullable
    public final String parseFirmwareVersion(@Nullable byte[] payload) {
        if (payload == null) {
            return null;
        }
        int offset = 0;
        while (offset < payload.length) {
            if (offset + 2 > payload.length) {
                return null;
            }
            int type = payload[offset] & 0xFF;
            int length = payload[offset + 1] & 0xFF;
            if (offset + 2 + length > payload.length) {
                return null;
            }
            if (type == 2) {
                byte[] value = new byte[length];
                System.arraycopy(payload, offset + 2, value, 0, length);
                return new FirmwareInfo(value).version;
            }
            offset += length + 2;
        }
        return null;
    }

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void queryDeviceInfo() {
        List<Integer> types = Arrays.asList(new Integer[]{1, 2, 3, 4, 5, 6, 7, 13, 15});
        sendCommand(new InfoQueryCommand(types), true);
    }

    // ==========================================
    // 电机故障
    // ==========================================

    public final void handleMotorFault(int globalError) {
        if (!isOnWorkThread()) {
            workHandler.post(() -> handleMotorFault(globalError));
            return;
        }
        motorScheduler.abortMotorCommands(); // 故障时快速终止电机类命令
        DeviceWorkState state = workState.get();
        if (state == DeviceWorkState.CONNECTED || isBusyState(state)) {
            pendingFaultRecovery = true;
        }
        pendingPtzRequest.set(null);
        workHandler.removeCallbacks(ptzConsumeRunnable);
        abortModeSwitches(DeviceWorkState.ERROR);
        controlMode.set(-1);
        operationMode.set(DeviceOperationMode.IDLE);
        MotorFaultState previous = motorFaultState.get();
        // A fault that is already active keeps its occurrence id. Only a new fault takes the next
        // counter value.
        long occurrenceId = previous.isFaulted() ? previous.getOccurrenceId() : ++faultOccurrenceCounter;
        MotorFaultState faultState = MotorFaultState.fault(globalError, occurrenceId);
        SeLogger.info(TAG, "[MOTOR_FAULT] detected globalError=0x" + formatHex16(globalError)
                + ", occurrenceId=" + occurrenceId);
        motorFaultState.set(faultState);
    }

    /**
     * Refused with command 8 and status 245 when nothing is faulted or a clear is already running.
     * It marks the fault as clearing and sends ClearFaultCommand through enqueuePriority rather
     * than the normal enqueue.
     */
    public void clearMotorFault(@Nullable CommandCallback callback) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> clearMotorFault(callback));
            return;
        }
        MotorFaultState current = motorFaultState.get();
        if (!current.isFaulted() || current.getPhase() == MotorFaultState.Phase.CLEARING) {
            SeLogger.info(TAG, "[MOTOR_FAULT] clear rejected, state=" + current);
            notifyFailedInternal(callback, 8, 245);
            return;
        }
        motorFaultState.set(current.clearing());
        motorScheduler.enqueuePriority(new ClearFaultCommand(), new CommandCallback() {
            @Override
            public void onSuccess(int commandId, byte[] data) {
                if (data == null || data.length < 3) {
                    SeLogger.info(TAG, "[MOTOR_FAULT] clear response too short");
                    clearMotorFaultMark();
                    notifyFailedInternal(callback, commandId, 240);
                    return;
                }
                // Bytes 1 and 2 are the little-endian error left after the clear. For example 00
                // 00 00 means clear, while 00 04 01 gives 0x0104, so the fault is raised again and
                // the caller gets status 245.
                int residualError = (data[1] & 0xFF) | ((data[2] & 0xFF) << 8);
                if (residualError != 0) {
                    SeLogger.info(TAG, "[MOTOR_FAULT] clear completed but error remains=0x" + formatHex16(residualError));
                    handleMotorFault(residualError);
                    notifyFailedInternal(callback, commandId, 245);
                    return;
                }
                SeLogger.info(TAG, "[MOTOR_FAULT] clear succeeded");
                motorScheduler.startWriteBlock();
                motorFaultState.set(MotorFaultState.none());
                // Init restarts only if the fault interrupted it and the link is still ready;
                // otherwise the device stays as it is, with no fault.
                boolean recoveryRequested = pendingFaultRecovery;
                pendingFaultRecovery = false;
                // 清错成功后重新走初始化流程，不直接恢复旧模式。
                if (recoveryRequested && isLinkReady()) {
                    SeLogger.info(TAG, "[MOTOR_FAULT] restart initialization after clear");
                    initStateMachine.start();
                }
                notifySuccessInternal(callback, commandId, data);
            }

            @Override
            public void onFailed(int commandId, int status) {
                SeLogger.info(TAG, "[MOTOR_FAULT] clear failed, status=0x" + Integer.toHexString(status));
                clearMotorFaultMark();
                notifyFailedInternal(callback, commandId, status);
            }

            @Override
            public void onTimeout(int commandId) {
                SeLogger.info(TAG, "[MOTOR_FAULT] clear timed out");
                clearMotorFaultMark();
                notifyTimeoutInternal(callback, commandId);
            }
        });
    }

    /**
     * Returns a clearing fault to the plain faulted phase, so clearMotorFault can be called again
     * after a failed or timed-out attempt.
     */
    public final void clearMotorFaultMark() {
        MotorFaultState current = motorFaultState.get();
        if (current.isFaulted()) {
            motorFaultState.set(current.toFaulted());
        }
    }

    // ==========================================
    // 公开 API - 角度控制与查询
    // ==========================================

    public void movePanTiltToAngles(int panAngle, int panSpeed, int tiltAngle, int tiltSpeed, @Nullable CommandCallback callback) {
        int clampedPan = Math.max(0, Math.min(350, panAngle));
        int clampedTilt = Math.max(0, Math.min(60, tiltAngle));
        int clampedPanSpeed = Math.max(1, Math.min(180, panSpeed));
        int clampedTiltSpeed = Math.max(1, Math.min(180, tiltSpeed));
        if (clampedPan != panAngle || clampedTilt != tiltAngle || clampedPanSpeed != panSpeed || clampedTiltSpeed != tiltSpeed) {
            SeLogger.info(TAG, "[movePanTiltToAngles] clamp pan=" + panAngle + "@" + panSpeed + " -> " + clampedPan + "@" + clampedPanSpeed
                    + ", tilt=" + tiltAngle + "@" + tiltSpeed + " -> " + clampedTilt + "@" + clampedTiltSpeed);
        }
        motorScheduler.enqueue(new PanTiltCommand(1, clampedPan, clampedPanSpeed, 2, clampedTilt, clampedTiltSpeed), callback);
    }

    public void movePanToAngle(int angle, int speed, @Nullable CommandCallback callback) {
        int clampedAngle = Math.max(0, Math.min(350, angle));
        if (clampedAngle != angle) {
            SeLogger.info(TAG, "[movePanToAngle] clamp target=" + angle + "\u00b0 -> " + clampedAngle + "\u00b0");
        }
        int clampedSpeed = Math.max(1, Math.min(180, speed));
        if (clampedSpeed != speed) {
            SeLogger.info(TAG, "[movePanToAngle] clamp speed=" + speed + " -> " + clampedSpeed);
        }
        motorScheduler.enqueue(new PanTiltCommand(1, clampedAngle, clampedSpeed), callback);
    }

    /**
     * Only the angle is clamped, to 0..200; the speed goes to the command as given.
     */
    public void moveRollToAngle(int angle, int speed, @Nullable CommandCallback callback) {
        int clampedAngle = Math.max(0, Math.min(200, angle));
        if (clampedAngle != angle) {
            SeLogger.info(TAG, "[moveRollToAngle] clamp target=" + angle + "\u00b0 -> " + clampedAngle + "\u00b0");
        }
        motorScheduler.enqueue(new PanTiltCommand(3, clampedAngle, speed), callback);
    }

    /**
     * Clamps the angle to 0..60; the speed, as for roll, is not clamped.
     */
    public void moveTiltToAngle(int angle, int speed, @Nullable CommandCallback callback) {
        int clampedAngle = Math.max(0, Math.min(60, angle));
        if (clampedAngle != angle) {
            SeLogger.info(TAG, "[moveTiltToAngle] clamp target=" + angle + "\u00b0 -> " + clampedAngle + "\u00b0");
        }
        motorScheduler.enqueue(new PanTiltCommand(2, clampedAngle, speed), callback);
    }

    /**
     * Every outcome is posted to the main thread. An unparsable reply shorter than 9 bytes becomes
     * onFailed(240).
     */
    public void queryRealtimeAngles(@NonNull RealtimeAnglesCallback callback) {
        AngleQueryCommand command = new AngleQueryCommand(15);
        motorScheduler.enqueue(command, new CommandCallback() {
            @Override
            public void onSuccess(int commandId, byte[] data) {
                PoseAngles angles = parsePoseAngles(data);
                if (angles == null) {
                    mainHandler.post(() -> callback.onFailed(240));
                    return;
                }
                mainHandler.post(() -> callback.onSuccess(angles));
            }

            @Override
            public void onFailed(int commandId, int status) {
                mainHandler.post(() -> callback.onFailed(status));
            }

            @Override
            public void onTimeout(int commandId) {
                mainHandler.post(callback::onTimeout);
            }
        });
    }

    public void queryRollAngle(@Nullable CommandCallback callback) {
        SeLogger.info(TAG, "[queryRollAngle] querying Roll motor angle");
        AngleQueryCommand command = new AngleQueryCommand(15);
        motorScheduler.enqueue(command, new CommandCallback() {
            @Override
            public void onFailed(int commandId, int status) {
                SeLogger.info(TAG, "[queryRollAngle] failed, status=0x" + Integer.toHexString(status));
                notifyFailedInternal(callback, commandId, status);
            }

            @Override
            public void onSuccess(int commandId, byte[] data) {
                // parseRollAngle returns -1 for short replies. The caller still receives onSuccess
                // with the raw data; only rollAngle is left unchanged.
                int angle = parseRollAngle(data);
                if (angle >= 0) {
                    rollAngle.set(angle);
                    SeLogger.info(TAG, "[queryRollAngle] success, angle=" + angle + "\u00b0");
                } else {
                    SeLogger.info(TAG, "[queryRollAngle] success but failed to parse angle, data=" + HexUtils.toHexString(data));
                }
                notifySuccessInternal(callback, commandId, data);
            }

            @Override
            public void onTimeout(int commandId) {
                SeLogger.info(TAG, "[queryRollAngle] timeout");
                notifyTimeoutInternal(callback, commandId);
            }
        });
    }

    /**
     * Unlike queryRealtimeAngles, the callback runs on the thread where the scheduler delivers the
     * result, not on the main thread.
     */
    public void queryTiltAngle(@NonNull TiltAngleCallback callback) {
        AngleQueryCommand command = new AngleQueryCommand(15);
        motorScheduler.enqueue(command, new CommandCallback() {
            @Override
            public void onFailed(int commandId, int status) {
                SeLogger.info(TAG, "[queryTiltAngle] failed, status=0x" + Integer.toHexString(status));
                callback.onFailed(status);
            }

            @Override
            public void onSuccess(int commandId, byte[] data) {
                PoseAngles angles = parsePoseAngles(data);
                if (angles == null) {
                    SeLogger.info(TAG, "[queryTiltAngle] failed to parse response, data=" + HexUtils.toHexString(data));
                    callback.onFailed(240);
                    return;
                }
                SeLogger.info(TAG, "[queryTiltAngle] success, angle=" + angles.tilt + "\u00b0");
                callback.onSuccess(angles.tilt);
            }

            @Override
            public void onTimeout(int commandId) {
                SeLogger.info(TAG, "[queryTiltAngle] timeout");
                callback.onTimeout();
            }
        });
    }

    /**
     * Three little-endian 16-bit values at bytes 3-4 (pan), 5-6 (tilt) and 7-8 (roll). For example
     * 2C 01 at bytes 3-4 gives pan 300. Fewer than 9 bytes returns null.
     */
    @Nullable
    public final PoseAngles parsePoseAngles(byte[] data) {
        if (data != null && data.length >= 9) {
            int pan = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
            int tilt = (data[5] & 0xFF) | ((data[6] & 0xFF) << 8);
            int roll = ((data[8] & 0xFF) << 8) | (data[7] & 0xFF);
            return new PoseAngles(pan, tilt, roll);
        }
        return null;
    }

    /**
     * Reads the same bytes 7-8 as the roll field of parsePoseAngles. The -1 for short or null data
     * cannot be mistaken for an angle because real values are never negative.
     */
    public final int parseRollAngle(byte[] data) {
        if (data == null || data.length < 9) {
            return -1;
        }
        return (data[7] & 0xFF) | ((data[8] & 0xFF) << 8);
    }

    public void queryMotorState(@Nullable CommandCallback callback) {
        motorScheduler.enqueue(new QueryCommand(1), callback);
    }

    /**
     * Does nothing unless work state is READY. The command is sent with no callback, so failures
     * are not reported.
     */
    public void setMotorSwitch(boolean isForeground) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> setMotorSwitch(isForeground));
            return;
        }
        SeLogger.info(TAG, "[setMotorSwitch] isForeground=" + isForeground);
        if (workState.get() != DeviceWorkState.READY) {
            SeLogger.info(TAG, "[setMotorSwitch] skip: device not ready, workState=" + workState.get());
            return;
        }
        MotorSwitchCommand command = new MotorSwitchCommand(isForeground);
        motorScheduler.enqueue(command, null);
    }

    // ==========================================
    // 公开 API - 动作组
    // ==========================================

    public void transferActionGroup(ActionFrame[] frames, @Nullable CommandCallback callback) {
        if (workState.get() != DeviceWorkState.READY) {
            SeLogger.info(TAG, "[transferActionGroup] skip: device not ready");
            SeLogger.info(TAG, "[ACTION_PLAY][transferActionGroup] FAILED: device not ready");
            if (callback != null) {
                callback.onFailed(19, 245);
            }
            return;
        }
        DeviceOperationMode mode = operationMode.get();
        if (mode != DeviceOperationMode.ACTION_PLAYING && mode != DeviceOperationMode.IDLE) {
            SeLogger.info(TAG, "[transferActionGroup] skip: incompatible mode " + mode);
            SeLogger.info(TAG, "[ACTION_PLAY][transferActionGroup] FAILED: incompatible mode " + mode);
            if (callback != null) {
                callback.onFailed(19, 245);
            }
            return;
        }
        String error = validateActionFrames(frames);
        if (error != null) {
            SeLogger.info(TAG, "[transferActionGroup] invalid speed: " + error);
            SeLogger.info(TAG, "[ACTION_PLAY][transferActionGroup] FAILED: invalid speed, " + error);
            if (callback != null) {
                callback.onFailed(19, 243);
            }
            return;
        }
        ActionGroupCommand.Frame[] commandFrames = new ActionGroupCommand.Frame[frames.length];
        for (int i = 0; i < frames.length; i++) {
            ActionFrame frame = frames[i];
            commandFrames[i] = new ActionGroupCommand.Frame(frame.axisMask, frame.panAngle, frame.panSpeed,
                    frame.tiltAngle, frame.tiltSpeed, frame.rollAngle, frame.rollSpeed, frame.duration);
        }
        ActionGroupCommand command = new ActionGroupCommand(commandFrames);
        SeLogger.info(TAG, "[transferActionGroup] frameCount=" + frames.length);
        SeLogger.info(TAG, "[ACTION_PLAY][transferActionGroup] enqueue CMD_0x13, frameCount=" + frames.length
                + " payloadHex=" + HexUtils.toHexString(command.getPayload()));
        motorScheduler.enqueue(command, callback);
    }

    @Nullable
    public final String validateActionFrames(ActionFrame[] frames) {
        if (frames != null && frames.length != 0) {
            for (int i = 0; i < frames.length; i++) {
                ActionFrame frame = frames[i];
                if (frame == null) {
                    return "frame[" + i + "] is null";
                }
                String panError = validateAxisSpeed(i, "pan", frame.axisMask, 1, frame.panSpeed);
                if (panError != null) {
                    return panError;
                }
                String tiltError = validateAxisSpeed(i, "tilt", frame.axisMask, 2, frame.tiltSpeed);
                if (tiltError != null) {
                    return tiltError;
                }
                String rollError = validateAxisSpeed(i, "roll", frame.axisMask, 4, frame.rollSpeed);
                if (rollError != null) {
                    return rollError;
                }
            }
            return null;
        }
        return "empty frames";
    }

    @Nullable
    public final String validateAxisSpeed(int index, String axisName, int axisMask, int axisBit, int speed) {
        if ((axisMask & axisBit) == 0) {
            return null;
        }
        if (speed >= 20 && speed <= 180) {
            return null;
        }
        return "frame[" + index + "] " + axisName + "Speed=" + speed + ", expected [20, 180]";
    }

    /**
     * Requires the phone to be attached, the work state READY and the mode ACTION_PLAYING; any
     * failure reports command 20 and status 245.
     */
    public void executeActionGroup(int frameCount, @Nullable CommandCallback callback) {
        if (!Boolean.TRUE.equals(deviceAttached.get())) {
            SeLogger.info(TAG, "[ACTION_PLAY][executeActionGroup] FAILED: device not attached");
            if (callback != null) {
                callback.onFailed(20, 245);
            }
            return;
        }
        if (workState.get() != DeviceWorkState.READY) {
            SeLogger.info(TAG, "[executeActionGroup] skip: device not ready");
            SeLogger.info(TAG, "[ACTION_PLAY][executeActionGroup] FAILED: device not ready");
            if (callback != null) {
                callback.onFailed(20, 245);
            }
            return;
        }
        if (operationMode.get() != DeviceOperationMode.ACTION_PLAYING) {
            SeLogger.info(TAG, "[executeActionGroup] skip: not in ACTION_PLAYING mode, current=" + operationMode.get());
            SeLogger.info(TAG, "[ACTION_PLAY][executeActionGroup] FAILED: not in ACTION_PLAYING mode, current=" + operationMode.get());
            if (callback != null) {
                callback.onFailed(20, 245);
            }
            return;
        }
        ActionGroupControlCommand command = ActionGroupControlCommand.execute(frameCount);
        SeLogger.info(TAG, "[executeActionGroup] frameCount=" + frameCount);
        SeLogger.info(TAG, "[ACTION_PLAY][executeActionGroup] enqueue CMD_0x14 execute, frameCount=" + frameCount);
        motorScheduler.enqueue(command, callback);
    }

    /**
     * After a successful stop, this queues a switch to IDLE. The final success carries the stop
     * command's id and data, while a failed or timed-out switch reports the switch's own id and
     * status.
     */
    public void stopActionGroup(@Nullable CommandCallback callback) {
        ActionGroupControlCommand command = ActionGroupControlCommand.stop();
        SeLogger.info(TAG, "[stopActionGroup] stop command");
        SeLogger.info(TAG, "[ACTION_PLAY][stopActionGroup] enqueue CMD_0x14 stop");
        motorScheduler.enqueue(command, new CommandCallback() {
            @Override
            public void onFailed(int commandId, int status) {
                SeLogger.info(TAG, "[ACTION_PLAY][stopActionGroup] stop FAILED: 0x" + Integer.toHexString(status));
                if (callback != null) {
                    callback.onFailed(commandId, status);
                }
            }

            @Override
            public void onSuccess(int commandId, byte[] data) {
                SeLogger.info(TAG, "[stopActionGroup] success, switching to IDLE");
                SeLogger.info(TAG, "[ACTION_PLAY][stopActionGroup] stop SUCCESS, mode \u2192 IDLE");
                enqueueModeSwitch(DeviceOperationMode.IDLE, new CommandCallback() {
                    @Override
                    public void onFailed(int switchCommandId, int status) {
                        if (callback != null) {
                            callback.onFailed(switchCommandId, status);
                        }
                    }

                    @Override
                    public void onSuccess(int switchCommandId, byte[] switchData) {
                        if (callback != null) {
                            callback.onSuccess(commandId, data);
                        }
                    }

                    @Override
                    public void onTimeout(int switchCommandId) {
                        if (callback != null) {
                            callback.onTimeout(switchCommandId);
                        }
                    }
                });
            }

            @Override
            public void onTimeout(int commandId) {
                SeLogger.info(TAG, "[ACTION_PLAY][stopActionGroup] stop TIMEOUT");
                if (callback != null) {
                    callback.onTimeout(commandId);
                }
            }
        });
    }

    public void queryActionGroupState(@Nullable CommandCallback callback) {
        ActionGroupControlCommand command = ActionGroupControlCommand.queryState();
        SeLogger.info(TAG, "[queryActionGroupState] query");
        motorScheduler.enqueue(command, callback);
    }

    public void queryActionGroupRunningState(@NonNull ActionGroupStateCallback callback) {
        queryActionGroupState(new CommandCallback() {
            @Override
            public void onSuccess(int commandId, byte[] data) {
                ActionGroupRunningState state = parseActionGroupRunningState(data);
                if (state == null) {
                    callback.onFailed(240);
                } else {
                    callback.onSuccess(state);
                }
            }

            @Override
            public void onFailed(int commandId, int status) {
                callback.onFailed(status);
            }

            @Override
            public void onTimeout(int commandId) {
                callback.onTimeout();
            }
        });
    }

    @Nullable
    public static ActionGroupRunningState parseActionGroupRunningState(byte[] data) {
        if (data != null && data.length >= 4) {
            int state = data[3] & 0xFF;
            if (state == 0) {
                return ActionGroupRunningState.STOPPED;
            }
            if (state == 1) {
                return ActionGroupRunningState.RUNNING;
            }
        }
        return null;
    }

    // ==========================================
    // 公开 API - PTZ 控制（速度 + 角度转换）
    // ==========================================

    public void setDirectionDurationMs(int durationMs) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> setDirectionDurationMs(durationMs));
            return;
        }
        // For example 500 becomes 255 and 0 becomes 1.
        directionDurationMs = Math.max(1, Math.min(255, durationMs));
        SeLogger.info(TAG, "[BLE_LINK] setDirectionDurationMs: " + directionDurationMs + "ms, device@"
                + Integer.toHexString(System.identityHashCode(this)));
    }

    public void setMotorLocked(boolean locked) {
        // Always posted through runOnWorkThread, so the flag is written on the thread that reads
        // it; after release the change is dropped.
        runOnWorkThread(() -> motorLocked = locked);
    }

    public final int normalizeDirection(int raw) {
        // Anything except 1 or 2 becomes 0, which means stop.
        return raw != 1 && raw != 2 ? 0 : raw;
    }

    /** 把 0~1 的速率映射到 [min, max] */
    public final int mapSpeed(float speedRate, int min, int max) {
        // The rate is clamped to 0..1 and the result truncated. For example 0.5 on 0..910 gives
        // 455, 1.7 gives 910 and -0.3 gives 0.
        return (int) (min + Math.max(0.0F, Math.min(1.0F, speedRate)) * (max - min));
    }

    /** 正数为 1，负数为 2，0 为停止 */
    public final int directionOf(float rate) {
        // Only the sign is used; the magnitude goes through mapSpeed separately.
        if (rate > 0.0F) {
            return 1;
        }
        if (rate < 0.0F) {
            return 2;
        }
        return 0;
    }

    /**
     * Takes and clears the mailbox in one step, so a request arriving meanwhile is kept for the
     * next post. Waits of 50 ms or more are logged at info level.
     */
    private void consumePtzRequest() {
        PtzRequest request = pendingPtzRequest.getAndSet(null);
        if (request == null) {
            return;
        }
        long queuedDelayMs = Math.max(0L, SystemClock.uptimeMillis() - request.createdAtMs);
        String message = "[BLE_LINK][PTZ_CONSUME] seq=" + request.seq
                + " queueDelayMs=" + queuedDelayMs;
        if (queuedDelayMs >= 50L) {
            SeLogger.info(TAG, message);
        } else {
            SeLogger.debug(TAG, message);
        }
        // BLE 工作线程只消费最新 PTZ 请求，被覆盖的旧请求直接丢弃。
        ptzRotateV3(request.horizontalSpeed, request.verticalSpeed);
    }

    /**
     * Off the work thread, the request replaces any unconsumed one and a single consumer is
     * posted. On the work thread, it checks attachment and the motor lock and passes each speed as
     * both speed and rate.
     */
    public void ptzRotateV3(float horizontalSpeed, float verticalSpeed) {
        if (!isOnWorkThread()) {
            PtzRequest request = new PtzRequest(ptzSequence.incrementAndGet(), SystemClock.uptimeMillis(), horizontalSpeed, verticalSpeed);
            PtzRequest previous = pendingPtzRequest.getAndSet(request);
            if (previous != null) {
                long pendingAgeMs = Math.max(0L, request.createdAtMs - previous.createdAtMs);
                SeLogger.info(TAG, "[BLE_LINK][PTZ_PENDING_REPLACE] previousSeq=" + previous.seq + " newSeq=" + request.seq
                        + " pendingAgeMs=" + pendingAgeMs + " reason=BLE_TASK_NOT_CONSUMED");
            }
            workHandler.removeCallbacks(ptzConsumeRunnable);
            workHandler.post(ptzConsumeRunnable);
            return;
        }
        if (!Boolean.TRUE.equals(deviceAttached.get())) {
            SeLogger.debug(TAG, "[ptzRotateV3] skip: device not attached");
            return;
        }
        if (motorLocked) {
            SeLogger.debug(TAG, "[ptzRotateV3] skip: motor locked");
            return;
        }
        SeLogger.debug(TAG, "[ptzRotateV3] horSpeed=" + horizontalSpeed + ", verSpeed=" + verticalSpeed);
        ptzRotateV2(horizontalSpeed, horizontalSpeed, verticalSpeed, verticalSpeed);
    }

    /**
     * The rate arguments are not used. Mode -1 does nothing, mode 1 uses direction drive, and
     * every other mode, including 0 and 2, uses angle steps.
     */
    public final void ptzRotateV2(float horizontalSpeed, float horizontalRate, float verticalSpeed, float verticalRate) {
        int mode = controlMode.get().intValue();
        if (mode == -1) {
            SeLogger.info(TAG, "[ptzRotateV2] skip: control mode is UNSET");
            return;
        }
        if (mode == 1) {
            ptzRotateDirection(horizontalSpeed, verticalSpeed);
        } else {
            ptzRotateAngleByTime(horizontalSpeed, verticalSpeed);
        }
    }

    /**
     * Only the magnitudes of the rates are used. Example: pan rate 0.5 gives speed 455 and angle
     * 455 * 120 / 1000 = 54. Tilt rate 0.01 gives speed 3 and angle 0, so only the pan axis is
     * commanded.
     */
    public final void ptzRotateAngleByTime(float panRate, float tiltRate) {
        int panSpeed = mapSpeed(Math.abs(panRate), 0, 910);
        int tiltSpeed = mapSpeed(Math.abs(tiltRate), 0, 360);
        // 按 120ms 的移动时间把速度换算为角度
        int panAngle = (int) (panSpeed * 120 / 1000.0);
        int tiltAngle = (int) (tiltSpeed * 120 / 1000.0);
        boolean movePan = panRate != 0.0F && panAngle != 0;
        boolean moveTilt = tiltRate != 0.0F && tiltAngle != 0;
        if (!movePan && !moveTilt) {
            SeLogger.debug(TAG, "[ptzRotateAngleByTime] skip: both angles are 0");
            return;
        }
        PanTiltCommand command;
        if (movePan && moveTilt) {
            SeLogger.debug(TAG, "[ptzRotateAngleByTime] DOUBLE: pan=[speed=" + panSpeed + "\u00b0/s, angle=" + panAngle
                    + "\u00b0], tilt=[speed=" + tiltSpeed + "\u00b0/s, angle=" + tiltAngle + "\u00b0]");
            command = new PanTiltCommand(1, panAngle, panSpeed, 2, tiltAngle, tiltSpeed);
        } else if (movePan) {
            SeLogger.debug(TAG, "[ptzRotateAngleByTime] SINGLE PAN: speed=" + panSpeed + "\u00b0/s, angle=" + panAngle + "\u00b0");
            command = new PanTiltCommand(1, panAngle, panSpeed);
        } else {
            SeLogger.debug(TAG, "[ptzRotateAngleByTime] SINGLE TILT: speed=" + tiltSpeed + "\u00b0/s, angle=" + tiltAngle + "\u00b0");
            command = new PanTiltCommand(2, tiltAngle, tiltSpeed);
        }
        motorScheduler.enqueue(command, null);
    }

    /**
     * Example: pan rate -0.25 gives direction 2 and speed 227, while tilt rate 0 gives direction
     * 0, sent with speed 0. enqueueLatest is used instead of enqueue for these drive commands.
     */
    public final void ptzRotateDirection(float panRate, float tiltRate) {
        int panDir = directionOf(panRate);
        int panSpeed = mapSpeed(Math.abs(panRate), 0, 910);
        int tiltDir = directionOf(tiltRate);
        int tiltSpeed = mapSpeed(Math.abs(tiltRate), 0, 360);
        SeLogger.debug(TAG, "[ptzRotateV102] pan=[dir=" + panDir + ", speed=" + panSpeed + "], tilt=[dir=" + tiltDir
                + ", speed=" + tiltSpeed + "], duration=" + directionDurationMs + "ms");
        String panDirection = panDir == 1 ? "顺时针" : panDir == 2 ? "逆时针" : "停止";
        String tiltDirection = tiltDir == 1 ? "顺时针" : tiltDir == 2 ? "逆时针" : "停止";
        SeLogger.info(TAG, "[BLE_LINK] 电机转动: pan方向=" + panDirection + " 速度=" + panSpeed
                + ", tilt方向=" + tiltDirection + " 速度=" + tiltSpeed + ", 时限=" + directionDurationMs
                + "ms, device@" + Integer.toHexString(System.identityHashCode(this)));
        PtzDriveCommand command = new PtzDriveCommand(panDir, panDir == 0 ? 0 : panSpeed, tiltDir,
                tiltDir == 0 ? 0 : tiltSpeed, 0, 0, directionDurationMs);
        motorScheduler.enqueueLatest(command, null);
    }

    /**
     * Raw values for testing. It runs only in direction mode (controlMode 1) with the motor
     * unlocked. Invalid directions become 0 with speed 0, and speeds and duration are clamped as
     * in the normal path.
     */
    public void ptzRotateDirectionForTest(int panDirection, int panSpeed, int tiltDirection, int tiltSpeed, int durationMs) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> ptzRotateDirectionForTest(panDirection, panSpeed, tiltDirection, tiltSpeed, durationMs));
            return;
        }
        if (controlMode.get().intValue() != 1) {
            SeLogger.debug(TAG, "[ptzRotateDirectionForTest] skip: not in direction mode");
            return;
        }
        if (motorLocked) {
            SeLogger.debug(TAG, "[ptzRotateDirectionForTest] skip: motor locked");
            return;
        }
        int panDir = normalizeDirection(panDirection);
        int tiltDir = normalizeDirection(tiltDirection);
        int clampedPanSpeed = panDir == 0 ? 0 : Math.max(0, Math.min(910, panSpeed));
        int clampedTiltSpeed = tiltDir == 0 ? 0 : Math.max(0, Math.min(360, tiltSpeed));
        int clampedDuration = Math.max(1, Math.min(255, durationMs));
        SeLogger.debug(TAG, "[ptzRotateV102] pan=[dir=" + panDir + ", speed=" + clampedPanSpeed + "], tilt=[dir=" + tiltDir
                + ", speed=" + clampedTiltSpeed + "], duration=" + clampedDuration + "ms");
        String panName = panDir == 1 ? "顺时针" : panDir == 2 ? "逆时针" : "停止";
        String tiltName = tiltDir == 1 ? "顺时针" : tiltDir == 2 ? "逆时针" : "停止";
        SeLogger.info(TAG, "[BLE_LINK] 电机转动: pan方向=" + panName + " 速度=" + clampedPanSpeed
                + ", tilt方向=" + tiltName + " 速度=" + clampedTiltSpeed + ", 时限=" + clampedDuration
                + "ms, device@" + Integer.toHexString(System.identityHashCode(this)));
        PtzDriveCommand command = new PtzDriveCommand(panDir, clampedPanSpeed, tiltDir, clampedTiltSpeed, 0, 0, clampedDuration);
        motorScheduler.enqueueLatest(command, null);
    }

    /**
     * Throws away the unconsumed PTZ request and its posted consumer, then sends zero rates
     * through ptzRotateV2. In direction mode that sends a drive command with both axes stopped; in
     * angle mode both angles are 0, so nothing is sent.
     */
    public void stopPtzWithBarrier() {
        if (!isOnWorkThread()) {
            runOnWorkThread(this::stopPtzWithBarrier);
            return;
        }
        PtzRequest discarded = pendingPtzRequest.getAndSet(null);
        workHandler.removeCallbacks(ptzConsumeRunnable);
        if (discarded != null) {
            SeLogger.info(TAG, "[BLE_LINK][PTZ_STOP_BARRIER] discardPendingSeq=" + discarded.seq);
        } else {
            SeLogger.info(TAG, "[BLE_LINK][PTZ_STOP_BARRIER] noPendingMotion");
        }
        ptzRotateV2(0.0F, 0.0F, 0.0F, 0.0F);
    }

    /**
     * Called when the phone leaves the dock or the page stops driving it: motion still queued is
     * dropped and the head is stopped, through the same barrier as stopPtzWithBarrier.
     */
    public void suspendCapabilities() {
        SeLogger.info(TAG, "[suspendCapabilities] stop motion");
        stopPtzWithBarrier();
    }

    @SuppressLint("MissingPermission")
    public void setLowLatencyMode(boolean lowLatency) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> setLowLatencyMode(lowLatency));
            return;
        }
        if (gatt != null && connectionState.get() == ConnectionState.CONNECTED) {
            int priority = lowLatency ? BluetoothGatt.CONNECTION_PRIORITY_HIGH : BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER;
            boolean requestResult = gatt.requestConnectionPriority(priority);
            SeLogger.info(TAG, "[BLE_LINK] setLowLatencyMode lowLatency=" + lowLatency
                    + " priority=" + (lowLatency ? "HIGH" : "LOW_POWER")
                    + " requestResult=" + requestResult);
            return;
        }
        SeLogger.info(TAG, "[setLowLatencyMode] skip: not connected, lowLatency=" + lowLatency);
    }

    /**
     * 电机调度器的传输适配：经统一写队列发送命令。
     */
    private void sendMotorCommand(BleCommand command, boolean requiresAck,
                                  MotorCommandScheduler.SendCallback schedulerCallback) {
        boolean started = sendCommandNow(command, requiresAck, new TransportSendCallback() {
            @Override
            public void onFailed() {
                schedulerCallback.onFailed();
            }

            @Override
            public void onStarted(int expectedSession, int expectedSeq) {
                schedulerCallback.onStarted(expectedSession, expectedSeq);
            }

            @Override
            public void onSuccess() {
                schedulerCallback.onSuccess();
            }
        });
        if (!started) {
            schedulerCallback.onFailed();
        }
    }

    // ==========================================
    // 数据接收与解析
    // ==========================================

    public final void assemblePacket(byte[] data) {
        // 缓冲区中有剩余数据时，空输入也要继续处理剩余数据
        if (data != null && (data.length != 0 || rxBuffer != null)) {
            byte[] buffered = rxBuffer;
            if (buffered != null) {
                byte[] merged = new byte[buffered.length + data.length];
                System.arraycopy(buffered, 0, merged, 0, buffered.length);
                System.arraycopy(data, 0, merged, rxBuffer.length, data.length);
                rxBuffer = merged;
                // Computed once the merge first gives a full 5-byte header; before that,
                // expectedPacketLength stays 5.
                if (buffered.length < 5 && merged.length >= 5) {
                    expectedPacketLength = (merged[4] & 0xFF) + 5;
                }
                SeLogger.debug(TAG, "Merged partial packet. Total size: " + rxBuffer.length + ", expected: " + expectedPacketLength);
                byte[] current = rxBuffer;
                if (current.length >= expectedPacketLength) {
                    if (current.length > expectedPacketLength) {
                        SeLogger.info(TAG, "Buffer has extra data. Processing first packet, keeping remainder");
                    }
                    int packetLength = expectedPacketLength;
                    byte[] packet = new byte[packetLength];
                    System.arraycopy(rxBuffer, 0, packet, 0, packetLength);
                    handlePacket(packet);
                    byte[] afterHandle = rxBuffer;
                    // consumed reads expectedPacketLength after handlePacket, which does not
                    // change it, so it still equals this frame's length.
                    int consumed = expectedPacketLength;
                    if (afterHandle.length > consumed) {
                        int remainderLength = afterHandle.length - consumed;
                        byte[] remainder = new byte[remainderLength];
                        System.arraycopy(afterHandle, consumed, remainder, 0, remainderLength);
                        rxBuffer = remainder;
                        if (remainderLength >= 5) {
                            expectedPacketLength = (remainder[4] & 0xFF) + 5;
                        } else {
                            expectedPacketLength = 5;
                        }
                        // Example: 20 merged bytes with an 11-byte first frame leave 9 bytes.
                        // Their header sets the next expected length, and this call handles them
                        // if they are complete or keeps them buffered if not.
                        assemblePacket(new byte[0]);
                    } else {
                        rxBuffer = null;
                        expectedPacketLength = 0;
                    }
                } else if (current.length > 512) {
                    SeLogger.info(TAG, "Buffer exceeds max size, clearing");
                    rxBuffer = null;
                    expectedPacketLength = 0;
                }
                return;
            }
            // Under 5 bytes the length byte is not yet available, so the fragment is kept and 5
            // bytes are expected.
            if (data.length < 5) {
                SeLogger.info(TAG, "Data too short for header, buffering...");
                rxBuffer = data;
                expectedPacketLength = 5;
                return;
            }
            int packetLength = expectedPacketLength = (data[4] & 0xFF) + 5;
            if (data.length < packetLength) {
                rxBuffer = data;
                SeLogger.info(TAG, "Partial packet received. Current: " + data.length + ", expected: " + expectedPacketLength);
                return;
            }
            handlePacket(data);
        }
    }

    /**
     * Header: byte 0 low nibble is seq, byte 1 command, byte 2 type, byte 4 payload length. OTA
     * frames (command 28) go to the OTA listener, and in OTA mode every other frame is dropped.
     * Types 2 and 3 are then routed by command, and frames of any other type are ignored.
     */
    public final void handlePacket(byte[] packet) {
        if (packet != null && packet.length >= 5) {
            int seq = packet[0] & 0xF;
            int command = packet[1] & 0xFF;
            int commandType = packet[2] & 0xFF;
            int length = packet[4] & 0xFF;
            if (packet.length < length + 5) {
                SeLogger.info(TAG, "Invalid data packet received: length mismatch. " + length + "-" + packet.length);
                return;
            }
            byte[] payload = new byte[length];
            if (length > 0) {
                System.arraycopy(packet, 5, payload, 0, length);
            }
            if (otaMode && command == 28) {
                OtaDataListener listener = otaDataListener;
                if (listener != null) {
                    if (commandType == 2) {
                        listener.onOtaResponseReceived(payload);
                    } else if (commandType == 3) {
                        listener.onOtaNotifyReceived(payload);
                    }
                }
                return;
            }
            if (otaMode) {
                SeLogger.debug(TAG, "[OTA_MODE] Ignoring non-OTA cmd=0x" + Integer.toHexString(command));
                return;
            }
            if (commandType == 3 && (command == 22 || command == 23)) {
                onDeviceNotify(command, payload);
                return;
            }
            if (commandType == 2 || commandType == 3) {
                SeLogger.debug(TAG, "Handling data for command: " + ProtocolNames.commandName(command)
                        + " cmd=0x" + Integer.toHexString(command) + "(" + command + ")");
                if (commandType == 2 && command == 17) {
                    // Replies on this link always belong to the current session, so it is passed
                    // along for the scheduler's match.
                    dispatchMotorResponse(session, seq, command, payload);
                    return;
                }
                if (commandType == 2 && command == 31) {
                    int result = parseResultTlv(payload);
                    if (result < 0) {
                        SeLogger.info(TAG, "[writeDeviceSn] malformed response=" + HexUtils.toHexString(payload));
                        return;
                    }
                    // The SN write's result byte decides success or failure; the caller never
                    // receives the payload.
                    completePendingCommand(IndependentCommandDomain.DEVICE_SN, session, seq, command, result, new byte[0]);
                    return;
                }
                if (commandType == 2 && (command == 30 || command == 34 || command == 35 || command == 36)) {
                    int result = parseResultTlv(payload);
                    if (result < 0) {
                        SeLogger.info(TAG, "[AmbianceLight][Protocol] malformed response, cmd=0x" + Integer.toHexString(command)
                                + ", seq=" + seq + ", payload=" + HexUtils.toHexString(payload));
                        return;
                    }
                    SeLogger.info(TAG, "[AmbianceLight][Protocol] response received, cmd=0x" + Integer.toHexString(command)
                            + ", seq=" + seq + ", result=0x" + Integer.toHexString(result));
                    completePendingCommand(IndependentCommandDomain.AMBIANCE_LIGHT, session, seq, command, result,
                            command != 34 && command != 35 ? new byte[0] : payload);
                    return;
                }
                // Every command-20 frame, solicited or pushed, updates the observables. Only a
                // type-2 reply completes a pending firmware query, and only if its seq and session
                // match.
                if (command == 20) {
                    parseTlvInfo(payload);
                    tlvUpdateCount.set(tlvUpdateCount.get() + 1L);
                    if (commandType == 2) {
                        if (getPendingCommand(IndependentCommandDomain.FIRMWARE_VERSION) != null) {
                            completePendingCommand(IndependentCommandDomain.FIRMWARE_VERSION, session, seq, command, 0, payload);
                        }
                    }
                } else {
                    // Other commands of type 2 or 3 go to handleDeviceInfo with the command number
                    // as the info type.
                    handleDeviceInfo(command, payload);
                }
            }
            return;
        }
        SeLogger.info(TAG, "Invalid data packet received: too short.");
    }

    /** 从 TLV 中取出 type=1 的结果字节，取不到返回 -1 */
    public static int parseResultTlv(byte[] payload) {
        int offset = 0;
        while (payload != null) {
            int valueStart = offset + 2;
            if (valueStart > payload.length) {
                break;
            }
            int type = payload[offset] & 0xFF;
            int length = payload[offset + 1] & 0xFF;
            offset = valueStart + length;
            if (offset > payload.length) {
                return -1;
            }
            if (type == 1 && length >= 1) {
                return payload[valueStart] & 0xFF;
            }
        }
        return -1;
    }

    /**
     * Always logged. Only when a listener is set is the frame dispatched, on the main thread.
     */
    public final void onDeviceNotify(int command, byte[] payload) {
        DeviceNotifyListener listener = deviceNotifyListener;
        SeLogger.info(TAG, "[deviceNotify] cmd=0x" + Integer.toHexString(command) + " payload=" + HexUtils.toHexString(payload));
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> dispatchDeviceNotify(command, listener, payload));
    }

    public static void dispatchDeviceNotify(int command, DeviceNotifyListener listener, byte[] payload) {
        if (command == 22) {
            listener.onKeyEvent(payload);
        } else if (command == 23) {
            listener.onDeviceReset(payload);
        }
    }

    /**
     * Collects result (type 1), motor command (type 43) and UART frame (type 44); without a
     * result, the scheduler is not called. The status is the result, or the first motor data byte
     * when the result is 0. A global error above 0 raises a fault and forces status 245, except
     * for motor command 9. Motor data reaches the scheduler only when the result is 0 and a UART
     * frame was present.
     */
    public final void dispatchMotorResponse(int responseSession, int seq, int command, byte[] payload) {
        if (payload != null && payload.length != 0) {
            byte[] motorResponse = null;
            int globalError = -1;
            byte[] uartFrame = null;
            int offset = 0;
            int result = -1;
            int motorCommand = -1;
            while (true) {
                int valueStart = offset + 2;
                if (valueStart > payload.length) {
                    break;
                }
                int type = payload[offset] & 0xFF;
                int length = payload[offset + 1] & 0xFF;
                offset = valueStart + length;
                if (offset > payload.length) {
                    SeLogger.info(TAG, "[dispatchResponse] TLV 越界，type=0x" + Integer.toHexString(type) + "，丢弃剩余");
                    break;
                }
                if (type == 1 && length >= 1) {
                    result = payload[valueStart] & 0xFF;
                } else if (type == 43 && length >= 1) {
                    motorCommand = payload[valueStart] & 0xFF;
                } else if (type == 44 && length > 0) {
                    uartFrame = new byte[length];
                    System.arraycopy(payload, valueStart, uartFrame, 0, length);
                } else {
                    SeLogger.debug(TAG, "[dispatchResponse] 未知 TLV type=0x" + Integer.toHexString(type) + "，跳过");
                }
            }
            if (result == -1) {
                SeLogger.info(TAG, "[dispatchResponse] cmd=0x" + Integer.toHexString(command) + " 缺少 result TLV，丢弃");
                return;
            }
            SeLogger.debug(TAG, "[dispatchResponse] cmd=0x" + Integer.toHexString(command)
                    + " result=0x" + Integer.toHexString(result)
                    + " motorCmd=0x" + Integer.toHexString(motorCommand)
                    + " uartFrameLen=" + (uartFrame != null ? uartFrame.length : 0));
            int status = result;
            if (uartFrame != null) {
                motorResponse = unwrapUartFrame(uartFrame);
            }
            StringBuilder builder = new StringBuilder("[BLE_LINK] <<< 收到电机回执: ");
            builder.append(ProtocolNames.commandName(command));
            builder.append("/");
            builder.append(ProtocolNames.subCommandName(motorCommand));
            builder.append(" 转发结果=0x");
            builder.append(formatHex8(result));
            builder.append("(");
            builder.append(describeTransportResult(result));
            builder.append(")");
            builder.append(" response=");
            builder.append(HexUtils.toHexString(payload));
            builder.append(" uart=");
            builder.append(uartFrame != null ? HexUtils.toHexString(uartFrame) : "<none>");
            if (motorResponse != null && motorResponse.length > 0) {
                int commStatus = motorResponse[0] & 0xFF;
                if (result == 0) {
                    status = commStatus;
                }
                builder.append(" 通讯状态=0x");
                builder.append(formatHex8(commStatus));
                builder.append("(");
                builder.append(describeTransportStatus(commStatus));
                builder.append(")");
                globalError = parseGlobalError(motorCommand, motorResponse);
                if (globalError >= 0) {
                    builder.append(" 全局错误=0x");
                    builder.append(formatHex16(globalError));
                }
            }
            SeLogger.info(TAG, builder.toString());
            if (globalError > 0) {
                handleMotorFault(globalError);
                if (motorCommand != 9) {
                    status = 245;
                }
            }
            if (result == 0 && uartFrame != null) {
                motorScheduler.onResponse(responseSession, seq, command, motorCommand, status,
                        motorResponse != null ? motorResponse : new byte[0]);
                return;
            }
            motorScheduler.onResponse(responseSession, seq, command, motorCommand, status, new byte[0]);
            return;
        }
        SeLogger.info(TAG, "[BLE_LINK] <<< 收到电机回执: " + ProtocolNames.commandName(command)
                + " response=<empty> 转发结果=0x00(兼容逻辑按成功处理，无详细结果)");
        // An empty payload is passed on as success with motor command -1 and no data.
        motorScheduler.onResponse(responseSession, seq, command, -1, 0, new byte[0]);
    }

    /**
     * 电机回执中的全局错误码：不同电机命令的错误字段位置不同，未知命令返回 -1。
     */
    public static int parseGlobalError(int motorCommand, byte[] response) {
        if (response == null) {
            return -1;
        }
        if (motorCommand == 9) {
            return response.length >= 4 ? (response[2] & 0xFF) | ((response[3] & 0xFF) << 8) : -1;
        }
        switch (motorCommand) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                break;
            default:
                return -1;
        }
        return response.length >= 3 ? (response[1] & 0xFF) | ((response[2] & 0xFF) << 8) : -1;
    }

    /** 校验并剥离 UART 帧（SOF=0xAA，EOF=0x55），返回电机数据部分 */
    @Nullable
    public final byte[] unwrapUartFrame(byte[] frame) {
        if (frame != null && frame.length >= 6) {
            int length = frame.length;
            if ((frame[0] & 0xFF) == 170 && (frame[length - 1] & 0xFF) == 85) {
                int lenField = (frame[1] & 0xFF) | ((frame[2] & 0xFF) << 8);
                int expected = lenField + 5;
                if (length != expected) {
                    SeLogger.info(TAG, "[uartFrame] 帧长度与 LEN 字段不符（expected=" + expected
                            + " actual=" + length + "），丢弃");
                    return null;
                }
                int dataLength = lenField - 1;
                if (dataLength < 0) {
                    return new byte[0];
                }
                byte[] data = new byte[dataLength];
                System.arraycopy(frame, 4, data, 0, dataLength);
                return data;
            }
            SeLogger.info(TAG, "[uartFrame] SOF/EOF 校验失败，丢弃");
            return null;
        }
        SeLogger.info(TAG, "[uartFrame] 帧长度不足 6 字节，丢弃");
        return null;
    }

    /**
     * Only 0 and 1 have their own text; every other code gets the same generic failure text.
     */
    public static String describeTransportResult(int resultCode) {
        if (resultCode == 0) {
            return "成功转发";
        }
        if (resultCode == 1) {
            return "参数非法";
        }
        return "转发失败";
    }

    public static String describeTransportStatus(int status) {
        switch (status) {
            case 0:
                return "通讯正常";
            case 240:
                return "帧结构异常";
            case 241:
                return "长度错误";
            case 242:
                return "CMD未识别";
            case 243:
                return "数据超范围";
            case 244:
                return "CRC校验错误";
            case 245:
                return "条件不满足";
            default:
                return "未知状态";
        }
    }

    public static String formatHex8(int value) {
        // Masks to the low byte, so -1 prints as "FF". formatHex16 likewise prints 0x10005 as
        // "0005".
        return String.format(Locale.US, "%02X", Integer.valueOf(value & 0xFF));
    }

    public static String formatHex16(int value) {
        return String.format(Locale.US, "%04X", Integer.valueOf(value & 0xFFFF));
    }

    /**
     * Records are applied in order, and parsing stops at the first malformed one; records before
     * it have already been applied.
     */
    public final void parseTlvInfo(byte[] payload) {
        int offset = 0;
        while (offset < payload.length) {
            if (offset + 2 > payload.length) {
                SeLogger.info(TAG, "Malformed TLV payload: not enough bytes for T and L.");
                break;
            }
            int type = payload[offset] & 0xFF;
            int length = payload[offset + 1] & 0xFF;
            offset += 2;

            if (offset + length > payload.length) {
                SeLogger.info(TAG, "Malformed TLV payload: length mismatch for type " + type);
                break;
            }
            byte[] value = new byte[length];
            System.arraycopy(payload, offset, value, 0, length);
            offset += length;

            handleDeviceInfo(type, value);
        }
    }

    /**
     * Reached for TLV records from command 20 and, with the command number as type, for other
     * response or notify frames. Types 8 to 12 and 14 are only logged, and unknown types are
     * logged at debug level.
     */
    public final void handleDeviceInfo(int type, byte[] value) {
        switch (type) {
            case 1: {
                SnInfo info = new SnInfo(value);
                deviceSn.set(info.sn);
                serialNumber = info.sn;
                SeLogger.info(TAG, "[deviceInfo] device SN: " + info.sn);
                break;
            }
            case 2: {
                FirmwareInfo info = new FirmwareInfo(value);
                firmwareVersion.set(info.version);
                firmwareUpdateCount.set(firmwareUpdateCount.get() + 1L);
                SeLogger.info(TAG, "[deviceInfo] firmware version: " + info.version);
                break;
            }
            case 3: {
                DeviceNameInfo info = new DeviceNameInfo(value);
                deviceName.set(info.name);
                SeLogger.info(TAG, "[deviceInfo] device name: " + info.name);
                break;
            }
            case 4: {
                TypeCInfo info = new TypeCInfo(value);
                typeC1Info.set(info);
                SeLogger.info(TAG, "[deviceInfo] typeC1 data: " + new Gson().toJson(info));
                break;
            }
            case 5: {
                TypeCInfo info = new TypeCInfo(value);
                typeC2Info.set(info);
                SeLogger.info(TAG, "[deviceInfo] typeC2 data: " + new Gson().toJson(info));
                break;
            }
            case 6: {
                SeLogger.info(TAG, "[deviceInfo][wirelessPower] raw=" + HexUtils.toHexString(value) + ", length=" + value.length);
                WirelessPowerInfo info = new WirelessPowerInfo(value);
                wirelessPowerInfo.set(info);
                SeLogger.info(TAG, "[deviceInfo] wireless power: " + new Gson().toJson(info));
                // Placement and roll alignment reset only on the false-to-true edge. If alignment
                // already ended in ERROR_INSUFFICIENT_MARGIN, placement becomes INVALID and the
                // error stays. deviceAttached itself is set on every record.
                boolean connected = info.isConnected(DeviceCapability.current());
                if (connected && !Boolean.TRUE.equals(deviceAttached.get())) {
                    // Roll 归位失败后不因后续推送继续触发重试。
                    updatePlacementCheck(rollAlignmentState.get() == RollAlignmentState.ERROR_INSUFFICIENT_MARGIN
                            ? PlacementCheckState.INVALID : PlacementCheckState.PENDING);
                    if (rollAlignmentState.get() != RollAlignmentState.ERROR_INSUFFICIENT_MARGIN) {
                        rollAlignmentState.set(RollAlignmentState.DETECTING);
                    }
                }
                deviceAttached.set(connected);
                break;
            }
            case 7: {
                LedInfo info = new LedInfo(value);
                ledInfo.set(info);
                SeLogger.info(TAG, "[deviceInfo] LED switch: " + new Gson().toJson(info));
                break;
            }
            case 8: {
                int value8 = value.length >= 1 ? (value[0] & 0xFF) : 0;
                SeLogger.info(TAG, "[deviceInfo] PTZ state: " + value8);
                break;
            }
            case 9: {
                if (value.length >= 2) {
                    SeLogger.info(TAG, "[deviceInfo] LED disconnected effect: mode=" + (value[0] & 0xFF) + ", color=" + (value[1] & 0xFF));
                }
                break;
            }
            case 10: {
                if (value.length >= 2) {
                    SeLogger.info(TAG, "[deviceInfo] LED connected effect: mode=" + (value[0] & 0xFF) + ", color=" + (value[1] & 0xFF));
                }
                break;
            }
            case 11: {
                if (value.length >= 2) {
                    SeLogger.info(TAG, "[deviceInfo] LED brightness: color=" + (value[0] & 0xFF) + ", level=" + (value[1] & 0xFF));
                }
                break;
            }
            case 12: {
                int bank = value.length >= 1 ? (value[0] & 0xFF) : 0;
                // Any non-zero bank byte is logged as B; a missing byte counts as 0, which is A.
                String bankName = bank != 0 ? "B" : "A";
                SeLogger.info(TAG, "[deviceInfo] BLE run bank: " + bankName);
                break;
            }
            case 13: {
                String version = parseMotorVersion(value);
                motorAppVersion.set(version);
                motorAppUpdateCount.set(motorAppUpdateCount.get() + 1L);
                SeLogger.info(TAG, "[deviceInfo] motor app version: " + version);
                break;
            }
            case 14: {
                SeLogger.info(TAG, "[deviceInfo] motor boot version: " + parseMotorVersion(value));
                break;
            }
            case 15: {
                // The raw byte is published even when it is neither 0xAA nor 0xBB; only the log
                // name becomes "unknown".
                int bankValue = value.length >= 1 ? (value[0] & 0xFF) : 0;
                motorRunBank.set(bankValue);
                String bankName;
                if (bankValue == 0xAA) bankName = "A";
                else if (bankValue == 0xBB) bankName = "B";
                else bankName = "unknown";
                SeLogger.info(TAG, "[deviceInfo] motor run bank: " + bankName);
                break;
            }
            default:
                SeLogger.debug(TAG, "Unhandled info type: " + type);
                break;
        }
    }

    /** 两字节 BCD 风格版本：byte1 为主版本，byte0 为次版本 */
    public static String parseMotorVersion(byte[] value) {
        if (value == null || value.length < 2) {
            return "0.0";
        }
        int a = value[0] & 0xFF;
        int b = value[1] & 0xFF;
        int p1 = a & 0x0F;
        int p2 = (a >> 4) & 0x0F;
        int p3 = b & 0x0F;
        int p4 = (b >> 4) & 0x0F;
        return (p4 * 10 + p3) + "." + (p2 * 10 + p1);
    }

    /**
     * placementValid is rewritten on every call to match the state, and only real changes are
     * logged.
     */
    public void updatePlacementCheck(PlacementCheckState state) {
        PlacementCheckState previous = placementCheckState.get();
        placementValid.set(state == PlacementCheckState.VALID);
        placementCheckState.set(state);
        if (previous != state) {
            SeLogger.info(TAG, "[placementCheck] " + previous + " -> " + state);
        }
    }

    // ==========================================
    // OTA 模式
    // ==========================================

    public void enterOtaMode(@NonNull OtaDataListener listener, @NonNull OtaModeCallback callback) {
        if (!isOnWorkThread()) {
            runOnWorkThread(() -> enterOtaMode(listener, callback));
            return;
        }
        if (!isLinkReady()) {
            callback.onFailed("BLE link is not ready: " + linkPhase);
            return;
        }
        if (!otaMode && !otaPending && !otaExitPending) {
            int expectedSession = session;
            resetWwrStats();
            otaPending = true;
            SeLogger.info(TAG, "[OTA_MODE] Waiting for BLE write barrier, session=" + expectedSession);
            motorScheduler.pause();
            bleWriteQueue.awaitIdle(drained -> onOtaEnterBarrier(expectedSession, callback, listener, drained));
            return;
        }
        callback.onFailed("OTA mode transition already in progress");
    }

    /**
     * If the session is unchanged, entry is still pending and the link is ready, a drained queue
     * turns OTA on. An undrained queue undoes the entry and reconnects. In any other case, such as
     * a session change or a cancel from exitOtaMode, both flags are cleared, the scheduler resumes
     * and entry fails. Every path releases the write barrier.
     */
    private void onOtaEnterBarrier(int expectedSession, OtaModeCallback callback, OtaDataListener listener, boolean drained) {
        if (expectedSession == session && otaPending && isLinkReady()) {
            if (!drained) {
                otaPending = false;
                bleWriteQueue.releaseBarrier();
                motorScheduler.resume();
                callback.onFailed("BLE write callback timeout before OTA");
                disconnect();
                return;
            }
            otaDataListener = listener;
            otaMode = true;
            otaPending = false;
            bleWriteQueue.releaseBarrier();
            SeLogger.info(TAG, "[OTA_MODE] Entered OTA mode, flow=DEVICE_BLE_LOOPER");
            callback.onReady();
            return;
        }
        otaPending = false;
        otaExitPending = false;
        bleWriteQueue.releaseBarrier();
        motorScheduler.resume();
        callback.onFailed("BLE session changed while entering OTA");
    }

    /**
     * An exit already in progress is ignored. During entry, the entry is only marked cancelled and
     * onOtaEnterBarrier cleans up. Outside OTA, it releases the barrier and resumes right away. In
     * OTA it logs the write statistics, clears the mode and waits for the queue to drain.
     */
    public void exitOtaMode() {
        if (!isOnWorkThread()) {
            runOnWorkThread(this::exitOtaMode);
            return;
        }
        if (otaExitPending) {
            return;
        }
        if (otaPending) {
            otaPending = false;
            otaExitPending = true;
            otaDataListener = null;
            SeLogger.info(TAG, "[OTA_MODE] Cancel entering OTA mode");
            return;
        }
        if (!otaMode) {
            otaExitPending = false;
            bleWriteQueue.releaseBarrier();
            motorScheduler.resume();
            return;
        }
        SeLogger.info(TAG, "[OTA_MODE] Exiting OTA mode, wwrCallbacks=" + wwrCallbacks
                + " wwrCallbackRelease=" + wwrCallbackRelease
                + " wwrFallbackRelease=" + wwrFallbackRelease
                + " wwrWriteStartFalse=" + failedWriteStarts
                + " lastCallbackLatencyMs=" + lastCallbackLatencyMs
                + " maxCallbackLatencyMs=" + maxCallbackLatencyMs
                + " avgCallbackLatencyMs=" + getAvgCallbackLatencyMs()
                + " callbackLatencyEmaMs=" + callbackLatencyEmaMs
                + " callbackLatencySamples=" + callbackLatencySamples
                + " fallbackReleaseMs=" + fallbackReleaseMs
                + " flow=DEVICE_BLE_LOOPER barrier=pending");
        otaExitPending = true;
        otaMode = false;
        otaDataListener = null;
        resetWwrStats();
        int expectedSession = session;
        bleWriteQueue.awaitIdle(drained -> onOtaExitBarrier(expectedSession, drained));
    }

    @SuppressLint("MissingPermission")
    private void onOtaExitBarrier(int expectedSession, boolean drained) {
        otaExitPending = false;
        bleWriteQueue.releaseBarrier();
        motorScheduler.resume();
        if (!drained && expectedSession == session && gatt != null) {
            SeLogger.info(TAG, "[OTA_MODE] Unsafe OTA exit barrier, reconnecting");
            disconnect();
        }
    }

    /**
     * Writes only while in OTA mode with a ready link; otherwise the callback gets false. After
     * release, runOnWorkThread drops the task and no callback is made.
     */
    public void writeRawFrames(byte[][] frames, long timeoutMs, @NonNull String tag, @NonNull BleWriteCallback callback) {
        runOnWorkThread(() -> doWriteRawFrames(callback, frames, timeoutMs, tag));
    }

    private void doWriteRawFrames(BleWriteCallback callback, byte[][] frames, long timeoutMs, String tag) {
        if (otaMode && isLinkReady()) {
            int frameCount = frames != null ? frames.length : 0;
            recordWriteInterval();
            bleWriteQueue.enqueueWithTimeout(frames, 1, timeoutMs, tag, false, new BleWriteQueue.Callback() {
                @Override
                public void onFailed() {
                    // A failed batch counts at least one failed start, even when frames was null
                    // or empty.
                    failedWriteStarts += Math.max(1, frameCount);
                    wwrFallbackRelease++;
                    callback.onComplete(false);
                }

                @Override
                public void onSuccess() {
                    writeStartCount += frameCount;
                    wwrCallbacks += frameCount;
                    wwrCallbackRelease += frameCount;
                    callback.onComplete(true);
                }

                @Override
                public void onWriteCallback(long latencyMs) {
                    recordCallbackLatency(latencyMs);
                }
            });
            return;
        }
        callback.onComplete(false);
    }

    /**
     * The interval argument is only logged; the timeout is always 15000 ms.
     */
    public void configureWwrTimeout(int connIntervalMs) {
        wwrWriteTimeoutMs = 15000L;
        SeLogger.info(TAG, "[OTA_MODE] WWR onWrite timeout configured, connIntervalMs=" + connIntervalMs
                + " timeoutMs=" + wwrWriteTimeoutMs + " policy=fixed");
    }

    public long getWwrWriteTimeoutMs() {
        return wwrWriteTimeoutMs;
    }

    public final void resetWwrStats() {
        wwrCallbacks = 0;
        wwrCallbackRelease = 0;
        wwrFallbackRelease = 0;
        writeStartCount = 0;
        failedWriteStarts = 0;
        lastCallbackLatencyMs = 0L;
        maxCallbackLatencyMs = 0L;
        callbackLatencyEmaMs = 0L;
        totalCallbackLatencyMs = 0L;
        callbackLatencySamples = 0L;
        fallbackReleaseMs = 200L;
        lastWriteTimeMs = 0L;
        lastWriteIntervalMs = 0L;
        totalWriteIntervalMs = 0L;
        writeIntervalSamples = 0L;
    }

    /**
     * Negative latencies are ignored. Example: the first sample 80 sets the average to 80, then a
     * sample of 16 gives (80 * 7 + 16) / 8 = 72.
     */
    public final void recordCallbackLatency(long latencyMs) {
        if (latencyMs < 0L) {
            return;
        }
        lastCallbackLatencyMs = latencyMs;
        maxCallbackLatencyMs = Math.max(maxCallbackLatencyMs, latencyMs);
        totalCallbackLatencyMs += latencyMs;
        if ((callbackLatencySamples += 1L) == 1L) {
            callbackLatencyEmaMs = latencyMs;
        } else {
            // 指数移动平均，权重 1/8
            callbackLatencyEmaMs = (callbackLatencyEmaMs * 7L + latencyMs) / 8L;
        }
    }

    public final void recordWriteInterval() {
        // Uses the wall clock. The first write and any backwards clock step record no interval, so
        // negative intervals never enter the total.
        long now = System.currentTimeMillis();
        long previous = lastWriteTimeMs;
        lastWriteTimeMs = now;
        if (previous > 0L && now >= previous) {
            long interval = lastWriteIntervalMs = now - previous;
            totalWriteIntervalMs += interval;
            writeIntervalSamples += 1L;
        }
    }

    public long getAvgCallbackLatencyMs() {
        long samples = callbackLatencySamples;
        // Integer division, so 3 samples totalling 10 ms report 3 ms; with no samples the result
        // is 0.
        return samples > 0L ? totalCallbackLatencyMs / samples : 0L;
    }

    // ==========================================
    // 释放
    // ==========================================

    public void release() {
        release(null);
    }

    /**
     * Repeated calls only report true. Off the work thread the release is posted; if the post
     * fails, the callback gets the current released flag. The order is closeGatt, set released,
     * callback, then quit the owned thread if there is one.
     */
    public void release(@Nullable ReleaseCallback callback) {
        if (released) {
            if (callback != null) {
                callback.onComplete(true);
            }
            return;
        }
        Runnable runnable = () -> releaseInternal(callback);
        if (isOnWorkThread()) {
            runnable.run();
        } else if (!workHandler.post(runnable) && callback != null) {
            callback.onComplete(released);
        }
    }

    @SuppressLint("MissingPermission")
    private void releaseInternal(ReleaseCallback callback) {
        try {
            if (!released) {
                closeGatt();
                released = true;
            }
        } catch (RuntimeException e) {
            SeLogger.info(TAG, "[release] failed: " + e);
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }
        if (callback != null) {
            callback.onComplete(true);
        }
        // Only a thread this device created or was given is quit; a caller's Handler keeps its
        // looper.
        HandlerThread thread = handlerThread;
        if (thread != null) {
            thread.quitSafely();
        }
    }

    // ==========================================
    // 线程工具
    // ==========================================

    public final void runOnWorkThread(@NonNull Runnable runnable) {
        // After release all work is dropped silently. On the work thread the task runs inline,
        // otherwise it is posted.
        if (released) {
            return;
        }
        if (Looper.myLooper() == workHandler.getLooper()) {
            runnable.run();
        } else {
            workHandler.post(runnable);
        }
    }

    public void executeOnWorkThread(@NonNull Runnable runnable) {
        runOnWorkThread(runnable);
    }

    public void runOnMainThread(@NonNull Runnable runnable) {
        // Runs inline when already on the main looper, so the order relative to the caller's own
        // code is kept.
        if (Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public final void postToWorkDelayed(@NonNull Runnable runnable, long delayMs) {
        // Negative delays are clamped to 0.
        workHandler.postDelayed(runnable, Math.max(0L, delayMs));
    }

    public void runOnWorkThreadDelayed(@NonNull Runnable runnable, long delayMs) {
        postToWorkDelayed(runnable, delayMs);
    }

    public final void removeWorkCallbacks(@NonNull Runnable runnable) {
        workHandler.removeCallbacks(runnable);
    }

    public void cancelWorkTask(@NonNull Runnable runnable) {
        removeWorkCallbacks(runnable);
    }

    // ==========================================
    // 回调通知
    // ==========================================

    public final void notifyFailedInternal(@Nullable CommandCallback callback, int commandId, int status) {
        // Each helper skips a null callback and calls it synchronously on the current thread, with
        // no hop to the main thread.
        if (callback == null) {
            return;
        }
        callback.onFailed(commandId, status);
    }

    public final void notifySuccessInternal(@Nullable CommandCallback callback, int commandId, byte[] data) {
        if (callback == null) {
            return;
        }
        callback.onSuccess(commandId, data);
    }

    public final void notifyTimeoutInternal(@Nullable CommandCallback callback, int commandId) {
        if (callback == null) {
            return;
        }
        callback.onTimeout(commandId);
    }

    // ==========================================
    // Getter / Setter
    // ==========================================

    public long getBleWriteSeq() {
        return bleWriteSeq;
    }

    @NonNull
    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getConnectionAddress() {
        return connectionAddress;
    }

    public void setDeviceNotifyListener(DeviceNotifyListener listener) {
        deviceNotifyListener = listener;
    }

    @Nullable
    public DeviceIdentity getDeviceIdentity() {
        return deviceIdentity;
    }

    public String getDeviceId() {
        // Empty string when the device has no identity.
        return deviceIdentity != null ? deviceIdentity.getDeviceId() : "";
    }

    public interface RealtimeAnglesCallback {
        void onFailed(int status);
        void onSuccess(@NonNull PoseAngles angles);
        void onTimeout();
    }

    public interface ReleaseCallback {
        void onComplete(boolean success);
    }

    /**
     * Inner class, so its timeout runnable can call this device's onCommandAckTimeout. session and
     * seq stay -1 until onStarted fills them. matches also needs started, so a reply can never
     * complete a request whose frame was not sent.
     */
    public final class PendingCommand {
        public boolean started;
        public int session = -1;
        public int seq = -1;
        public final IndependentCommandDomain domain;
        public final BleCommand request;
        @Nullable
        public final CommandCallback callback;
        public final Runnable timeoutRunnable;

        public PendingCommand(IndependentCommandDomain domain,
                              BleCommand request,
                              @Nullable CommandCallback callback) {
            this.domain = domain;
            this.request = request;
            this.callback = callback;
            this.timeoutRunnable = () -> onCommandAckTimeout(this);
        }

        public String describe() {
            return "domain=" + domain + ", session=" + session + ", seq=" + seq
                    + ", cmd=0x" + Integer.toHexString(request.getCommand());
        }

        public boolean matches(int responseSession, int responseSeq, int command) {
            // Only the low 4 bits of the reply's seq are compared, matching the 4-bit seq in the
            // frame header.
            return started && session == responseSession && seq == (responseSeq & 0x0F)
                    && request.getCommand() == command;
        }
    }
}
