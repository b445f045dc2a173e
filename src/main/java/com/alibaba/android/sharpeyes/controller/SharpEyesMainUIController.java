/*
 * Builds one process-wide controller that creates and owns the shared managers, listens to user,
 * device, resource, conversation, mode and thermal observables, and turns their combined state
 * into two observable page states: a main status that routes the page and a sub status for the
 * main screen. Most listeners end in refreshSubStatus, refreshMainStatus or both, and sub status
 * is refreshed first because computeMainStatus reads the current sub status. Power saving keeps a
 * source value and a pending prompt that decide whether automatic requests may ask the user.
 * Activity attach and detach, foreground sources and page suspension gate the motor switch and
 * thermal monitoring.
 */
package com.alibaba.android.sharpeyes.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting;
import com.alibaba.android.sharpeyes.idl.sync.model.MaskImageGenerationModel;
import com.alibaba.android.sharpeyes.manager.ActionPlayManager;
import com.alibaba.android.sharpeyes.manager.ConversationStateManager;
import com.alibaba.android.sharpeyes.manager.DeviceSearchState;
import com.alibaba.android.sharpeyes.manager.FollowUserManager;
import com.alibaba.android.sharpeyes.manager.MaskFaceManager;
import com.alibaba.android.sharpeyes.manager.ModeStateManager;
import com.alibaba.android.sharpeyes.manager.MotorModeCoordinator;
import com.alibaba.android.sharpeyes.manager.ResourceManager;
import com.alibaba.android.sharpeyes.manager.SharpEyesAmbianceLightManager;
import com.alibaba.android.sharpeyes.manager.SharpEyesDeviceManager;
import com.alibaba.android.sharpeyes.manager.SharpEyesScreenBrightnessManager;
import com.alibaba.android.sharpeyes.manager.ThermalStatusManager;
import com.alibaba.android.sharpeyes.manager.UserNicknameManager;
import com.alibaba.android.sharpeyes.manager.UserStateManager;
import com.alibaba.android.sharpeyes.resource.ResourceInstaller;
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager;
import com.alibaba.dingtalk.dock.IPipelineManager;
import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.DockConnectionTarget;
import com.alibaba.dingtalk.dock.device.idock.device.DockDeviceHistoryRecord;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;
import com.alibaba.dingtalk.dock.device.idock.device.OrientationSensorAccessState;
import com.alibaba.dingtalk.dock.device.idock.device.PlacementCheckState;
import com.alibaba.dingtalk.dock.device.idock.light.AmbianceLightManager;
import com.alibaba.dingtalk.dock.ota.OtaManager;
import com.alibaba.dingtalk.dock.ota.OtaUIController;
import com.alibaba.dingtalk.dock.v5.YoloPipelineManager;
import com.alibaba.dingtalk.dock.videopipe.base.face.FaceCondition;
import com.alibaba.dingtalk.dock.videopipe.base.listener.UserResultListener;
import com.alibaba.dingtalk.dock.videopipe.base.model.FaceResult;
import com.alibaba.dingtalk.dock.videopipe.base.model.UserResult;
import com.alibaba.doraemon.Doraemon;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.BenefitPrompt;
import unnamed.DisplayUtils;
import unnamed.MainHandler;
import unnamed.PipelineHolder;
import unnamed.ObservableValue;
import unnamed.SeLogger;
import unnamed.ServiceRegistry;
import unnamed.RomUtils;
import unnamed.TaskScheduler2;
import unnamed.DeviceCapability;

/**
 * SharpEyes 全局 UI 状态控制器（单例）
 * <p>
 * 核心职责：
 * 1. 监听 UserStateManager 状态变化，自动更新 MainStatus
 * 2. 持有公共 manager 实例
 * 3. 使用 IObserver 机制通知状态变化
 */
public class SharpEyesMainUIController {

    private static final String TAG = "SharpEyesMainUIController";

    // ========== 单例 ==========
    public static volatile SharpEyesMainUIController instance;

    /**
     * Records who last set power saving. USER and PASSIVE_REJECT let shouldSuppressPowerSaving
     * block automatic enabling, the five values accepted by isAutoTriggerSource are the automatic
     * sources, and INITIAL is the neutral value that resets fall back to.
     */
    public enum PowerSavingSource {
        USER,
        THERMAL,
        CHARGING_DRAIN,
        THERMAL_AND_CHARGING_DRAIN,
        PASSIVE_REJECT,
        INITIAL,
        LOW_BATTERY,
        MULTIPLE_CONDITIONS
    }

    /**
     * Application context when the instance comes from getInstance; used for permission checks,
     * receiver registration and the pipeline.
     */
    public final Context context;

    // ========== Observable 状态 ==========
    public final IObservable<MainStatus> mainStatus =
            new ObservableValue<MainStatus>(MainStatus.FIRST_TIME_GUIDE) {
                // Each status observable only logs its new value here; routing and UI react
                // through their own registered observers.
                @Override
                public void onValueChanged(MainStatus value) {
                    SeLogger.i(TAG, "[MainViewStateChange]" + value);
                }
            };

    /**
     * Starts as INITIALIZING, but the constructor replaces it with computeSubStatus before it
     * returns.
     */
    public final IObservable<SubStatus> subStatus =
            new ObservableValue<SubStatus>(SubStatus.INITIALIZING) {
                @Override
                public void onValueChanged(SubStatus value) {
                    SeLogger.i(TAG, "[MainSubStateChange]" + value);
                }
            };

    /**
     * Starts as CONNECTED; setupNetworkMonitor overwrites it right away with a real check, and a
     * failed check leaves this initial value in place.
     */
    public final IObservable<NetworkStatus> networkStatus =
            new ObservableValue<NetworkStatus>(NetworkStatus.CONNECTED) {
                @Override
                public void onValueChanged(NetworkStatus value) {
                    SeLogger.i(TAG, "[NetworkStatusChange]" + value);
                }
            };

    /**
     * The three observables below are seeded in the constructor from the persisted settings, and
     * their setters write the setting before the observable so both stay equal.
     */
    public final IObservable<String> dialogMode;
    public final IObservable<String> dialogAccessScope;
    /**
     * Mirrors the persisted power saving flag; read through isPowerSavingEnabled, which treats
     * null as false.
     */
    public final IObservable<Boolean> powerSavingEnabled;
    /**
     * True while an automatic power saving request waits for the user's answer; it is set together
     * with pendingPowerSavingSource and cleared together with it by clearPendingPowerSaving and
     * recordPowerSavingPromptDay.
     */
    public final IObservable<Boolean> powerSavingPendingState =
            new ObservableValue<>(false);
    /**
     * Set to true only after initPipelineManager returns without throwing, from either background
     * start; this class never sets it back to false.
     */
    public final IObservable<Boolean> pipelineReadyState =
            new ObservableValue<>(false);

    // ========== 公共 Manager 实例 ==========
    public final UserStateManager userStateManager;
    public final UserNicknameManager userNicknameManager;
    public final ConversationStateManager conversationStateManager;
    public final ModeStateManager modeStateManager;
    public final MotorModeCoordinator motorModeCoordinator;
    public final IDockDeviceManager dockDeviceManager;
    public final SharpEyesDeviceManager sharpEyesDeviceManager;
    public final SharpEyesAmbianceLightManager ambianceLightManager;
    public final DisplayPostureController displayPostureController;
    public final ResourceManager resourceManager;
    public final PipelineHolder pipelineHolder;
    /**
     * Null until initPipelineManager succeeds, and reset to null when that init fails, so every
     * use in this class checks for null first.
     */
    public IPipelineManager pipelineManager;
    public final FollowUserManager followUserManager;
    public final ActionPlayManager actionPlayManager;
    public final ThermalStatusManager thermalStatusManager;
    public final MaskFaceManager maskFaceManager;
    public final OtaUIController otaUIController;

    // ========== 内部状态 ==========
    
    public PowerSavingSource powerSavingSource = PowerSavingSource.INITIAL;

    /**
     * Busy entries keyed by their source object. LinkedHashMap keeps insertion order, so
     * getLatestBusyStatus returns the entry for the key first inserted most recently; putting an
     * existing key again replaces its BusyInfo but keeps its old position.
     */
    public final Map<Object, BusyInfo> busyStatuses = new LinkedHashMap<>();
    /**
     * Any member here turns the sub status into BACK_GROUND once onboarding is done and no guide
     * step is pending; the OTA callback adds and removes otaUIController here.
     */
    public final Set<Object> backgroundSources = new LinkedHashSet<>();
    /**
     * While true, computeSubStatus returns BACK_GROUND before any other check and thermal
     * monitoring stays off.
     */
    public volatile boolean pageTransitionSuspended = false;
    /**
     * Weak so the controller does not keep a finished Activity alive; a null reference or a
     * cleared referent both count as no page in computeSubStatus.
     */
    public WeakReference<Activity> attachedActivity = null;
    /**
     * Mirrors whether an Activity is attached; DisplayPostureController reads it through
     * isAttached.
     */
    public volatile boolean attached = false;
    /**
     * Sources that want the device motor on; only the move between empty and non-empty calls
     * applyForegroundState, so adding a second source changes nothing on the device.
     */
    public final Set<Object> foregroundSources = new LinkedHashSet<>();
    /**
     * Set only by updateConnectionTarget and only while still null; onTouchWakeup,
     * onSessionDestroy and clearAllData set it back to null so the history record is consulted
     * again.
     */
    @Nullable
    public volatile BenefitPrompt connectionTarget; // 待连接的目标设备信息
    /**
     * The automatic source waiting for confirmation; confirmPassivePowerSavingPrompt reads it
     * before clearing, and a non-null value makes later automatic requests be ignored.
     */
    @Nullable
    public PowerSavingSource pendingPowerSavingSource;

    /**
     * Kept so setupNetworkMonitor can unregister an earlier receiver before it registers a new
     * one.
     */
    public BroadcastReceiver networkReceiver;

    /**
     * Track id of the owner in the latest frame, written by updateOwnerState and read by
     * ownerFaceCondition.
     */
    public String ownerTrackId = null;
    /**
     * Guards against starting pipeline init twice: the preload handler and the LOADED resource
     * state both set it before they start work, and a failed init with IOException sets it back to
     * false.
     */
    public volatile boolean pipelineInitRequested = false;

    /**
     * The four device observers are built per device in onCurrentDeviceChanged and kept so
     * unregisterDeviceObservers can remove exactly those instances.
     */
    @Nullable
    public IObserver<OrientationSensorAccessState> orientationAccessObserver;

    /**
     * Lets the pipeline process every face while no owner track is known; once updateOwnerState
     * stores a track id, only faces with that id pass. Example: with ownerTrackId "7", a face on
     * track "7" is processed and one on track "9" is skipped.
     */
    @NonNull
    public FaceCondition ownerFaceCondition = new FaceCondition() {
        @Override
        public boolean shouldProcess(FaceResult faceResult) {
            if (ownerTrackId != null) {
                return ownerTrackId.equals(faceResult.getTrackId());
            } else {
                return true;
            }
        }
    };
    /**
     * The device whose observers are currently registered; compared against the manager's current
     * device to drop callbacks from an older device.
     */
    @Nullable
    public IDockDevice currentDevice;
    @Nullable
    public IObserver<PlacementCheckState> placementCheckObserver;
    @Nullable
    public IObserver<Boolean> nearbyObserver;
    @Nullable
    public IObserver<Boolean> placementAngleObserver;

    /**
     * Builds every manager in dependency order, then wires listeners and computes the first
     * states. Settings are applied before the user state manager exists, and registerObservers
     * runs only after all managers it subscribes to are assigned.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SharpEyesMainUIController(Context context) {
        // Shared service registry that supplies the motor coordinator and both device managers
        // instead of creating new ones.
        ServiceRegistry registry = ServiceRegistry.getInstance();

        // 预装本地资源
        ResourceInstaller.install(context);

        // Skin setup runs before any state is computed, right after the local resources are
        // installed.
        SharpEyesSkinManager.INSTANCE.initialize(context);

        this.context = context;
        this.dialogMode = new ObservableValue<>(SharpEyesSetting.dialogMode.get());
        this.dialogAccessScope = new ObservableValue<>(SharpEyesSetting.dialogAccessScope.get());
        this.powerSavingEnabled = new ObservableValue<>(SharpEyesSetting.powerSavingEnabled.get());
        // Applies the persisted dialog mode and access scope to the face and voiceprint settings
        // at start-up, the same way their setters do on change.
        applyDialogModeSwitches(SharpEyesSetting.dialogMode.get());
        applyDialogAccessScope(SharpEyesSetting.dialogAccessScope.get());
        this.userStateManager = new UserStateManager(context);
        this.userNicknameManager = new UserNicknameManager(userStateManager);
        this.conversationStateManager = new ConversationStateManager();
        this.modeStateManager = new ModeStateManager();
        // The coordinator and both device managers come from the registry, so other code using the
        // registry sees the same instances.
        this.motorModeCoordinator = registry.getMotorModeCoordinator();
        this.dockDeviceManager = registry.getDockDeviceManager();
        this.sharpEyesDeviceManager = registry.getSharpEyesDeviceManager();
        this.ambianceLightManager =
                new SharpEyesAmbianceLightManager(new AmbianceLightManager(dockDeviceManager));
        // Passes isAttached as a supplier, so the posture controller reads the attached flag at
        // call time rather than a copy.
        this.displayPostureController = new DisplayPostureController(context,
                dockDeviceManager, this::isAttached);
        this.resourceManager = new ResourceManager(context);
        // When the resource manager asks for preloading, the pipeline is built on a background
        // executor and the callback gets true only if initPipelineManager did not throw.
        this.resourceManager.setPreloadHandler(
                (ResourceManager.PreloadResultCallback callback) -> {
                    SeLogger.i(TAG, "[PreloadCallback] starting initPipelineManager...");
                    // Set before the task is queued so a LOADED state arriving meanwhile does not
                    // start a second init through onResourceStateChanged.
                    pipelineInitRequested = true;
                    // Pipeline construction may do file work, so it runs off the calling thread;
                    // the callback is therefore invoked on the executor thread.
                    TaskScheduler2.getInstance().getExecutor().execute(() -> {
                        boolean result = false;
                        try {
                            initPipelineManager();
                            pipelineReadyState.set(true);
                            result = true;
                            SeLogger.i(TAG, "[PreloadCallback] initPipelineManager completed");
                        } catch (Exception e) {
                            SeLogger.i(TAG, "[PreloadCallback] initPipelineManager failed: " + e.getMessage());
                        }
                        // Reached on both success and failure, so the resource manager always gets
                        // an answer for each preload request.
                        callback.onResult(result);
                    });
                });
        // The holder shares subStatus and receives the pipeline once initPipelineManager succeeds.
        this.pipelineHolder = new PipelineHolder(subStatus);
        this.followUserManager = new FollowUserManager(userStateManager, dockDeviceManager, motorModeCoordinator);
        this.actionPlayManager = new ActionPlayManager(dockDeviceManager, motorModeCoordinator);
        this.thermalStatusManager = new ThermalStatusManager(context);
        this.maskFaceManager = new MaskFaceManager(context, userStateManager);
        this.otaUIController = new OtaUIController(new OtaManager(context, dockDeviceManager));
        // OTA activity is treated as a background source keyed by otaUIController itself, so an
        // active update shows BACK_GROUND and its end removes that one key.
        this.otaUIController.setOtaActivityCallback(new OtaUIController.OtaActivityCallback() {
            @Override public void onOtaActiveStart() { addBackgroundStatus(otaUIController); }
            @Override public void onOtaActiveEnd() { removeBackgroundStatus(otaUIController); }
            @Override public void onStartForegroundService() { SeLogger.i(TAG, "[OtaActivityCallback] foreground service disabled"); }
            @Override public void onStopForegroundService() { }
        });

        // Network state is checked before observers are registered so networkStatus holds a
        // measured value from the start.
        setupNetworkMonitor();
        registerObservers();

        // Sub status first: computeMainStatus reads subStatus to decide whether a detached device
        // is acceptable.
        refreshSubStatus();
        refreshMainStatus();

        SeLogger.i(TAG, "SharpEyesMainUIController initialized");
    }

    /**
     * Returns the next guide step or null. An incomplete usage guide wins over everything;
     * otherwise BENEFIT_PROMPT appears only when a connection target exists. Example: completed
     * guide plus a target gives BENEFIT_PROMPT, completed guide without one gives null.
     */
    @Nullable
    public static SubStatus guideSubStatus(boolean usageGuideCompleted, boolean benefitAvailable) {
        if (!usageGuideCompleted) {
            return SubStatus.USAGE_SCENE_GUIDE;
        }
        return benefitAvailable ? SubStatus.BENEFIT_PROMPT : null;
    }

    /**
     * Maps mode, conversation and power saving to a sub status. DO_NOT_DISTURB always wins; SLEEP
     * gives COMPANION_ACTIVE only during an active conversation; any mode other than NORMAL gives
     * INITIALIZING. Example: NORMAL, a non-active conversation and power saving on give
     * POWER_SAVING; the same with power saving off gives COMPANION_IDLE.
     */
    public static SubStatus resolveSubStatus(
            ModeStateManager.AppMode appMode,
            ConversationStateManager.ConversationState conversationState,
            boolean powerSavingEnabled) {
        if (appMode == ModeStateManager.AppMode.DO_NOT_DISTURB) {
            return SubStatus.DO_NOT_DISTURB;
        }
        if (appMode == ModeStateManager.AppMode.SLEEP) {
            return conversationState == ConversationStateManager.ConversationState.ACTIVE
                    ? SubStatus.COMPANION_ACTIVE
                    : SubStatus.SLEEP;
        }
        if (appMode != ModeStateManager.AppMode.NORMAL) {
            return SubStatus.INITIALIZING;
        }
        if (conversationState == ConversationStateManager.ConversationState.ACTIVE) {
            return SubStatus.COMPANION_ACTIVE;
        }
        return powerSavingEnabled ? SubStatus.POWER_SAVING : SubStatus.COMPANION_IDLE;
    }

    /**
     * Interactive means the screen can accept automatic actions: null, initializing, guide-flow,
     * SLEEP, DO_NOT_DISTURB, BUSY and BACK_GROUND all return false. shouldAutoPowerSave depends on
     * this.
     */
    public static boolean isInteractive(@Nullable SubStatus subStatus) {
        return subStatus != null
                && !subStatus.isInitializing()
                && !subStatus.isGuideFlowStatus()
                && subStatus != SubStatus.SLEEP
                && subStatus != SubStatus.DO_NOT_DISTURB
                && subStatus != SubStatus.BUSY
                && subStatus != SubStatus.BACK_GROUND;
    }

    // ========== 单例获取 ==========

    /**
     * 获取单例实例（首次调用时创建）
     */
    @SuppressLint("NewApi")
    public static SharpEyesMainUIController getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second check inside the lock stops two threads from both constructing
        // one.
        if (instance == null) {
            synchronized (SharpEyesMainUIController.class) {
                if (instance == null) {
                    // Uses the application context so the singleton does not hold an Activity.
                    instance = new SharpEyesMainUIController(Doraemon.getContext().getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Never creates the controller; callers get null before the first getInstance call.
     */
    @Nullable
    public static SharpEyesMainUIController getInstanceOrNull() {
        return instance;
    }

    public UserStateManager getUserStateManager() {
        return userStateManager;
    }

    public UserNicknameManager getUserNicknameManager() {
        return userNicknameManager;
    }

    public MotorModeCoordinator getMotorModeCoordinator() {
        return motorModeCoordinator;
    }

    public IDockDeviceManager getDockDeviceManager() {
        return dockDeviceManager;
    }

    public SharpEyesDeviceManager getSharpEyesDeviceManager() {
        return sharpEyesDeviceManager;
    }

    public SharpEyesAmbianceLightManager getAmbianceLightManager() {
        return ambianceLightManager;
    }

    public DisplayPostureController getDisplayPostureController() {
        return displayPostureController;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public FollowUserManager getFollowUserManager() {
        return followUserManager;
    }

    public ActionPlayManager getActionPlayManager() {
        return actionPlayManager;
    }

    public OtaUIController getOtaUIController() {
        return otaUIController;
    }

    public ConversationStateManager getConversationStateManager() {
        return conversationStateManager;
    }

    public ModeStateManager getModeStateManager() {
        return modeStateManager;
    }

    @NonNull
    public IObservable<MainStatus> getMainStatusObservable() {
        return mainStatus;
    }

    @NonNull
    public IObservable<SubStatus> getSubStatusObservable() {
        return subStatus;
    }

    @NonNull
    public IObservable<NetworkStatus> getNetworkStatusObservable() {
        return networkStatus;
    }

    @NonNull
    public IObservable<String> getDialogModeObservable() {
        return dialogMode;
    }

    @NonNull
    public IObservable<String> getDialogAccessScopeObservable() {
        return dialogAccessScope;
    }

    @NonNull
    public IObservable<Boolean> getPowerSavingEnabledObservable() {
        return powerSavingEnabled;
    }

    @NonNull
    public IObservable<Boolean> getPowerSavingPendingObservable() {
        return powerSavingPendingState;
    }

    @NonNull
    public IObservable<Boolean> getPipelineReadyObservable() {
        return pipelineReadyState;
    }

    /**
     * Null until initPipelineManager succeeds.
     */
    public IPipelineManager getPipelineManager() {
        return pipelineManager;
    }

    /**
     * 初始化 YoloPipelineManager
     */
    @SuppressLint("NewApi")
    public final void initPipelineManager() {
        // Repeat calls after success return at once, so both start paths may call it without
        // building a second pipeline.
        if (pipelineManager != null) {
            SeLogger.i(TAG, "[initPipelineManager] already initialized, skip");
            return;
        }

        SeLogger.i(TAG, "[initPipelineManager] initializing YoloPipelineManager");
        try {
            pipelineManager = new YoloPipelineManager(context);
            // Registers the owner face feature as it is now; it can be null before face
            // collection, and onUserFaceCollected registers it again once collected.
            pipelineManager.registerFeature("owner", userStateManager.faceFeature.get());
            pipelineManager.setFaceCondition(ownerFaceCondition);
            // Runs for each batch of user results: finds the owner, picks the focus target,
            // updates the owner track before the conversation sees the target, then lets the
            // follow manager act with the current sub status and mode.
            pipelineManager.addUserResultListener(new UserResultListener() {
                @Override
                public void onUserResultsUpdated(List<UserResult> list) {
                    UserResult ownerResult = findOwnerInList(list);
                    UserResult focusTarget = pickFocusedUser(list, ownerResult);
                    updateOwnerState(ownerResult);
                    conversationStateManager.processFocusTarget(focusTarget);
                    SubStatus currentSubStatus = subStatus.get();
                    followUserManager.onFrame(
                            list, focusTarget, currentSubStatus, modeStateManager.getMode());
                }
            });
            // Shares the pipeline with the holder and mask manager only after the listener and
            // face condition are in place, so they never see a half-configured pipeline.
            pipelineHolder.setPipeline(pipelineManager);
            maskFaceManager.attachPipeline(pipelineManager);
            maskFaceManager.start();
            SeLogger.i(TAG, "[initPipelineManager] YoloPipelineManager initialized successfully");
        } catch (IOException e) {
            SeLogger.i(TAG, "[initPipelineManager] failed to initialize: " + e.getMessage());
            pipelineManager = null;
            pipelineInitRequested = false;
            throw new IllegalStateException(e);
        }
    }

    /**
     * 进入 SharpEyes 页面时核对 APK 资源版本。
     */
    public void onEnterSharpEyesPage() {
        // With all resources on disk the state is marked LOADED at once and the version check runs
        // in silent mode; otherwise nothing starts here and the main status will route to resource
        // loading.
        if (resourceManager.hasFullLocalResources()) {
            SeLogger.i(TAG, "[onEnterSharpEyesPage] local resources ready, mark LOADED + silent version check");
            resourceManager.markLoaded();
            // 使用 silent 模式静默检查版本
            resourceManager.checkVersion(false, true);
        } else {
            SeLogger.i(TAG, "[onEnterSharpEyesPage] no full local resources, will download via ResourceLoadingFragment");
        }
        // Runs in both branches so the page route reflects the resource state just set.
        refreshMainStatus();
    }

    /** Re-checks the phone's orientation sensor for the dock. */
    public OrientationSensorManager getOrientationSensorManager() {
        // Returns a new manager on each call; callers keep their own instance.
        return new OrientationSensorManager(context, dockDeviceManager);
    }

    /** Whether the user has activated the assistant. */
    public ActivationState getActivationState() {
        // A null activation value counts as not activated.
        return new ActivationState(Boolean.TRUE.equals(userStateManager.userActivated.get()));
    }

    /** The page is leaving: a firmware update in progress is aborted. */
    public void onExitSharpEyesPage() {
        SeLogger.i(TAG, "[onExitSharpEyesPage]");
        // Resets the OTA controller each time the page is left.
        otaUIController.reset();
    }

    /** Sets the main status afresh from the current state, before the page routes for the first time. */
    public void resetMainStatus() {
        // Unlike refreshMainStatus, this does not update the OTA prompt permission.
        mainStatus.set(computeMainStatus());
    }

    /**
     * 重新加载资源
     */
    public void reloadResources() {
        resourceManager.reload();
    }

    /**
     * 获取会话目标连接信息
     */
    @Nullable
    public BenefitPrompt getConnectionTarget() {
        // An explicit target wins; otherwise one is rebuilt from the newest history record, which
        // must be valid and carry a target. The rebuilt value is returned but not stored in
        // connectionTarget.
        if (connectionTarget != null) {
            return connectionTarget;
        }
        DockDeviceHistoryRecord latest = sharpEyesDeviceManager.latestHistoryRecord();
        if (latest != null && latest.isValid() && latest.getTarget() != null) {
            return new BenefitPrompt(latest.getTarget().getId(), latest.getSubTarget());
        }
        return null;
    }

    public void updateConnectionTarget(String target, @Nullable String subTarget) {
        // Only the first non-empty target is kept; later calls are ignored until something clears
        // connectionTarget, and null or empty targets never replace it.
        if (connectionTarget == null && !TextUtils.isEmpty(target)) {
            connectionTarget = new BenefitPrompt(target, subTarget);
            sharpEyesDeviceManager.setConnectionTarget(target);
        }
    }

    /**
     * 检查是否有会话目标设备
     */
    public boolean hasConnectionTarget() {
        // May build a new value from history each call, so this is not a simple field check.
        return getConnectionTarget() != null;
    }

    // ========== 重置所有数据 ==========

    /**
     * 清除所有数据，包括持久化的用户数据
     */
    public void resetAllData() {
        // The persistent variant: also wipes stored user data and turns an undeletable device
        // history into an exception.
        clearAllData(true);
    }

    /**
     * 清除所有数据并刷新状态
     */
    public final void clearAllData(boolean includePersistentProduct) {
        // Clears data in the order: target, user data, device history, then conversation, mode and
        // tracking, then the local source sets, and finally recomputes both statuses. The status
        // refresh must come last so it sees the cleared state.
        SeLogger.i(TAG, "Clearing all data");

        // 1. 清除会话目标
        connectionTarget = null;
        // 2. 清除用户数据和设备历史
        if (includePersistentProduct) {
            // Persistent clearing removes stored user data; the else branch clears only runtime
            // values.
            userStateManager.clearPersistentData();
        } else {
            userStateManager.clearRuntimeData();
        }
        sharpEyesDeviceManager.clearDeviceHistory();
        // When persistence was asked for, history that still exists after clearing is an error,
        // and the method throws before touching the remaining state.
        if (includePersistentProduct && sharpEyesDeviceManager.hasDeviceHistory()) {
            throw new IllegalStateException("Unable to persist empty device history");
        }

        // 3. 重置会话状态、模式状态和跟随状态
        conversationStateManager.reset();
        modeStateManager.resetMode();
        followUserManager.resetTrackingState();
        // Dropping background, busy and foreground sources means their owners must add them again;
        // foregroundSources is cleared directly, so applyForegroundState is not called here.
        backgroundSources.clear();
        pageTransitionSuspended = false;
        busyStatuses.clear();
        foregroundSources.clear();
        if (pipelineManager != null) {
            // Registers a null owner feature on an existing pipeline, leaving no stored owner face
            // there.
            pipelineManager.registerFeature("owner", null);
        }
        // Sub status before main status, as computeMainStatus reads the sub status.
        refreshSubStatus();

        // 4. 刷新主状态
        refreshMainStatus();

        SeLogger.i(TAG, "All data cleared and status refreshed");
    }

    // ========== 状态获取 ==========

    /**
     * 检查是否需要引导子状态
     */
    public boolean hasGuideStatus() {
        // True when a guide step is still pending for the main screen.
        return resolveGuideStatus() != null;
    }

    @Nullable
    public SubStatus resolveGuideStatus() {
        // A null guide flag counts as not completed.
        boolean usageGuideCompleted = Boolean.TRUE.equals(userStateManager.usageGuideCompleted.get());
        // Uses hasConnectionTarget, so a valid history record alone is enough to offer the benefit
        // prompt.
        boolean benefitAvailable = hasConnectionTarget();
        return guideSubStatus(usageGuideCompleted, benefitAvailable);
    }

    /**
     * 获取最新的忙碌状态信息
     */
    public BusyInfo getLatestBusyStatus() {
        // Returns null when nothing is busy; otherwise walks the map to its last entry, which is
        // the newest key by insertion order.
        if (busyStatuses.isEmpty()) {
            return null;
        }
        // 返回最后一个
        BusyInfo latest = null;
        for (BusyInfo info : busyStatuses.values()) {
            latest = info;
        }
        return latest;
    }

    /**
     * 忙碌状态信息
     */
    public static class BusyInfo {
        /**
         * Title and message shown for one busy source.
         */
        public final String title;
        public final String message;

        public BusyInfo(String title, String message) {
            this.title = title;
            this.message = message;
        }

        @Override
        public String toString() {
            return "BusyInfo{title='" + title + "', message='" + message + "'}";
        }
    }

    // ========== 设备事件处理 ==========

    /**
     * 设备连接状态变化
     */
    public final void onConnectionStateChanged(ConnectionState state) {
        // Every connection change recomputes both statuses; only CONNECTED also restores the motor
        // from the foreground sources and forces a posture resync, and thermal monitoring is
        // re-evaluated in all cases.
        SeLogger.i(TAG, "Device connection state changed: " + state);
        refreshAll();
        if (state == ConnectionState.CONNECTED) {
            // Re-applies the motor switch for the newly connected device, since foreground changes
            // may have happened while it was gone.
            applyForegroundState(hasForegroundSources());
            displayPostureController.forceResync();
        }
        refreshPowerSavingMonitor("connection_changed_" + state);
    }

    /**
     * 当前设备变化
     */
    public final void onCurrentDeviceChanged(@Nullable IDockDevice device) {
        // Drops callbacks whose device is no longer the manager's current device, so a delayed
        // notification cannot register observers on an old device.
        if (device != dockDeviceManager.getCurrentDevice()) {
            SeLogger.i(TAG, "Ignore stale current-device callback");
            return;
        }
        // Same device again: observers are already registered, so nothing is redone.
        if (currentDevice == device) {
            return;
        }
        // Old observers are removed before any new ones, and also when the device becomes null;
        // after a null device currentDevice stays null.
        unregisterDeviceObservers();
        if (device == null) {
            return;
        }
        currentDevice = device;
        // Each observer captures the device it was made for, so handlers can tell whether a
        // callback still belongs to the current device.
        nearbyObserver = nearby -> onNearbyChanged(device, nearby);
        placementAngleObserver = valid -> onPlacementAngleValidChanged(device, valid);
        orientationAccessObserver = state -> onOrientationAccessChanged(device, state);
        placementCheckObserver = state -> onPlacementCheckChanged(device, state);
        // Registers all four observers on the device's own observables; the handlers below then
        // filter by device.
        device.placementCheckState.regist(placementCheckObserver, true);
        device.deviceAttached.regist(nearbyObserver, true);
        device.placementValid.regist(placementAngleObserver, true);
        device.orientationSensorState.regist(orientationAccessObserver, true);
    }

    private void onPlacementCheckChanged(IDockDevice device, PlacementCheckState state) {
        // Acts only when the device is both the one observed here and the manager's current one.
        if (device != currentDevice || device != dockDeviceManager.getCurrentDevice()) {
            return;
        }
        refreshAll();
    }

    /**
     * 设备是否在附近
     */
    private void onNearbyChanged(IDockDevice device, Boolean isNearby) {
        // Same stale-device guard as the other device handlers.
        if (device != currentDevice || device != dockDeviceManager.getCurrentDevice()) {
            return;
        }
        SeLogger.i(TAG, "Device nearby state changed: " + isNearby);
        // The follow manager checks its eligibility later instead of at once.
        followUserManager.checkEligibilityLater("nearby changed to " + isNearby);
        // A null value takes the detached branch, like false.
        if (Boolean.TRUE.equals(isNearby)) {
            // Reattaching forgets a source left over while power saving is off, then forces the
            // posture to resync.
            resetPowerSavingSourceIfDetached();
            displayPostureController.forceResync();
        } else {
            // Detaching suspends the device, resets tracking and stops action playback.
            suspendDeviceDependentCapabilities("device detached");
        }
        // Monitoring depends on nearby, so it is re-evaluated before the statuses are refreshed.
        refreshPowerSavingMonitor("device_nearby_changed");
        refreshAll();
    }

    /**
     * Keeps the source only while power saving is on. Example: off with source THERMAL becomes
     * INITIAL; on with THERMAL stays THERMAL. Only a change is logged.
     */
    public final void resetPowerSavingSourceIfDetached() {
        PowerSavingSource oldSource = powerSavingSource;
        powerSavingSource = resetPowerSavingSource(isPowerSavingEnabled(), powerSavingSource);
        if (oldSource != powerSavingSource) {
            SeLogger.i(TAG, "[PowerSavingSourceReset] reason=device_reattached, old=" + oldSource
                    + ", new=" + powerSavingSource);
        }
    }

    /**
     * Placement angle changes only re-check follow eligibility and refresh the statuses.
     */
    private void onPlacementAngleValidChanged(IDockDevice device, Boolean isValid) {
        if (device != currentDevice || device != dockDeviceManager.getCurrentDevice()) {
            return;
        }
        SeLogger.i(TAG, "Device placement angle valid changed: " + isValid);
        followUserManager.checkEligibilityLater("placement angle valid changed to " + isValid);
        refreshAll();
    }

    /**
     * Orientation access feeds computeMainStatus, so a change refreshes both statuses.
     */
    private void onOrientationAccessChanged(
            IDockDevice device,
            OrientationSensorAccessState state) {
        if (device != currentDevice || device != dockDeviceManager.getCurrentDevice()) {
            return;
        }
        SeLogger.i(TAG, "Orientation sensor access changed: " + state);
        refreshAll();
    }

    // ========== UserStateManager 事件处理 ==========

    /**
     * 初次状态变化
     */
    private void onFirstTimeStateChanged(Boolean isFirstTime) {
        // The first-time flag only affects the main status, so sub status is not recomputed here.
        SeLogger.i(TAG, "First time state changed: " + isFirstTime);
        refreshMainStatus();
    }

    /**
     * 用户人脸特征采集完成
     */
    private void onUserFaceCollected(float[] feature) {
        // Re-registers the now-collected owner feature and resets the pipeline's unknown faces,
        // then tells the mask manager; without a pipeline only the mask manager and statuses are
        // updated.
        SeLogger.i(TAG, "User face feature collected");
        if (pipelineManager != null) {
            pipelineManager.registerFeature("owner", userStateManager.faceFeature.get());
            pipelineManager.resetUnknownFaces();
        }
        maskFaceManager.onFaceFeatureReady();
        refreshAll();
    }

    /**
     * 用户昵称变化
     */
    private void onNicknameCollected(String nickname) {
        // The nickname value itself is not used; computeSubStatus reads it again from the user
        // state manager.
        SeLogger.i(TAG, "User nickname collected");
        refreshAll();
    }

    /**
     * 用户声纹注册完成
     */
    private void onVoiceCollected(Boolean voiceCollected) {
        SeLogger.i(TAG, "User voice feature collected");
        refreshAll();
    }

    /**
     * Onboarding完成状态变化
     */
    private void onOnboardingCompleted(Boolean completed) {
        SeLogger.i(TAG, "Onboarding completed: " + completed);
        refreshAll();
    }

    /**
     * 用户激活状态变化
     */
    private void onUserActivated(Boolean activated) {
        SeLogger.i(TAG, "User activated");
        refreshAll();
    }

    /**
     * 会话ID变化
     */
    private void onSessionIdChanged(Long sessionId) {
        // The handlers below ignore their argument and recompute both statuses from current state.
        refreshAll();
    }

    /**
     * 连接目标变化（目标设备）
     */
    private void onConnectionTargetChanged(DockConnectionTarget target) {
        refreshAll();
    }

    /**
     * 搜索状态变化
     */
    private void onSearchStateChanged(DeviceSearchState state) {
        refreshAll();
    }

    /**
     * 设备列表变化
     */
    private void onDeviceListChanged(List<?> devices) {
        refreshAll();
    }

    // ========== 状态刷新逻辑 ==========

    /**
     * 注册状态变化监听器
     */
    public final void registerObservers() {
        // UserStateManager 事件
        userStateManager.firstTimeState.regist(this::onFirstTimeStateChanged);
        // The handlers below recompute statuses from the user state manager's current values.
        userStateManager.faceFeature.regist(this::onUserFaceCollected);
        userStateManager.nickname.regist(this::onNicknameCollected);
        userStateManager.voiceCollected.regist(this::onVoiceCollected);
        userStateManager.onboardingCompleted.regist(this::onOnboardingCompleted);
        userStateManager.userActivated.regist(this::onUserActivated);

        // SharpEyesDeviceManager 事件：连接目标/搜索/设备列表/历史
        sharpEyesDeviceManager.connectionTargetObservable().regist(this::onConnectionTargetChanged);
        sharpEyesDeviceManager.sessionIdObservable().regist(this::onSessionIdChanged);
        sharpEyesDeviceManager.searchStateObservable().regist(this::onSearchStateChanged);
        sharpEyesDeviceManager.deviceListObservable().regist(this::onDeviceListChanged);

        // 设备连接/当前设备事件：用于监听设备就绪状态
        dockDeviceManager.connectionObservable().regist(this::onConnectionStateChanged, true);
        // Connection and current-device handlers are registered with the extra true argument,
        // unlike the user state handlers above.
        dockDeviceManager.deviceObservable().regist(this::onCurrentDeviceChanged, true);

        // ResourceManager 事件：资源下载完成后刷新主状态
        resourceManager.stateObservable().regist(this::onResourceStateChanged);

        // ConversationStateManager 事件：会话状态变化 -> 重新计算 SubStatus
        conversationStateManager.state.regist(this::onConversationStateChanged);

        // ModeStateManager 事件：APP 模式变化 -> 重新计算 SubStatus
        modeStateManager.appMode.regist(this::onModeChanged);
        // Power saving needs from the thermal manager may lead to a prompt but never enable power
        // saving directly.
        thermalStatusManager.powerSavingNeededObservable().regist(this::onPowerSavingNeeded);
    }

    /**
     * 资源状态变化回调：资源加载完成后根据设备流程刷新主状态
     */
    public final void onResourceStateChanged(ResourceManager.ResourceState state) {
        // Only LOADED matters: it re-routes the main status and starts the pipeline if no start
        // has been requested yet; other states only log.
        SeLogger.i(TAG, "[onResourceStateChanged] state=" + state);
        if (state == ResourceManager.ResourceState.LOADED) {
            refreshMainStatus();
            // Checked and set on the calling thread before the background task starts, so a second
            // LOADED event does not queue another init.
            if (!pipelineInitRequested) {
                pipelineInitRequested = true;
                triggerPipelineInitAsync();
            }
        }
    }

    /**
     * Fire-and-forget start of initPipelineManager on the shared executor; failures are logged
     * only, and pipelineReadyState becomes true only on success.
     */
    public final void triggerPipelineInitAsync() {
        SeLogger.i(TAG, "[triggerPipelineInitAsync] starting pipeline init in background");
        TaskScheduler2.getInstance().getExecutor().execute(() -> {
            try {
                initPipelineManager();
                SeLogger.i(TAG, "[triggerPipelineInitAsync] success");
                pipelineReadyState.set(true);
            } catch (Exception e) {
                SeLogger.i(TAG, "[triggerPipelineInitAsync] failed: " + e.getMessage());
            }
        });
    }

    /**
     * 会话状态变化回调
     */
    private void onConversationStateChanged(ConversationStateManager.ConversationState state) {
        // Conversation changes affect only the sub status.
        SeLogger.i(TAG, "Conversation state changed: " + state);
        refreshSubStatus();
    }

    /**
     * APP 模式变化回调
     */
    private void onModeChanged(ModeStateManager.AppMode appMode) {
        // Order matters: monitoring is re-evaluated first, then the follow manager learns the
        // mode, signals are blocked only for DO_NOT_DISTURB, SLEEP resets the conversation, and
        // finally the sub status is recomputed from the new state.
        SeLogger.i(TAG, "Mode changed: " + appMode);
        refreshPowerSavingMonitor("app_mode_changed_" + appMode);
        // The follow manager gets the same mode the controller uses for its own checks.
        followUserManager.setAppMode(appMode);

        // 免打扰模式下阻断信号
        conversationStateManager.setSignalBlocked(appMode == ModeStateManager.AppMode.DO_NOT_DISTURB);

        // SLEEP 模式重置对话状态
        if (appMode == ModeStateManager.AppMode.SLEEP) {
            // Entering SLEEP resets the conversation and exits it, so an active conversation does
            // not carry over into sleep.
            SeLogger.i(TAG, "[AppModeChange] entering SLEEP, reset ConversationState to IDLE");
            conversationStateManager.reset();
            conversationStateManager.exitConversation();
            SeLogger.i(TAG, "[AppModeChange] SLEEP: preset reset removed, controller will handle on attach");
        }

        // Recomputed last so it sees the reset conversation.
        refreshSubStatus();
    }

    /**
     * 节能需求变化回调
     */
    public final void onPowerSavingNeeded(Boolean needed) {
        // Only a true need leads anywhere; a false need is logged and ignored, and it does not
        // clear a pending prompt.
        SeLogger.i(TAG, "[PowerSavingAutoTrigger] needed=" + needed
                + ", reason=" + thermalStatusManager.getPowerSavingReason());
        if (!Boolean.TRUE.equals(needed)) {
            return;
        }
        // The prompt work is posted to the main handler rather than run on the thermal callback's
        // thread.
        MainHandler.get().post(this::autoTriggerPowerSaving);
    }

    private void autoTriggerPowerSaving() {
        // The need is checked again when the posted task runs, since it may have ended after the
        // post.
        if (!thermalStatusManager.isPowerSavingNeeded()) {
            return;
        }
        requestPassivePowerSavingConfirmation(toPowerSavingSource(thermalStatusManager.getPowerSavingReason()));
    }

    /**
     * Asks the user to confirm automatic power saving. It is blocked outside NORMAL mode and once
     * the prompt day is today; then canRequestPassivePowerSaving decides, and success stores the
     * source and raises the pending flag.
     */
    public final void requestPassivePowerSavingConfirmation(@NonNull PowerSavingSource requestedSource) {
        if (modeStateManager.appMode.get() != ModeStateManager.AppMode.NORMAL
                || isPowerSavingResetToday()) {
            SeLogger.i(TAG, "[requestPassivePowerSavingConfirmation] source=" + requestedSource
                    + ", result=blocked_by_mode_or_daily_limit");
            return;
        }
        // A stored rejection is turned back into INITIAL before the check below, so that rejection
        // alone does not block this new prompt.
        if (powerSavingSource == PowerSavingSource.PASSIVE_REJECT) {
            powerSavingSource = PowerSavingSource.INITIAL;
        }
        // An unanswered prompt counts as pending, so a second automatic request while the first
        // waits is ignored.
        boolean hasUnresolvedPrompt = pendingPowerSavingSource != null;
        // Example: power saving off, no prompt and source THERMAL with state INITIAL passes; the
        // same with state USER fails because the user turned power saving off earlier.
        if (!canRequestPassivePowerSaving(
                isPowerSavingEnabled(),
                powerSavingSource,
                hasUnresolvedPrompt,
                requestedSource)) {
            SeLogger.i(TAG, "[requestPassivePowerSavingConfirmation] source=" + requestedSource
                    + ", result=ignored"
                    + ", enabled=" + isPowerSavingEnabled()
                    + ", sourceState=" + powerSavingSource
                    + ", unresolvedPrompt=" + hasUnresolvedPrompt);
            return;
        }
        // Stored only here; the confirm, reject and dismiss paths all clear it.
        pendingPowerSavingSource = requestedSource;
        powerSavingPendingState.set(true);
        SeLogger.i(TAG, "[requestPassivePowerSavingConfirmation] source=" + requestedSource
                + ", result=pending_user_confirmation");
    }

    /**
     * 刷新所有状态
     */
    public final void refreshAll() {
        // Sub status first because computeMainStatus reads it.
        refreshSubStatus();
        refreshMainStatus();
    }

    /**
     * 重新计算主状态
     */
    public void refreshMainStatus() {
        // Main status is recomputed and set; the OTA prompt permission follows both statuses.
        MainStatus newStatus = computeMainStatus();
        mainStatus.set(newStatus);
        // Re-evaluated after each main status change so the OTA prompt appears only on MAIN.
        refreshOtaPrompt();
    }

    /**
     * 计算主状态
     */
    public final MainStatus computeMainStatus() {
        // 检查1：是否需要首次引导
        if (userStateManager.needsFirstTimeGuide()) {
            // The first-time guide outranks every later check, including resource precheck.
            return MainStatus.FIRST_TIME_GUIDE;
        }

        // 检查2：APK 资源是否需要预检
        if (resourceManager.needsPrecheck()) {
            // A needed resource precheck comes before the device flow.
            SeLogger.i(TAG, "APK resource precheck required before guide/device flow");
            return MainStatus.RESOURCE_LOADING;
        }

        // 检查3：设备流程是否完成
        boolean skipDeviceConnect = DeviceCapability.skipDeviceConnect;
        // When the capability flag says to skip the device connection, the whole device block is
        // skipped.
        SeLogger.i(TAG, "sharp_eyes_skip_device_connect_android : " + skipDeviceConnect);
        if (!skipDeviceConnect) {
            // A pending device selection or a connection state other than CONNECTED keeps the page
            // in DEVICE_CONNECTION; a null connection state also fails the equality.
            if (sharpEyesDeviceManager.hasPendingSelection()
                    || !Objects.equals(dockDeviceManager.connectionObservable().get(), ConnectionState.CONNECTED)) {
                SeLogger.i(TAG, "Device flow not ready, pendingSelection="
                        + sharpEyesDeviceManager.hasPendingSelection()
                        + ", connection=" + dockDeviceManager.connectionObservable().get());
                return MainStatus.DEVICE_CONNECTION;
            }
            // The current sub status can allow detached use, which skips the nearby, placement and
            // orientation checks.
            SubStatus currentSubStatus = subStatus.get();
            boolean allowDetachedSubStatus = currentSubStatus != null
                    && currentSubStatus.supportsDetachedUsage();
            if (!allowDetachedSubStatus) {
                IDockDevice device = dockDeviceManager.getCurrentDevice();
                // A null attached value counts as not nearby.
                if (device == null || device.deviceAttached.get() == null || !device.deviceAttached.get()) {
                    SeLogger.i(TAG, "Device not nearby");
                    return MainStatus.DEVICE_CONNECTION;
                }
                PlacementCheckState placementCheck = device.placementCheckState.get();
                // The placement check state decides whether the page may be entered.
                if (!placementCheck.allowsPageEntry()) {
                    SeLogger.i(TAG, "Device placement check=" + placementCheck
                            + ", stay in DEVICE_CONNECTION");
                    return MainStatus.DEVICE_CONNECTION;
                }
                OrientationSensorAccessState access = device.orientationSensorState.get();
                // If settings can be opened to grant orientation access, the page stays in device
                // connection to guide the user there.
                if (RomUtils.canOpenPermissionSettings(context, access)) {
                    SeLogger.i(TAG, "Orientation sensor access requires settings guide, "
                            + RomUtils.getDeviceInfo());
                    return MainStatus.DEVICE_CONNECTION;
                }
            }
        }

        // 检查4：资源是否已加载
        ResourceManager.ResourceState resourceState =
                resourceManager.stateObservable().get();
        // Any state other than LOADED, including null, routes to resource loading even after the
        // precheck passed.
        if (resourceState != ResourceManager.ResourceState.LOADED) {
            SeLogger.i(TAG, "Resources not loaded, state: " + resourceState);
            return MainStatus.RESOURCE_LOADING;
        }

        // 检查5：运行时权限是否满足
        if (!hasRequiredPermissions()) {
            // Only microphone and camera permissions are checked here.
            SeLogger.i(TAG, "Required permissions not granted");
            return MainStatus.PERMISSION_CHECK;
        }

        // Reached only after every earlier check passed.
        return MainStatus.MAIN;
    }

    /**
     * A null context means no permissions; otherwise both RECORD_AUDIO and CAMERA must be granted.
     */
    public final boolean hasRequiredPermissions() {
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    // ========== 事件方法 ==========

    /**
     * 触摸唤醒：通知会话状态并清除会话目标
     */
    public void onTouchWakeup() {
        // A touch wakeup also drops the explicit connection target, so the benefit guide
        // afterwards depends only on the history record.
        conversationStateManager.onWakeupTriggered(ConversationStateManager.WakeupSource.TOUCH);
        connectionTarget = null;
        refreshSubStatus();
    }

    /**
     * 触摸唤醒并绑定唤醒用户
     */
    public void onTouchWakeupAndBind() {
        // Unlike onTouchWakeup, this keeps the connection target and binds the waking user.
        conversationStateManager.onWakeupTriggered(ConversationStateManager.WakeupSource.TOUCH);
        userStateManager.bindWakeupUser();
        refreshSubStatus();
    }

    /**
     * 是否可以请求被动节能确认
     */
    public static boolean canRequestPassivePowerSaving(
            boolean powerSavingEnabled,
            @NonNull PowerSavingSource sourceState,
            boolean hasPending,
            @NonNull PowerSavingSource requestedSource) {
        // Allowed only when power saving is off, nothing is pending, the source is automatic and
        // the user has not turned it off or rejected it. Example: off, no pending, THERMAL and
        // state USER gives false; state INITIAL gives true.
        return !powerSavingEnabled
                && !hasPending
                && isAutoTriggerSource(requestedSource)
                && !shouldSuppressPowerSaving(false, sourceState, true, requestedSource);
    }

    /**
     * 用户关闭或拒绝过节能时，阻止自动开启
     */
    public static boolean shouldSuppressPowerSaving(
            boolean powerSavingEnabled,
            @NonNull PowerSavingSource sourceState,
            boolean enabled,
            @NonNull PowerSavingSource requestedSource) {
        // Here enabled is the requested value and powerSavingEnabled the current one. Suppression
        // applies only when turning on from off with an automatic source while the last source was
        // USER or PASSIVE_REJECT; turning off or a USER request is never suppressed.
        return enabled
                && !powerSavingEnabled
                && isAutoTriggerSource(requestedSource)
                && (sourceState == PowerSavingSource.USER
                    || sourceState == PowerSavingSource.PASSIVE_REJECT);
    }

    /**
     * USER, PASSIVE_REJECT and INITIAL are not automatic sources.
     */
    public static boolean isAutoTriggerSource(@NonNull PowerSavingSource source) {
        return source == PowerSavingSource.THERMAL
                || source == PowerSavingSource.CHARGING_DRAIN
                || source == PowerSavingSource.THERMAL_AND_CHARGING_DRAIN
                || source == PowerSavingSource.LOW_BATTERY
                || source == PowerSavingSource.MULTIPLE_CONDITIONS;
    }

    /**
     * Formats today as year-month-day with Locale.US so digits do not change with the device
     * locale; compared against the stored prompt day.
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // ========== 忙碌/后台/前台状态管理 ==========

    public void removeBusyStatus(Object key) {
        // Removing an unknown key changes nothing, yet the sub status is still recomputed.
        SeLogger.i(TAG, "[removeBusyStatus] source=" + key);
        busyStatuses.remove(key);
        refreshSubStatus();
    }

    public void removeForegroundSource(Object source) {
        if (source == null) {
            return;
        }
        // The motor turns off only when the last source leaves; removing a source that is absent
        // changes nothing on the device.
        boolean wasForeground = hasForegroundSources();
        boolean removed = foregroundSources.remove(source);
        SeLogger.i(TAG, "[removeForegroundSource] source=" + source
                + ", removed=" + removed + ", foregroundCount=" + foregroundSources.size());
        if (wasForeground && !hasForegroundSources()) {
            applyForegroundState(false);
        }
    }

    /**
     * Stops monitoring and turns power saving off as a USER action, which first stores USER as the
     * source; the source is then set back to INITIAL.
     */
    public void resetPowerSaving() {
        thermalStatusManager.stopMonitoring();
        setPowerSavingEnabled(false, PowerSavingSource.USER);
        powerSavingSource = PowerSavingSource.INITIAL;
        // Overwrites the stored prompt day, so the daily limit in isPowerSavingResetToday no
        // longer matches today.
        SharpEyesSetting.powerSavingDate.set("");
        SeLogger.i(TAG, "[PowerSavingReset] reason=settings_reset");
    }

    /**
     * Pure helper: off always yields INITIAL, on keeps the given source.
     */
    public static PowerSavingSource resetPowerSavingSource(
            boolean powerSavingEnabled, @NonNull PowerSavingSource powerSavingSource) {
        return powerSavingEnabled ? powerSavingSource : PowerSavingSource.INITIAL;
    }

    /**
     * Adding with an existing key replaces its BusyInfo but keeps that key's place in the order.
     */
    public void addBusyStatus(Object key, String title, String message) {
        SeLogger.i(TAG, "[addBusyStatus] source=" + key + ", title=" + title + ", message=" + message);
        busyStatuses.put(key, new BusyInfo(title, message));
        refreshSubStatus();
    }

    /**
     * Stores today as the prompt day, which blocks further automatic prompts and
     * shouldAutoPowerSave until the date changes, and lowers only the pending flag;
     * pendingPowerSavingSource is left as it is.
     */
    public void recordPowerSavingPromptDay() {
        SharpEyesSetting.powerSavingDate.set(getTodayDate());
        powerSavingPendingState.set(false);
    }

    /**
     * A set, so adding the same key twice keeps one entry and one removal clears it.
     */
    public void addBackgroundStatus(Object key) {
        SeLogger.i(TAG, "[addBackGroundStatus] source=" + key);
        backgroundSources.add(key);
        refreshSubStatus();
    }

    public void removeBackgroundStatus(Object key) {
        SeLogger.i(TAG, "[removeBackGroundStatus] source=" + key);
        backgroundSources.remove(key);
        refreshSubStatus();
    }

    /**
     * Null sources are ignored; the motor turns on only on the move from no sources to one.
     */
    public void addForegroundSource(Object source) {
        if (source == null) {
            return;
        }
        boolean wasForeground = hasForegroundSources();
        boolean added = foregroundSources.add(source);
        SeLogger.i(TAG, "[addForegroundSource] source=" + source
                + ", added=" + added + ", foregroundCount=" + foregroundSources.size());
        if (!wasForeground && hasForegroundSources()) {
            applyForegroundState(true);
        }
    }

    public boolean hasForegroundSources() {
        return !foregroundSources.isEmpty();
    }

    /**
     * Repeated calls with the same value do nothing. Suspending stops device-dependent work first;
     * resuming also recomputes the main status, which suspension leaves untouched.
     */
    public void setPageTransitionSuspended(boolean suspended) {
        if (pageTransitionSuspended == suspended) {
            return;
        }
        pageTransitionSuspended = suspended;
        SeLogger.i(TAG, "[setPageTransitionSuspended] suspended=" + suspended);
        if (suspended) {
            suspendDeviceDependentCapabilities("page transition");
        }
        refreshPowerSavingMonitor("page_suspended_" + suspended);
        refreshSubStatus();
        if (!suspended) {
            refreshMainStatus();
        }
    }

    /**
     * A null pending value counts as false.
     */
    public boolean isPowerSavingPending() {
        return Boolean.TRUE.equals(powerSavingPendingState.get());
    }

    /**
     * 设置对话模式
     */
    public void setDialogMode(@NonNull String mode) {
        // Setting the current mode again does nothing. Otherwise the switches are applied, the
        // setting persisted, the conversation manager told old and new mode, and only then does
        // the observable change, so observers see settings already updated.
        String oldMode = dialogMode.get();
        if (mode.equals(oldMode)) {
            return;
        }
        applyDialogModeSwitches(mode);
        SharpEyesSetting.dialogMode.set(mode);
        conversationStateManager.onDialogModeChanged(oldMode, mode);
        dialogMode.set(mode);
        SeLogger.i(TAG, "[setDialogMode] " + oldMode + " -> " + mode);
    }

    /**
     * 设置对话访问范围
     */
    public void setDialogAccessScope(@NonNull String scope) {
        // Same order as setDialogMode, without a conversation notification.
        String oldScope = dialogAccessScope.get();
        if (scope.equals(oldScope)) {
            return;
        }
        applyDialogAccessScope(scope);
        SharpEyesSetting.dialogAccessScope.set(scope);
        dialogAccessScope.set(scope);
        SeLogger.i(TAG, "[setDialogAccessScope] " + oldScope + " -> " + scope);
    }

    /**
     * 按访问范围切换人脸识别与声纹开关："owner" 开启，"everyone" 关闭
     */
    public final void applyDialogAccessScope(@NonNull String scope) {
        // Only "owner" and "everyone" change the settings; any other scope leaves face recognition
        // and voiceprint as they were and only logs them.
        switch (scope) {
            case "owner":
                SharpEyesSetting.faceRecognitionEnabled.set(Boolean.TRUE);
                SharpEyesSetting.voiceprintEnabled.set(Boolean.TRUE);
                break;
            case "everyone":
                SharpEyesSetting.faceRecognitionEnabled.set(Boolean.FALSE);
                SharpEyesSetting.voiceprintEnabled.set(Boolean.FALSE);
                break;
            default:
                break;
        }
        SeLogger.i(TAG, "[applyDialogAccessScope] scope=" + scope
                + " faceRecognition=" + SharpEyesSetting.faceRecognitionEnabled.get()
                + " voiceprint=" + SharpEyesSetting.voiceprintEnabled.get());
    }

    /**
     * "gaze" 与 "natural" 模式均关闭严格人脸匹配
     */
    public final void applyDialogModeSwitches(@NonNull String mode) {
        // Only "gaze" and "natural" touch a setting: strict face matching is turned off; other
        // modes change nothing.
        switch (mode) {
            case "gaze":
            case "natural":
                SharpEyesSetting.faceStrictEnabled.set(Boolean.FALSE);
                break;
            default:
                break;
        }
        SeLogger.i(TAG, "[applyDialogModeSwitches] mode=" + mode
                + " faceRecognition=" + SharpEyesSetting.faceRecognitionEnabled.get()
                + " voiceprint=" + SharpEyesSetting.voiceprintEnabled.get()
                + " faceStrict=" + SharpEyesSetting.faceStrictEnabled.get());
    }

    /**
     * A null value counts as off.
     */
    public boolean isPowerSavingEnabled() {
        return Boolean.TRUE.equals(powerSavingEnabled.get());
    }

    /**
     * Returns whether the observable value changed. Automatic enabling needs NORMAL mode,
     * disabling needs a USER source, and user opt-outs block automatic enabling. Example: enabling
     * with THERMAL while in SLEEP returns false without touching anything.
     */
    public boolean setPowerSavingEnabled(boolean enabled, @NonNull PowerSavingSource source) {
        if (enabled && isAutoTriggerSource(source)
                && modeStateManager.appMode.get() != ModeStateManager.AppMode.NORMAL) {
            SeLogger.i(TAG, "[setPowerSavingEnabled] enabled=true"
                    + ", source=" + source
                    + ", changed=false"
                    + ", result=requires_companion_mode");
            return false;
        }
        if (!enabled && source != PowerSavingSource.USER) {
            SeLogger.i(TAG, "[setPowerSavingEnabled] enabled=false"
                    + ", source=" + source
                    + ", changed=false"
                    + ", result=requires_user_action");
            return false;
        }
        if (shouldSuppressPowerSaving(
                isPowerSavingEnabled(), powerSavingSource, enabled, source)) {
            SeLogger.i(TAG, "[setPowerSavingEnabled] enabled=true"
                    + ", source=" + source + ", changed=false"
                    + ", result=blocked_by_user"
                    + ", sourceState=" + powerSavingSource);
            return false;
        }
        // Any accepted change ends a pending prompt first.
        clearPendingPowerSaving();
        // The source is stored even when the value does not change, so a repeated USER call still
        // records USER.
        powerSavingSource = source;
        SharpEyesSetting.powerSavingEnabled.set(enabled);
        // The setting is persisted before the observable so observers read a stored value that
        // matches.
        boolean changed = powerSavingEnabled.set(enabled);
        SeLogger.i(TAG, "[setPowerSavingEnabled] enabled=" + enabled
                + ", source=" + source
                + ", changed=" + changed);
        // The sub status is recomputed only on a real change.
        if (changed) {
            refreshSubStatus();
        }
        // Screen brightness is applied on every accepted call, changed or not.
        if (enabled) {
            // 开启节能模式时限制屏幕亮度
            SharpEyesScreenBrightnessManager.getInstance().enableBrightnessLimit();
        } else {
            // 关闭节能模式时解除亮度限制
            SharpEyesScreenBrightnessManager.getInstance().disableBrightnessLimit();
        }
        return changed;
    }

    /**
     * Drops the connection target, any pending prompt and the power saving source, then resets the
     * mode; power saving itself stays as it was.
     */
    public void onSessionDestroy() {
        SeLogger.i(TAG, "onSessionDestroy");
        connectionTarget = null;
        clearPendingPowerSaving();
        powerSavingSource = PowerSavingSource.INITIAL;
        modeStateManager.resetMode();
    }

    /**
     * Closes the prompt without recording a rejection, so a later automatic need may prompt again.
     */
    public void dismissPowerSavingPrompt() {
        clearPendingPowerSaving();
    }

    /**
     * Records a rejection only when power saving is still off; that state makes
     * setPowerSavingEnabled refuse automatic sources, while requestPassivePowerSavingConfirmation
     * turns it back into INITIAL.
     */
    public void rejectPassivePowerSavingPrompt() {
        clearPendingPowerSaving();
        if (!isPowerSavingEnabled()) {
            powerSavingSource = PowerSavingSource.PASSIVE_REJECT;
        }
        SeLogger.i(TAG, "[rejectPassivePowerSavingPrompt] enabled=" + isPowerSavingEnabled()
                + ", sourceState=" + powerSavingSource);
    }

    /**
     * OTA permission is re-evaluated after each sub status change.
     */
    public void refreshSubStatus() {
        subStatus.set(computeSubStatus());
        refreshOtaPrompt();
    }

    /**
     * Reads the pending source before clearing it; only an automatic source enables power saving,
     * and a missing one returns false.
     */
    public boolean confirmPassivePowerSavingPrompt() {
        PowerSavingSource source = pendingPowerSavingSource;
        clearPendingPowerSaving();
        if (source != null && isAutoTriggerSource(source)) {
            return setPowerSavingEnabled(true, source);
        }
        SeLogger.i(TAG, "[confirmPassivePowerSavingPrompt] result=no_pending_request");
        return false;
    }

    /**
     * True means the device cannot serve the page: not connected, no current device, not attached,
     * or a placement check that refuses entry.
     */
    public final boolean isDeviceUnavailable() {
        // With device connection skipped the device is never considered unavailable.
        if (DeviceCapability.skipDeviceConnect) return false;
        if (!Objects.equals(dockDeviceManager.connectionObservable().get(), ConnectionState.CONNECTED)) {
            return true;
        }
        IDockDevice device = dockDeviceManager.getCurrentDevice();
        // A null attached value counts as detached.
        if (device == null || !Boolean.TRUE.equals(device.deviceAttached.get())) {
            return true;
        }
        PlacementCheckState placementCheck = device.placementCheckState.get();
        return !placementCheck.allowsPageEntry();
    }

    /**
     * Priority order: page suspension, then face, voice and nickname collection, onboarding, guide
     * steps, missing page, background sources, busy sources, and finally mode and conversation. An
     * unavailable device then turns any result without detached support into BACK_GROUND.
     */
    public final SubStatus computeSubStatus() {
        // Suspension returns before the device check.
        if (pageTransitionSuspended) {
            return SubStatus.BACK_GROUND;
        }

        // 首次使用流程优先级更高，不被 APP 模式影响
        SubStatus result;
        // First-time collection steps come before app mode handling, so a mode change cannot hide
        // them.
        if (userStateManager.faceFeature.get() == null) {
            result = SubStatus.FACE_COLLECTION;
        } else if (userStateManager.voiceCollected.get() == null
                || !userStateManager.voiceCollected.get()) {
            result = SubStatus.VOICE_COLLECTION;
        } else if (TextUtils.isEmpty(userStateManager.nickname.get())) {
            result = SubStatus.NICK_INPUT;
        } else if (Boolean.TRUE.equals(userStateManager.onboardingCompleted.get())) {
            // Guide steps win over page, background and busy states.
            SubStatus guideStatus = resolveGuideStatus();
            if (guideStatus != null) {
                result = guideStatus;
            } else if (attachedActivity == null || attachedActivity.get() == null) {
                // Without an attached page the screen is treated as background.
                result = SubStatus.BACK_GROUND;
            } else if (!backgroundSources.isEmpty()) {
                result = SubStatus.BACK_GROUND;
            } else if (!busyStatuses.isEmpty()) {
                // Busy is checked after background, so an active background source hides busy
                // entries.
                result = SubStatus.BUSY;
            } else {
                ModeStateManager.AppMode mode = modeStateManager.getMode();
                // DO_NOT_DISTURB is checked before the conversation state is read.
                if (mode == ModeStateManager.AppMode.DO_NOT_DISTURB) {
                    result = SubStatus.DO_NOT_DISTURB;
                } else {
                    ConversationStateManager.ConversationState conversationState =
                            conversationStateManager.getState();
                    // Uses resolveSubStatus with the current conversation and power saving values.
                    result = resolveSubStatus(mode, conversationState, isPowerSavingEnabled());
                }
            }
        } else {
            // Reached when onboarding is not complete, including a null flag.
            result = SubStatus.ONBOARDING;
        }
        // Example: device detached with result COMPANION_IDLE gives BACK_GROUND unless that status
        // supports detached use.
        if (isDeviceUnavailable() && !result.supportsDetachedUsage()) {
            return SubStatus.BACK_GROUND;
        }
        return result;
    }

    public final void refreshOtaPrompt() {
        MainStatus currentMainStatus = mainStatus.get();
        SubStatus currentSubStatus = subStatus.get();
        // The OTA prompt is allowed only on the MAIN page with a sub status that permits it; a
        // null sub status blocks it.
        boolean shouldShowOtaPrompt = currentMainStatus == MainStatus.MAIN
                && currentSubStatus != null
                && currentSubStatus.allowsOtaUpgradePrompt();
        otaUIController.setUpgradePromptAllowed(shouldShowOtaPrompt);
    }

    /**
     * Monitoring runs only with an attached page, NORMAL mode, no suspension, a CONNECTED device
     * and the device nearby; in every other case it stops and any pending prompt is cleared.
     */
    public final void refreshPowerSavingMonitor(String reason) {
        Activity activity = attachedActivity != null ? attachedActivity.get() : null;
        ConnectionState connectionState = dockDeviceManager.connectionObservable().get();
        IDockDevice device = dockDeviceManager.getCurrentDevice();
        boolean nearby = device != null && Boolean.TRUE.equals(device.deviceAttached.get());
        ModeStateManager.AppMode mode = modeStateManager.appMode.get();
        boolean shouldMonitor = activity != null
                && mode == ModeStateManager.AppMode.NORMAL
                && !pageTransitionSuspended
                && connectionState == ConnectionState.CONNECTED
                && nearby;
        SeLogger.i(TAG, "[refreshPowerSavingMonitorState] source=" + reason
                + ", shouldStart=" + shouldMonitor
                + ", activityAttached=" + (activity != null)
                + ", appMode=" + mode
                + ", pageTransitionSuspended=" + pageTransitionSuspended
                + ", connectionState=" + connectionState
                + ", nearby=" + nearby);
        if (shouldMonitor) {
            thermalStatusManager.startMonitoring();
        } else {
            thermalStatusManager.stopMonitoring();
            // A stop also drops any unanswered prompt, so it cannot be confirmed after conditions
            // changed.
            clearPendingPowerSaving();
        }
    }

    /**
     * Maps a thermal reason to a source; THERMAL and any reason without its own branch, including
     * null, become THERMAL.
     */
    public final PowerSavingSource toPowerSavingSource(ThermalStatusManager.PowerSavingReason reason) {
        if (reason == ThermalStatusManager.PowerSavingReason.CHARGING_DRAIN) {
            return PowerSavingSource.CHARGING_DRAIN;
        }
        if (reason == ThermalStatusManager.PowerSavingReason.THERMAL_AND_CHARGING_DRAIN) {
            return PowerSavingSource.THERMAL_AND_CHARGING_DRAIN;
        }
        if (reason == ThermalStatusManager.PowerSavingReason.LOW_BATTERY) {
            return PowerSavingSource.LOW_BATTERY;
        }
        if (reason == ThermalStatusManager.PowerSavingReason.MULTIPLE_CONDITIONS) {
            return PowerSavingSource.MULTIPLE_CONDITIONS;
        }
        return PowerSavingSource.THERMAL;
    }

    /**
     * Suspends the current device if any, then resets tracking and stops playing actions in every
     * case.
     */
    public final void suspendDeviceDependentCapabilities(String reason) {
        SeLogger.i(TAG, "[suspendDeviceDependentCapabilities] reason=" + reason);
        IDockDevice device = dockDeviceManager.getCurrentDevice();
        if (device != null) {
            device.suspendCapabilities();
        }
        followUserManager.resetTrackingState();
        actionPlayManager.stop();
    }

    /**
     * Turns the current device's motor on or off; with no device the request is dropped, and
     * onConnectionStateChanged applies it again on reconnection.
     */
    public final void applyForegroundState(boolean foreground) {
        SeLogger.i(TAG, "[applyForegroundState] foreground=" + foreground);
        IDockDevice device = dockDeviceManager.getCurrentDevice();
        if (device != null) {
            device.setMotorSwitch(foreground);
        }
    }

    /**
     * Clears the source and the pending flag together so they never disagree.
     */
    public final void clearPendingPowerSaving() {
        pendingPowerSavingSource = null;
        powerSavingPendingState.set(false);
    }

    /**
     * True only while a prompt is pending in NORMAL mode, no prompt day was recorded today and the
     * screen is interactive.
     */
    public boolean shouldAutoPowerSave() {
        return isPowerSavingPending()
                && modeStateManager.appMode.get() == ModeStateManager.AppMode.NORMAL
                && !isPowerSavingResetToday()
                && isInteractive(subStatus.get());
    }

    /**
     * Compares today's formatted date with the stored prompt day; a null stored value never
     * matches.
     */
    public final boolean isPowerSavingResetToday() {
        return getTodayDate().equals(SharpEyesSetting.powerSavingDate.get());
    }

    // ========== 网络监听 ==========

    /**
     * 先刷新一次网络状态，再注册广播监听网络变化并更新 networkStatus observable。
     * <p>
     * 注册失败时不再监听网络变化。
     */
    public final void setupNetworkMonitor() {
        // Status is measured before any receiver exists so the first value does not wait for a
        // broadcast.
        refreshNetworkStatus("controller_init");
        // 反注册前面的 receiver（如果存在）
        if (networkReceiver != null) {
            // Unregister errors are swallowed so a receiver that is already gone does not stop
            // setup.
            try {
                context.unregisterReceiver(networkReceiver);
                SeLogger.i(TAG, "[setupNetworkMonitor] unregister previous receiver");
            } catch (Throwable ignored) {
                // ignore
            }
            // Cleared before the new registration so a failure below leaves no stale receiver.
            networkReceiver = null;
        }

        // Reacts only to connectivity broadcasts, and only by recomputing the network status.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    refreshNetworkStatus("connectivity_broadcast");
                }
            }
        };

        // Registration errors are caught and logged, leaving the controller without network
        // updates.
        try {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);
            networkReceiver = receiver;
            SeLogger.i(TAG, "[setupNetworkMonitor] registered, initial=" + networkStatus.get());
        } catch (Throwable t) {
            // 注册失败，不再监听网络变化
            networkReceiver = null;
            SeLogger.i(TAG, "[setupNetworkMonitor] register failed, fallback to no-monitor: "
                    + t.getClass().getSimpleName() + " " + t.getMessage());
        }
    }

    /**
     * CONNECTED when either check returns true, DISCONNECTED otherwise. If a check throws, the old
     * status is kept unchanged.
     */
    public void refreshNetworkStatus(@NonNull String reason) {
        boolean isWifiAvailable = false;
        boolean isCleaned = false;
        try {
            // Both checks run inside the same try, so a failure in the second discards the first
            // result too.
            isWifiAvailable = DisplayUtils.isWifiConnected(context);
            isCleaned = DisplayUtils.isMobileConnected(context);
        } catch (Throwable t) {
            SeLogger.i(TAG, "[refreshNetworkStatus] source=" + reason
                    + ", check failed: " + t.getClass().getSimpleName() + " " + t.getMessage());
            return;
        }
        NetworkStatus oldStatus = networkStatus.get();
        NetworkStatus newStatus = isWifiAvailable || isCleaned
                ? NetworkStatus.CONNECTED
                : NetworkStatus.DISCONNECTED;
        SeLogger.i(TAG, "[refreshNetworkStatus] source=" + reason
                + ", available=" + isWifiAvailable
                + ", connected=" + isCleaned
                + ", old=" + oldStatus
                + ", new=" + newStatus);
        // The observable is set only on a real change.
        if (oldStatus != newStatus) {
            networkStatus.set(newStatus);
        }
    }

    // ========== Activity Attach / Detach ==========

    public void attachActivity(Activity activity) {
        // Attaching the same Activity again is ignored, so foreground sources and brightness are
        // not applied twice.
        if (attachedActivity != null && attachedActivity.get() == activity) {
            return; // 同一个 activity，不重复处理
        }
        SeLogger.i(TAG, "[attachActivity] activity=" + activity);
        // A new attachment replaces the reference to an earlier Activity but does not remove that
        // Activity as a foreground source.
        attachedActivity = new WeakReference<>(activity);
        attached = true;
        addForegroundSource(activity);
        // Brightness follows the current power saving state for this Activity.
        SharpEyesScreenBrightnessManager.getInstance()
                .applyToActivity(activity, isPowerSavingEnabled());
        // Monitoring is re-evaluated before the sub status so the attached page counts.
        refreshPowerSavingMonitor("activity_attached");
        refreshSubStatus();
    }

    public void detachActivity(Activity activity) {
        // Brightness is released for any Activity passed in, even one that is not the attached
        // one.
        SharpEyesScreenBrightnessManager.getInstance().release(activity);
        // Only the attached Activity clears the reference, resets the mode and leaves the
        // foreground sources.
        if (attachedActivity != null && attachedActivity.get() == activity) {
            SeLogger.i(TAG, "[detachActivity] activity=" + activity);
            attachedActivity = null;
            attached = false;
            refreshPowerSavingMonitor("activity_detached");
            // Activity detach 时重置模式
            modeStateManager.resetMode();

            // Removing the Activity turns the motor off when it was the last foreground source.
            removeForegroundSource(activity);
            refreshSubStatus();
        }
    }

    /**
     * Hands the mask model to the mask manager.
     */
    public void updateMaskImage(MaskImageGenerationModel model) {
        this.maskFaceManager.applyMaskModel(model);
    }

    /**
     * Returns the first result the user state manager calls the owner, or null for a null list or
     * no match.
     */
    public final UserResult findOwnerInList(List<UserResult> list) {
        if (list == null) {
            return null;
        }

        for (UserResult userResult : list) {
            if (userStateManager.isOwnerResult(userResult)) {
                return userResult;
            }
        }
        return null;
    }

    /**
     * The owner always wins; without one, the result whose track id matches the pipeline's
     * non-owner focus track is used, and null if none matches.
     */
    public final UserResult pickFocusedUser(List<UserResult> userResults, UserResult ownerResult) {
        if (ownerResult != null || userResults == null) {
            return ownerResult;
        }
        // Without a pipeline the track id is null, and TextUtils.equals then matches only results
        // whose own track id is null.
        String nonOwnerTrackId = pipelineManager != null ? pipelineManager.getNonOwnerFocusTrackId() : null;
        for (UserResult userResult : userResults) {
            if (userResult != null && TextUtils.equals(nonOwnerTrackId, userResult.getTrackId())) {
                return userResult;
            }
        }
        return null;
    }

    /**
     * Removes each observer from the device it was registered on, then forgets the device and all
     * four observers even when no device was set.
     */
    public final void unregisterDeviceObservers() {
        IDockDevice device = currentDevice;
        if (device != null) {
            if (placementCheckObserver != null) {
                device.placementCheckState.unregist(placementCheckObserver);
            }
            if (nearbyObserver != null) {
                device.deviceAttached.unregist(nearbyObserver);
            }
            if (placementAngleObserver != null) {
                device.placementValid.unregist(placementAngleObserver);
            }
            if (orientationAccessObserver != null) {
                device.orientationSensorState.unregist(orientationAccessObserver);
            }
        }
        currentDevice = null;
        placementCheckObserver = null;
        nearbyObserver = null;
        placementAngleObserver = null;
        orientationAccessObserver = null;
    }

    /**
     * 更新机主状态，在无机主状态时放开人脸特征过滤
     */
    public final void updateOwnerState(UserResult ownerResult) {
        // Stores the owner's track id or null; ownerFaceCondition reads it on the next face check.
        String ownerTrackId = ownerResult != null ? ownerResult.getTrackId() : null;

        // 机主状态变化
        if (!Objects.equals(this.ownerTrackId, ownerTrackId)) {
            SeLogger.w(TAG, "[updateOwnerState] owner changed: " + this.ownerTrackId + " -> " + ownerTrackId);
            // Changes only on a real difference, so repeated frames with the same owner neither
            // log nor rewrite the field.
            this.ownerTrackId = ownerTrackId;

            if (ownerTrackId == null) {
                SeLogger.w(TAG, "[updateOwnerState] owner disappeared, allowing all face recognition");
            } else {
                SeLogger.w(TAG, "[updateOwnerState] owner recognized, only processing owner face");
            }
        }
    }

    /**
     * Read by DisplayPostureController through the supplier given in the constructor.
     */
    private boolean isAttached() {
        return attached;
    }
}
