/*
 * Hosts the full-screen landscape screen for a docked device and drives which page it shows.
 * Startup checks the host app's login, sets up the window, audio mode, observers and NFC, then
 * picks a device target from an NFC tag or a scanned URI. Values from the main status observable
 * are routed to one of five fragments. The main page only opens once the activity is resumed and
 * the posture controller reports landscape alignment, and nothing is routed while a portrait page
 * is being opened or a navigation token is held. Leaving the foreground or a change in dock
 * attachment can finish the activity through BackgroundExitPolicy. A debug panel adds device
 * status polling, light controls, a serial-number writer, a motor stress test and a face-pose
 * sampler, all working on the dock manager's current device.
 */
package com.alibaba.android.sharpeyes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.sharpeyes.controller.DisplayPostureController;
import com.alibaba.android.sharpeyes.controller.MainStatus;
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;
import com.alibaba.android.sharpeyes.dialog.CommonConfirmDialog;
import com.alibaba.android.sharpeyes.dialog.MotionRecordingDebugDialog;
import com.alibaba.android.sharpeyes.dialog.OtaUpdatePrompt;
import com.alibaba.android.sharpeyes.fragment.DeviceConnectionFragment;
import com.alibaba.android.sharpeyes.fragment.DeviceConnectionSidePanelProvider;
import com.alibaba.android.sharpeyes.fragment.FirstTimeGuideFragment;
import com.alibaba.android.sharpeyes.fragment.PermissionCheckFragment;
import com.alibaba.android.sharpeyes.fragment.ResourceLoadingFragment;
import com.alibaba.android.sharpeyes.fragment.SharpEyesUnifiedMainFragment;
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesAboutUsFragment;
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting;
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSettingEndFragment;
import com.alibaba.android.sharpeyes.manager.MotorTemperatureStressTestController;
import com.alibaba.android.sharpeyes.manager.SharpEyesDeviceManager;
import com.alibaba.android.sharpeyes.manager.SharpEyesScreenBrightnessManager;
import com.alibaba.android.sharpeyes.monitor.SharpEyesSystemEventMonitor;
import com.alibaba.android.sharpeyes.navigation.PortraitLaunchNavigator;
import com.alibaba.android.sharpeyes.navigation.PortraitLaunchRequest;
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager;
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager;
import com.alibaba.android.teleconf.utils.ApplicationStateUtil;
import com.alibaba.dingtalk.dock.IPipelineManager;
import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.CommandCallback;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.DeviceOperationMode;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;
import com.alibaba.dingtalk.dock.device.idock.light.AmbianceLightManager;
import com.alibaba.dingtalk.dock.ota.OtaUIController;
import com.alibaba.dingtalk.dock.v5.YoloPipelineManager;
import com.alibaba.dingtalk.dock.videopipe.base.model.BoundingBox;
import com.alibaba.dingtalk.dock.videopipe.base.model.FaceResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.AudioModeUtils;
import unnamed.BackgroundExitPolicy;
import unnamed.ConfSessionHandler;
import unnamed.DebugTools;
import unnamed.DockHelper;
import unnamed.FaceDetection;
import unnamed.FaceLandmarks;
import unnamed.FeatureFlags4;
import unnamed.R;
import unnamed.PoseAngles;
import unnamed.PortraitLauncher;
import unnamed.WirelessPowerInfo;
import unnamed.Router;
import unnamed.ScreenKeepAwake;
import unnamed.SeLogger;
import unnamed.SystemBarHelper;
import unnamed.TypeCInfo;
import unnamed.ThemedLayoutInflater;
import unnamed.UiAnalytics;
import unnamed.WindowStyler;
import unnamed.WindowUtils;

/**
 * SharpEyes 主窗口 Activity。
 * <p>
 * 负责页面容器、全屏/方向切换、横竖屏跳转以及主页面承载。
 * </p>
 */
public class TeleSharpEyesMainActivity extends AppCompatActivity implements SharpEyesExitHandler, DeviceConnectionSidePanelProvider, SharpEyesAboutUsFragment.PortraitPageNavigator, PortraitLaunchNavigator, SharpEyesScreenBrightnessManager.WindowOwner {

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it uses the main looper. Every post and postDelayed in this class (status polling, observer
     * redraws, the portrait fallback) therefore runs where views may be touched.
     */
    private Handler mainHandler = new Handler();
    /**
     * Assigned in initManagers from the SharpEyesMainUIController singleton. It stays null when
     * onCreate finishes early for a logged-out user, which is why lifecycle callbacks and helpers
     * check it before use.
     */
    private SharpEyesMainUIController uiController;
    /**
     * Guards routeInitialFragment so the initial reset-and-route happens once. onNewIntent clears
     * it when a new device target arrives, so the next showMainIfReady routes again from a freshly
     * reset status.
     */
    private boolean fragmentInitialized = false;
    /**
     * True between onResume and onPause. It is one of the gates for showMainIfReady, for showing
     * the rapid-tap prompt at once, and for the delayed landscape restore after portrait
     * navigation.
     */
    private boolean resumed = false;
    /**
     * Set in onStop and cleared in onStart; passed to BackgroundExitPolicy as one of its four
     * inputs.
     */
    private boolean stopped = false;
    /**
     * Set right after ScreenKeepAwake.acquire, so onDestroy releases the keep-awake hold once. It
     * stays false when onCreate returned before acquiring, so nothing is released then.
     */
    private boolean sessionStarted = false;
    /**
     * Set only by onPostureAligned when the posture controller reports LANDSCAPE. It is cleared on
     * start, on stop and when a portrait page opens, so the main page always waits for a fresh
     * alignment.
     */
    private boolean landscapeReady = false;
    /**
     * True from the start of a portrait navigation until onStart, onResume, onStop, a failed
     * launch or the delayed fallback clears it. While true, showMainIfReady does nothing and
     * further portrait navigations are refused.
     */
    private boolean portraitNavigating = false;
    /**
     * Incremented by each portrait navigation and by every onStop. A delayed landscape restore
     * acts only if the value it captured still matches, so a stop or a newer navigation cancels
     * older restores.
     */
    private int navigationSeq = 0;
    /**
     * Makes registerAppObservers and unregisterAppObservers idempotent. handleBackgroundExit also
     * reads it, so no exit is attempted before registration or after onDestroy.
     */
    private boolean observersRegistered = false;
    /**
     * Only changes which message the back callback logs. Back presses are consumed in both cases.
     */
    private boolean guideBackBlocked = false;

    /**
     * Set once by exitActivity so a second exit trigger (for example onStop running after finish)
     * does not repeat the teardown. It is also passed to BackgroundExitPolicy.
     */
    private boolean exiting = false;
    private ApplicationStateUtil appStateUtil;
    private OnBackPressedCallback backPressedCallback;
    private DockHelper dockHelper;
    /**
     * Holder object of a flow started through acquireNavigationToken, compared by reference. While
     * it is non-null, status routing, new intents and background-exit checks are all ignored.
     */
    private Object navigationToken;
    /**
     * Registered with the OTA controller in onCreate, then removed and released in onDestroy,
     * where it is set back to null.
     */
    @Nullable
    private OtaUpdatePrompt otaListener;
    private AudioManager audioManager;
    /**
     * Audio mode that was active before switchAudioToCommunicationMode; releaseSharpEyesState
     * restores it in onDestroy.
     */
    private int savedAudioMode;
    private SharpEyesSystemEventMonitor systemEventMonitor;
    /**
     * Only moving to the background matters here. Returning to the foreground needs no action
     * because the activity is either still alive or already finished.
     */
    private final ApplicationStateUtil.OnAppStateListener appStateListener =
            new ApplicationStateUtil.OnAppStateListener() {
                @Override
                public void onBecameForeground() {
                }

                @Override
                public void onBecameBackground() {
                    handleBackgroundExit("app_background");
                }
            };
    /**
     * Both attaching and detaching trigger the same exit check. The attached flag only chooses the
     * reason string, and handleBackgroundExit reads the current attachment state itself.
     */
    private final SharpEyesInitialization.DeviceAttachmentListener attachmentListener =
            attached -> handleBackgroundExit(
                    attached ? "device_attached" : "device_detached"
            );
    /**
     * Kept in a field so that the same instance can be removed again in onStop and onDestroy.
     */
    private final DisplayPostureController.PostureListener postureListener =
            (orientation, result) -> onPostureAligned(orientation, result);
    /**
     * Installed by enableNfcReaderMode while resumed. In reader mode the platform hands tags to
     * this callback instead of dispatching them as intents, so taps made while this screen is in
     * front are only logged and do not retarget the device.
     */
    private final NfcAdapter.ReaderCallback readerCallback =
            tag -> SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][readerMode] ignore nfc tag while activity " +
                    "active");

    /**
     * Null on hardware without NFC. It is kept even when NFC is off, because the reader-mode
     * helpers check isEnabled again on every call.
     */
    private NfcAdapter nfcAdapter;
    /**
     * elapsedRealtime timestamps in milliseconds of recent NFC taps. recordNfcTap trims it to a
     * 30-second sliding window.
     */
    private final ArrayDeque<Long> nfcTapTimes = new ArrayDeque<>();
    /**
     * Set the first time the rapid-tap threshold is crossed and never cleared in this class, so
     * the prompt is offered at most once per activity instance.
     */
    private boolean rapidTriggerPrompted;
    /**
     * Marks a prompt that is owed but could not be shown yet because the activity was not resumed
     * and focused. maybeShowRapidTriggerPrompt consumes it.
     */
    private boolean rapidTriggerPending;

    // 调试面板区域
    private View debugScrollView;
    /**
     * Vertical container of the debug panel. bindViews inserts the write-SN button into it before
     * the close button.
     */
    private LinearLayout debugInfoLayout;
    private TextView debugSubStatusText;
    private TextView debugMicStatusText;
    private Button debugMuteButton;
    private Button debugVideoPlayerButton;
    private Button debugFrameAnimButton;
    private Button debugSendInfoButton;
    private Button debugRefreshStatusButton;
    private Button debugTestAnimButton;
    private Button debugTestActionGroupButton;
    private Button debugTestAnimationBindingButton;
    private Button debugMotorStressButton;
    private Button debugRecordActionGroupButton;
    private Button debugCheckOtaButton;
    private Button debugNearbyButton;
    private Button debugAmbianceButton;
    private Button debugCustomAmbientButton;
    private Button debugLogoLightButton;
    private Button debugCaptureFacePoseButton;
    private Button debugCloseButton;
    private TextView facePoseText;
    private TextView deviceStatusText;
    /**
     * Created in bindViews, so it exists only after initManagers has assigned uiController.
     * onDestroy releases it.
     */
    private MotorTemperatureStressTestController motorStressController;
    /**
     * Non-null only while the stress dialog exists. Its dismiss listener resets this field and all
     * the dialog view fields below.
     */
    private androidx.appcompat.app.AlertDialog motorStressDialog;
    /**
     * The chosen animation binding survives closing and reopening the stress dialog, so
     * updateAnimationLabel can show it again.
     */
    private AnimationBinding selectedAnimation;
    /**
     * This field and the dialog view fields after it point into the stress dialog's layout and are
     * null whenever the dialog is closed. updateMotorUi checks each one, so controller callbacks
     * after dismissal only update the panel button.
     */
    private RadioGroup motorModeGroup;
    private View faceFollowRadio;
    private View animationActionRadio;
    private View animationSelectionLayout;
    private Button selectAnimationButton;
    private TextView selectedAnimationText;
    private EditText groupIntervalEdit;
    private Button motorToggleButton;
    private TextView motorStatusText;

    /**
     * Required, together with statusQueryActive, for the status poller to keep running.
     * showDebugPanel and hideDebugPanel set and clear it.
     */
    private boolean debugPanelVisible = false;
    /**
     * Last message from the stress controller, kept so a reopened stress dialog immediately shows
     * the latest state.
     */
    private String motorStatusMessage = "未开始";

    // Logo 灯状态
    private boolean logoEnabled = true;
    /**
     * The logo light choices are remembered between dialog openings. applyLogoLight overwrites
     * them once input passes validation, before the device answers, so even a failed command
     * leaves the new values as the next dialog defaults.
     */
    private boolean logoRed = true;
    private boolean logoGreen = true;
    private boolean logoBlue = true;
    /**
     * Percentage from 1 to 100. The seek bar stores it minus one, so progress 0 means 1%.
     */
    private int logoBrightness = 100;

    // 设备状态刷新
    private static final long STATUS_REFRESH_INTERVAL_MS = 10_000L;
    /**
     * Set by queryDeviceStatus, the refresh button's handler. Until then, refreshDeviceStatusText,
     * status polling and showing the status text in showDebugPanel all do nothing.
     */
    private boolean statusQueryActive = false;
    /**
     * Device whose observables currently feed the status text; bindDevice and
     * detachDeviceListeners change it. Angle callbacks compare against it to drop results for a
     * device that is no longer bound.
     */
    private IDockDevice boundDevice;
    /**
     * Angles from the last successful queryRealtimeAngles for boundDevice. It is null while a
     * query is pending, after a failure or after rebinding, and then angleStatusText is shown
     * instead.
     */
    @Nullable
    private PoseAngles motorAngles;
    /**
     * Text shown in place of the angles when motorAngles is null: not queried yet, querying,
     * failed with a status code, or timed out.
     */
    private String angleStatusText = "尚未查询";

    /**
     * One observer instance is registered on both deviceSn and firmwareVersion, so one unregist
     * per observable in detachDeviceListeners removes it.
     */
    private final IObserver<String> connectionObserver = s -> onConnectionChanged(s);

    /**
     * Shared by the typeC1Info and typeC2Info observables of the bound device.
     */
    private final IObserver<TypeCInfo> temperatureObserver = reading -> onTemperatureChanged(reading);

    private final IObserver<WirelessPowerInfo> powerObserver = power -> onPowerChanged(power);

    private final IObserver<DeviceOperationMode> modeObserver = mode -> onModeChanged(mode);

    /**
     * Self-rescheduling poll. Each tick re-reads the dock manager's current device, rebinds if it
     * changed, redraws and sends a quiet info query, then posts itself again after
     * STATUS_REFRESH_INTERVAL_MS.
     */
    private final Runnable statusPoller = new Runnable() {
        @Override
        public void run() {
            // Both flags are checked on every tick, so hiding the panel or never having pressed
            // refresh ends the chain without re-posting.
            if (!statusQueryActive || !debugPanelVisible) {
                return;
            }
            // The current device is looked up again on each tick, because a reconnect can replace
            // the device object; bindDevice then moves the observers to it.
            IDockDevice device = uiController != null ? uiController.getDockDeviceManager().getCurrentDevice() : null;
            bindDevice(device);
            refreshDeviceStatusLater();
            // Passing false keeps periodic queries silent; toasts are only shown for the manual
            // refresh.
            queryDeviceInfo(device, false);
            mainHandler.postDelayed(this, STATUS_REFRESH_INTERVAL_MS);
        }
    };

    /**
     * These four observer handlers ignore their payload and only schedule a redraw, because
     * buildDeviceStatusText reads every value again from the bound device.
     */
    private void onConnectionChanged(String serial) {
        refreshDeviceStatusLater();
    }

    private void onTemperatureChanged(TypeCInfo reading) {
        refreshDeviceStatusLater();
    }

    private void onPowerChanged(WirelessPowerInfo power) {
        refreshDeviceStatusLater();
    }

    private void onModeChanged(DeviceOperationMode mode) {
        refreshDeviceStatusLater();
    }

    /**
     * Posting moves the redraw onto the main looper, so device observers and command callbacks can
     * call it without being on the main thread themselves.
     */
    private void refreshDeviceStatusLater() {
        mainHandler.post(() -> refreshDeviceStatusText());
    }

    /**
     * Does nothing until the refresh button has activated status queries or when the layout has no
     * status text view.
     */
    private void refreshDeviceStatusText() {
        if (deviceStatusText == null || !statusQueryActive) {
            return;
        }
        deviceStatusText.setText(buildDeviceStatusText(boundDevice));
    }

    /**
     * Reacts to the SHOW_DEBUG_PANEL setting; bindViews registers it and onDestroy unregisters it.
     * The change is posted to the main handler before it touches views.
     */
    private final IObserver<Boolean> settingObserver = new IObserver<Boolean>() {
        @Override
        public void onChange(final Boolean newValue) {
            mainHandler.post(() -> applySettingChange(newValue));
        }

        private void applySettingChange(Boolean newValue) {
            // A null setting value leaves the panel as it is.
            if (newValue == null) return;
            if (newValue) {
                showDebugPanel();
            } else {
                hideDebugPanel();
            }
        }
    };

    /**
     * Every conference session reported by ConfEngine is handed to ConfSessionHandler. onCreate
     * also feeds it a session that already exists before the listener is added.
     */
    private final ConfEngine.ConfListener confListener = new ConfEngine.ConfListener() {
        @Override
        public void onNewConf(IConfSession iConfSession) {
            SeLogger.log("SSSSSSSSSSSS", "onNewConf");
            ConfSessionHandler.handleNewConf(iConfSession);
        }
    };
    /**
     * Status changes are posted to the main thread and re-checked there, so only the newest status
     * is routed.
     */
    private final IObserver<MainStatus> mainStatusObserver = new IObserver<MainStatus>() {
        @Override
        public void onChange(final MainStatus status) {
            mainHandler.post(() -> applyMainStatus(status));
        }

        private void applyMainStatus(MainStatus status) {
            // Drops the update if the controller is gone or the activity is finishing or
            // destroyed, because routing would start a fragment transaction on a dying activity.
            if (status == null || uiController == null || isFinishing() || isDestroyed()) {
                return;
            }
            // Example: the status changes to RESOURCE_LOADING and then quickly to MAIN. When the
            // first post runs, latest is already MAIN, so RESOURCE_LOADING is dropped as stale and
            // only the second post routes. Reference comparison works because these are enum
            // constants.
            MainStatus latest = uiController.getMainStatusObservable().get();
            if (status != latest) {
                SeLogger.log("SSSSSSSSSSSS", "[mainStatusObserver] ignore stale status=" + status
                        + ", latest=" + latest);
                return;
            }
            routeToStatus(latest);
        }
    };

    /**
     * A new side-panel fragment instance is created on every request; this activity keeps no
     * reference to it.
     */
    @Override
    public Fragment createDeviceConnectionSidePanel() {
        return SharpEyesSettingEndFragment.newInstance();
    }

    /**
     * Startup order matters: the login check comes before any setup, the window is prepared before
     * content is shown, managers exist before the dock helper and the intent handling that use
     * them, and page transitions stay suspended until showMainIfReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeLogger.log("SSSSSSSSSSSS", "[onCreate] lifecycle start");
        // A logged-out host user ends the launch before anything is initialized. onDestroy then
        // runs with a null uiController and unset flags, which its null and flag checks allow for.
        if (!isDingtalkLoggedIn()) {
            SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][onCreate] ignore launch, dingtalk user not login");
            finish();
            return;
        }

        // prepare must run before the application is attached; onMainActivityCreated is reported
        // later, after the target intent has been handled.
        SharpEyesInitialization init = SharpEyesInitialization.getInstance();
        init.prepare();
        init.attachApplication(getApplication());

        // The keep-awake hold and sessionStarted are set together so onDestroy can release the
        // hold exactly once.
        ScreenKeepAwake.acquire();
        sessionStarted = true;
        setContentView(R.layout.sharpeyes_activity_main);

        // Enabled from the start and never turned off in this class, so the system back gesture
        // never leaves this screen; the handler only logs why.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                SeLogger.log("SSSSSSSSSSSS", guideBackBlocked
                        ? "[handleOnBackPressed] blocked during onboarding guide"
                        : "[handleOnBackPressed] blocked on SharpEyes root page");
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // applyFullscreenWindow also calls setImmersive, so the next line repeats that call before
        // WindowStyler adjusts the window further.
        applyFullscreenWindow();
        SystemBarHelper.setImmersive(this, true);
        WindowStyler.apply(getWindow());
        // The window is fixed to landscape; portrait pages are opened as separate screens through
        // navigateToPortraitPage.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The brightness manager takes this activity as its window owner and starts in
        // power-saving mode if the controller says that mode is enabled.
        SharpEyesScreenBrightnessManager.getInstance().attach(this, SharpEyesMainUIController.getInstance().isPowerSavingEnabled());
        UiAnalytics.beginTrace("sharpeyes_biz_lifecycle_launch");

        // Done before managers start so that audio started by the page uses communication mode;
        // onDestroy restores the saved mode.
        switchAudioToCommunicationMode();

        // Must run before the DockHelper is built, because it assigns uiController, whose dock
        // device manager the helper receives.
        initManagers();
        dockHelper = new DockHelper(this, uiController.getDockDeviceManager());
        dockHelper.start();
        registerAppObservers();

        // Paired with unregisterActivity in onDestroy, so the device manager can use this activity
        // to show its target and device-list UI.
        uiController.getSharpEyesDeviceManager().registerActivity(this);

        // Intents carrying an NFC discovery action select the target from the tag. Anything else
        // is treated as a scanned URI in the intent data.
        if (isNfcIntent(getIntent())) {
            handleNfcIntent(getIntent());
        } else {
            handleSchemeIntent(getIntent());
        }

        SharpEyesInitialization.getInstance().onMainActivityCreated();

        // Transitions stay suspended during the first routing and until showMainIfReady confirms
        // the activity is resumed and in landscape.
        uiController.setPageTransitionSuspended(true);
        // Views must be bound before routing, because bindViews creates the stress controller and
        // may show the debug panel right away.
        bindViews();

        // Resets the main status and shows the page for it. fragmentInitialized then stops the
        // later showMainIfReady call from resetting again.
        routeInitialFragment();
        // A conference that already started before this activity existed is replayed through the
        // same listener, so it is handled like a newly started one.
        if (ConfEngine.getInstance().getCurrentSession() != null) {
            confListener.onNewConf(ConfEngine.getInstance().getCurrentSession());
        }
        ConfEngine.getInstance().addConfListener(confListener);

        // 初始化系统事件监控
        systemEventMonitor = new SharpEyesSystemEventMonitor(this);
        systemEventMonitor.start();

        // 注册 OTA 升级提示
        OtaUIController otaController = uiController.getOtaUIController();
        // The prompt gets the controller's checkUpdate as its retry action. onDestroy removes it
        // from the controller and releases it.
        otaListener = new OtaUpdatePrompt(this, otaController, otaController::checkUpdate, this);
        otaController.addListener(otaListener);

        UiAnalytics.endTrace("sharpeyes_biz_lifecycle_launch");
    }


    /**
     * Each start begins a fresh landscape cycle: flags are reset, transitions suspended, and
     * alignment requested. onPostureAligned then lets showMainIfReady finish once landscape is
     * reported.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SeLogger.log("SSSSSSSSSSSS", "[onStart] lifecycle");
        stopped = false;
        portraitNavigating = false;
        // Clearing landscapeReady forces a new alignment report after returning from a portrait
        // page, even if an older report had set it.
        landscapeReady = false;

        if (uiController != null) {
            uiController.setPageTransitionSuspended(true);
            uiController.getDisplayPostureController().addPostureListener(postureListener);
            uiController.getDisplayPostureController().requestLandscape();
        }
    }

    /**
     * Stopping invalidates pending landscape restores, detaches the activity from the controller
     * and checks whether the whole session should end.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SeLogger.log("SSSSSSSSSSSS", "[onStop] lifecycle");
        stopped = true;
        landscapeReady = false;
        portraitNavigating = false;
        // Bumping the sequence makes any delayed restore posted by postRestoreLandscape find a
        // mismatch and do nothing.
        navigationSeq++;

        if (uiController != null) {
            uiController.getDisplayPostureController().removePostureListener(postureListener);
            // Reattached by showMainIfReady on the next resume once landscape is ready.
            uiController.detachActivity(this);
        }

        // A stop can be the last moment the exit policy sees stopped set while the device is
        // detached or the app is in the background.
        handleBackgroundExit("activity_stopped");
    }

    /**
     * New intents can retarget the device; when a new target is taken, the device-connection page
     * is shown again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // While a navigation token is held, new intents are dropped completely, not even stored
        // with setIntent, so the flow that owns the token is not disturbed.
        if (navigationToken != null) {
            return;
        }
        SeLogger.log("SSSSSSSSSSSS", "[onNewIntent] lifecycle, action=" + (intent != null ? intent.getAction() : "null"));
        // Stored first so getIntent returns this intent even when it is ignored later as a
        // duplicate or for a missing login.
        setIntent(intent);
        boolean updated = false;
        if (isNfcIntent(intent)) {
            // The login check here applies only to NFC intents; scheme intents are handled without
            // it.
            if (!isDingtalkLoggedIn()) {
                SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][onNewIntent] ignore nfc launch, dingtalk user not login");
                return;
            }
            // A repeat tap on the tag of the current target still counts toward the rapid-tap
            // prompt, but does not reset the connection page.
            if (isDuplicateNfcIntent(intent)) {
                recordNfcTap();
                SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][onNewIntent] ignore duplicate nfc launch");
                return;
            }
            updated = handleNfcIntent(intent);
        } else {
            updated = handleSchemeIntent(intent);
        }
        // A handled target restarts the connection flow: fragmentInitialized is cleared and the
        // connection page is shown directly, without going through the status observable.
        if (updated) {
            SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][onNewIntent] device entry updated, sn=" + uiController.getSharpEyesDeviceManager().getTargetSn());
            fragmentInitialized = false;
            showDeviceConnectFragment();
        }
    }

    /**
     * Pausing stops everything that needs the foreground: the dock helper, status polling, page
     * transitions and NFC reader mode. resumed is cleared first so posted callbacks see the paused
     * state.
     */
    @Override
    protected void onPause() {
        if (dockHelper != null) dockHelper.pause();
        resumed = false;
        cancelStatusPolling();
        if (uiController != null) {
            uiController.setPageTransitionSuspended(true);
        }
        super.onPause();
        SeLogger.log("SSSSSSSSSSSS", "[onPause] lifecycle");
        disableNfcReaderMode();
    }

    /**
     * Runs after onResume has finished, so a rapid-tap prompt left pending by a tap handled in
     * onCreate or onNewIntent opens over a fully resumed window.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        maybeShowRapidTriggerPrompt();
    }

    /**
     * Resuming restarts polling if its flags allow it, asks again for landscape, and tries to show
     * the main page. Whichever comes last, this call or the alignment callback, completes the
     * display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SeLogger.log("SSSSSSSSSSSS", "[onResume] lifecycle");
        resumed = true;
        if (dockHelper != null) dockHelper.resume();

        portraitNavigating = false;
        scheduleStatusPolling();
        if (uiController != null) {
            // Requested again on every resume, because a portrait page may have changed the
            // posture. The resulting onPostureAligned calls showMainIfReady once alignment is
            // confirmed.
            uiController.getDisplayPostureController().requestLandscape();
        }
        // This direct call covers the case where landscape was already reported before the
        // activity resumed.
        showMainIfReady();
        enableNfcReaderMode();
    }

    /**
     * Teardown releases each resource that onCreate or bindViews set up. Every step checks for
     * null or a flag, because onCreate may have ended right after the login check.
     */
    @Override
    protected void onDestroy() {
        if (dockHelper != null) {
            dockHelper.release();
            dockHelper = null;
        }
        SeLogger.log("SSSSSSSSSSSS", "[onDestroy] lifecycle");
        if (uiController != null) {
            uiController.getSharpEyesDeviceManager().unregisterActivity(this);
        }
        unregisterAppObservers();
        // The flag makes the release happen at most once and skips it when the hold was never
        // taken.
        if (sessionStarted) {
            sessionStarted = false;
            ScreenKeepAwake.release();
        }
        if (motorStressController != null) {
            motorStressController.release();
        }
        if (motorStressDialog != null) {
            motorStressDialog.dismiss();
            motorStressDialog = null;
        }
        // super.onDestroy is called midway; the steps after it use only this activity's own fields
        // and singletons, not the window.
        super.onDestroy();
        UiAnalytics.commit("sharpeyes_biz_lifecycle_end");

        // 清理系统事件监控
        if (systemEventMonitor != null) {
            systemEventMonitor.stop();
        }

        // 清理所有资源
        SeLogger.log("SSSSSSSSSSSS", "Destroying activity, releasing resources");
        // Restores the audio mode saved in switchAudioToCommunicationMode.
        releaseSharpEyesState();
        disableNfcReaderMode();
        ConfEngine.getInstance().removeConfListener(confListener);

        // 移除监听器
        if (uiController != null) {
            uiController.getDisplayPostureController().removePostureListener(postureListener);
            if (otaListener != null) {
                uiController.getOtaUIController().removeListener(otaListener);
            }
        }
        if (otaListener != null) {
            otaListener.release();
            otaListener = null;
        }

        SharpEyesSetting.SHOW_DEBUG_PANEL.unregist(settingObserver);
        // Polling is cancelled here as well as in onPause, and the bound device's observers are
        // removed, so no poll or observer outlives the activity.
        cancelStatusPolling();
        detachDeviceListeners();

        if (uiController != null) {
            SeLogger.log("SSSSSSSSSSSS", "[onDestroy] removing mainStatusObserver");
            uiController.getMainStatusObservable().unregist(mainStatusObserver);
            // Counterpart of onEnterSharpEyesPage in initManagers, reported after the status
            // observer has been removed.
            uiController.onExitSharpEyesPage();
        }

        SeLogger.log("SSSSSSSSSSSS", "All resources released");
    }

    // ==================== 初始化 ====================

    private void initManagers() {
        SeLogger.log("SSSSSSSSSSSS", "Initializing managers");

        // 初始化 NFC
        initNfcAdapter();

        // 获取 UiController 单例
        uiController = SharpEyesMainUIController.getInstance();
        // Entering the page is reported before the status observer is registered, so the observer
        // only receives changes made after entry.
        uiController.onEnterSharpEyesPage();

        // 监听主状态变化
        uiController.getMainStatusObservable().regist(mainStatusObserver);

        SeLogger.log("SSSSSSSSSSSS", "All managers initialized");
    }

    /**
     * Only logs the adapter's state. The adapter is kept even when NFC is disabled, because the
     * reader-mode helpers check isEnabled again each time.
     */
    private void initNfcAdapter() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            SeLogger.log("SSSSSSSSSSSS", "NFC is not supported on this device");
        } else if (!nfcAdapter.isEnabled()) {
            SeLogger.log("SSSSSSSSSSSS", "NFC is disabled on this device");
        } else {
            SeLogger.log("SSSSSSSSSSSS", "NFC is available and enabled");
        }
    }

    /**
     * Idempotent; the log records the background and attachment state at registration to help
     * explain a later exit.
     */
    private void registerAppObservers() {
        if (observersRegistered) {
            return;
        }
        appStateUtil = ApplicationStateUtil.getInstance(getApplication());
        appStateUtil.addOnAppStateListener(appStateListener);
        SharpEyesInitialization.getInstance().addDeviceAttachmentListener(attachmentListener);
        observersRegistered = true;
        SeLogger.log("SSSSSSSSSSSS", "[backgroundExit] observers registered, appBackground="
                + appStateUtil.isAppBackground() + ", attached=" + SharpEyesInitialization.getInstance().isDeviceAttached());
    }

    private void unregisterAppObservers() {
        if (!observersRegistered) {
            return;
        }
        // Cleared before removal so that a background event arriving during teardown is ignored by
        // handleBackgroundExit.
        observersRegistered = false;
        if (appStateUtil != null) {
            appStateUtil.removeOnAppStateListener(appStateListener);
            appStateUtil = null;
        }
        SharpEyesInitialization.getInstance().removeDeviceAttachmentListener(attachmentListener);
    }

    /**
     * Returns early before registration, after finish started, or while a navigation token is
     * held. Otherwise the current attachment and background state go to BackgroundExitPolicy, and
     * the activity exits only if it agrees.
     */
    private void handleBackgroundExit(String reason) {
        if (!observersRegistered || isFinishing() || navigationToken != null) {
            return;
        }
        boolean attached = SharpEyesInitialization.getInstance().isDeviceAttached();
        boolean appBackground = appStateUtil != null && appStateUtil.isAppBackground();
        if (!BackgroundExitPolicy.shouldExit(appBackground, stopped, attached, exiting)) {
            return;
        }
        SeLogger.log("SSSSSSSSSSSS", "[backgroundExit] finish detached SharpEyes, trigger=" + reason);
        exitActivity();
    }

    /**
     * Single-shot exit: the flag is set before any side effect so re-entrant calls, such as onStop
     * after finish, return at once.
     */
    private void exitActivity() {
        if (exiting) {
            return;
        }
        exiting = true;
        if (uiController != null) {
            // The OTA controller is reset and transitions are suspended before the session stops,
            // so no OTA prompt or page change starts during the exit.
            uiController.getOtaUIController().reset();
            uiController.setPageTransitionSuspended(true);
        }
        SharpEyesSessionManager.getInstance().stopSharpEyes();
        // finish is overridden below to also finish the unified main fragment; onSessionDestroy is
        // reported only after that.
        finish();
        if (uiController != null) {
            uiController.onSessionDestroy();
        }
    }

    // ==================== NFC ====================

    private void enableNfcReaderMode() {
        // NFC is checked again on each call because the user may switch it off while the app runs;
        // exceptions from the adapter are logged, not thrown.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            return;
        }

        try {
            // Polling is limited to NFC-A tags and the platform's discovery sound is suppressed;
            // null extras leave reader mode at its defaults.
            int flags = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS;
            nfcAdapter.enableReaderMode(this, readerCallback, flags, null);
            SeLogger.log("SSSSSSSSSSSS", "NFC silent reader mode enabled");
        } catch (Exception e) {
            SeLogger.log("SSSSSSSSSSSS", "Failed to enable NFC reader mode: " + e.getMessage());
        }
    }

    private void disableNfcReaderMode() {
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            return;
        }

        try {
            nfcAdapter.disableReaderMode(this);
            SeLogger.log("SSSSSSSSSSSS", "NFC reader mode disabled");
        } catch (Exception e) {
            SeLogger.log("SSSSSSSSSSSS", "Failed to disable NFC reader mode: " + e.getMessage());
        }
    }

    /**
     * Any of the three NFC discovery actions counts; a null intent or another action goes to
     * scheme handling instead.
     */
    private boolean isNfcIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        return NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action);
    }

    /**
     * Only NDEF discovery intents can carry a serial number: the first record of the first message
     * is turned into a URI, and its sn query parameter is returned. Missing or empty values give
     * null.
     */
    @Nullable
    private String extractNfcSn(Intent intent) {
        if (intent == null || !NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            return null;
        }

        Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMessages == null || rawMessages.length == 0 || !(rawMessages[0] instanceof NdefMessage)) {
            return null;
        }

        NdefMessage message = (NdefMessage) rawMessages[0];
        if (message.getRecords().length == 0) {
            return null;
        }

        Uri uri = extractDingtalkUri(message.getRecords()[0]);
        if (uri == null) {
            return null;
        }

        // Opaque URIs have no query component, and Uri.getQueryParameter throws for them, so only
        // hierarchical URIs are asked.
        String sn = uri.isHierarchical() ? uri.getQueryParameter("sn") : null;
        return sn == null || sn.isEmpty() ? null : sn;
    }

    /**
     * Prefers the platform's own record-to-URI conversion. If that fails, it decodes the payload
     * as UTF-8, searches for the app's URI scheme prefix and parses from there to the end,
     * trimmed. Any bytes before the prefix are skipped.
     */
    @Nullable
    private static Uri extractDingtalkUri(NdefRecord record) {
        Uri uri = record.toUri();
        if (uri != null) {
            return uri;
        }

        String payload = new String(record.getPayload(), StandardCharsets.UTF_8);
        int schemeIndex = payload.indexOf("dingtalk://");
        if (schemeIndex >= 0) {
            return Uri.parse(payload.substring(schemeIndex).trim());
        }
        return null;
    }

    /**
     * A tap counts as a duplicate only if it carries a serial equal to the current target serial.
     * Tags without a serial and non-NDEF tags are never duplicates.
     */
    private boolean isDuplicateNfcIntent(Intent intent) {
        String sn = extractNfcSn(intent);
        if (sn == null) {
            return false;
        }
        // The empty fallback can never match, because extractNfcSn never returns an empty serial.
        String currentSn = uiController != null ? uiController.getSharpEyesDeviceManager().getTargetSn() : "";
        boolean duplicate = sn.equals(currentSn);
        SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][nfcDuplicateCheck] sn=" + sn
                + ", targetSn=" + currentSn + ", duplicate=" + duplicate);
        return duplicate;
    }

    /**
     * Every NFC launch is reported to the event monitor and counted as a tap before the target is
     * resolved. Returns whether a target or device list was requested.
     */
    private boolean handleNfcIntent(Intent intent) {
        SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][handleNfcIntent] action=" + intent.getAction());
        SharpEyesSystemEventMonitor.onNfcTriggered();
        recordNfcTap();

        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            // Only the first message is passed on; an NDEF intent without messages falls through
            // and returns false.
            Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMessages != null && rawMessages.length > 0) {
                NdefMessage[] messages = new NdefMessage[rawMessages.length];
                for (int i = 0; i < rawMessages.length; i++) {
                    messages[i] = (NdefMessage) rawMessages[i];
                }
                return handleNdefMessage(messages[0]);
            }
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()) ||
                NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            // Tech and tag discoveries carry no serial to read here, so the user picks from the
            // device list instead.
            requestDeviceList(SharpEyesDeviceManager.TargetSource.NFC);
            return true;
        }
        return false;
    }

    /**
     * Keeps a 30-second sliding window of taps. Example: taps at 0, 5, 10, 15, 20 and 25 s leave
     * six entries at the last tap, which is above five, so the prompt is triggered; a tap at 31 s
     * drops the 0 s entry first.
     */
    private void recordNfcTap() {
        long now = SystemClock.elapsedRealtime();
        nfcTapTimes.addLast(now);
        while (!nfcTapTimes.isEmpty() && now - nfcTapTimes.peekFirst() > 30_000L) {
            nfcTapTimes.removeFirst();
        }
        SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][nfcRapidTrigger] count=" + nfcTapTimes.size());

        SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][nfcRapidTrigger] prompt=" + rapidTriggerPrompted);
        // Once prompted, later bursts only add to the count; the flag is not reset in this class.
        if (nfcTapTimes.size() > 5 && !rapidTriggerPrompted) {
            rapidTriggerPrompted = true;
            rapidTriggerPending = true;
            SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][nfcRapidTrigger] prompt, count=" + nfcTapTimes.size());
            // Shown at once only when resumed and focused. Otherwise it stays pending, and
            // onPostResume shows it.
            if (resumed && hasWindowFocus()) {
                maybeShowRapidTriggerPrompt();
            }
        }
    }

    /**
     * Only the first record is used, and its raw payload is logged as UTF-8 for diagnosis. A
     * record with no URI gives a null URI, and selectTargetFromUri then returns false.
     */
    private boolean handleNdefMessage(NdefMessage ndefMessage) {
        if (ndefMessage == null || ndefMessage.getRecords().length == 0) {
            return false;
        }

        NdefRecord record = ndefMessage.getRecords()[0];
        SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][ndefPayload] payload=" +
                new String(record.getPayload(), java.nio.charset.StandardCharsets.UTF_8));
        Uri uri = extractDingtalkUri(record);
        return selectTargetFromUri(uri, SharpEyesDeviceManager.TargetSource.NFC);
    }

    /**
     * 处理 Intent data 中携带的目标 URI（扫码入口）。
     *
     * @param intent 启动或新到达的 Intent
     */
    private boolean handleSchemeIntent(Intent intent) {
        // Without intent data the URI is null, so selectTargetFromUri returns false and the intent
        // is only logged.
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        boolean updated = selectTargetFromUri(uri, SharpEyesDeviceManager.TargetSource.QR_CODE);
        if (!updated) {
            SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][handleSchemeIntent] ignore target intent, action="
                    + intent.getAction() + ", uri=" + uri);
        }
        return updated;
    }

    /**
     * Returns false only for a null URI. With a serial it selects that device; without one it
     * still counts as handled and opens the device list for the same source.
     */
    private boolean selectTargetFromUri(Uri uri, SharpEyesDeviceManager.TargetSource source) {
        if (uri == null) {
            return false;
        }
        // The query is read only on hierarchical URIs, for the same reason as in extractNfcSn.
        String sn = uri.isHierarchical() ? uri.getQueryParameter("sn") : null;
        if (sn != null && !sn.isEmpty()) {
            uiController.getSharpEyesDeviceManager().selectTarget(this, sn, source);
            SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][selectTargetFromUri] source=" + source
                    + ", sn=" + sn + ", uri=" + uri);
            return true;
        }
        requestDeviceList(source);
        SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][selectTargetFromUri] no sn, show device list, uri=" + uri);
        return true;
    }

    private void requestDeviceList(SharpEyesDeviceManager.TargetSource source) {
        uiController.getSharpEyesDeviceManager().showDeviceList(this, source);
        SeLogger.log("SSSSSSSSSSSS", "[SharpEyesTarget][requestDeviceListEntry] source=" + source);
    }

    /**
     * Resets the main status and shows the page for the fresh value. Runs once per
     * fragmentInitialized cycle; onNewIntent clears the flag to allow another cycle.
     */
    private void routeInitialFragment() {
        SeLogger.log("SSSSSSSSSSSS", "Routing to initial fragment");
        if (fragmentInitialized) {
            SeLogger.log("SSSSSSSSSSSS", "Fragment already initialized, skipping");
            return;
        }

        uiController.resetMainStatus();

        // 初始化页面
        routeToStatus(uiController.getMainStatusObservable().get());
        fragmentInitialized = true;
    }

    /**
     * Five gates must all hold: resumed, landscape aligned, no portrait navigation pending, a
     * controller, and not finishing. Only then is the activity attached, transitions resumed and
     * the initial routing attempted.
     */
    private void showMainIfReady() {
        if (!resumed || !landscapeReady || portraitNavigating || uiController == null || isFinishing()) {
            return;
        }

        uiController.attachActivity(this);
        uiController.setPageTransitionSuspended(false);
        routeInitialFragment();
    }

    /**
     * Ignored while a navigation token is held; releaseNavigationToken later routes the latest
     * status through refreshMainStatus.
     */
    private void routeToStatus(MainStatus status) {
        if (navigationToken != null) {
            return;
        }
        SeLogger.log("SSSSSSSSSSSS", "Handling MainViewState change: " + status);

        if (status == null) {
            return;
        }

        // Each handled status maps to one fragment class; showFragment ignores a request for the
        // class already shown, and any other status leaves the page unchanged.
        switch (status) {
            case FIRST_TIME_GUIDE:
                showFirstTimeGuide();
                break;
            case DEVICE_CONNECTION:
                showDeviceConnectFragment();
                break;
            case RESOURCE_LOADING:
                showResourceLoading();
                break;
            case PERMISSION_CHECK:
                showPermissionCheck();
                break;
            case MAIN:
                showUnifiedMain();
                break;
            default:
                break;
        }
    }

    // ==================== 调试面板 ====================

    private void maybeShowRapidTriggerPrompt() {
        // Consumes the pending flag before showing, so the prompt opens at most once even if
        // several resume callbacks follow.
        if (!rapidTriggerPending) {
            return;
        }
        rapidTriggerPending = false;
        showRapidTriggerPrompt();
    }

    /**
     * Confirming opens the NFC settings; both choices are recorded as analytics events.
     */
    private void showRapidTriggerPrompt() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        UiAnalytics.commit("sharpeyes_nfc_rapid_trigger_prompt_show");
        new CommonConfirmDialog.Builder(this)
                .setTitle(R.string.sharpeyes_nfc_rapid_trigger_title)
                .setMessage(R.string.sharpeyes_nfc_rapid_trigger_message)
                .setNegativeButton(R.string.sharpeyes_nfc_rapid_trigger_cancel,
                        (dialog, which) -> UiAnalytics.commit("sharpeyes_nfc_rapid_trigger_prompt_cancel"))
                .setPositiveButton(R.string.sharpeyes_nfc_rapid_trigger_confirm, (dialog, which) -> {
                    UiAnalytics.commit("sharpeyes_nfc_rapid_trigger_prompt_confirm");
                    openNfcSettings();
                })
                .show();
    }

    /**
     * Tries the system NFC settings screen first. If no activity can open it, it falls back to
     * this app's details page, and a failure there is ignored.
     */
    private void openNfcSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            return;
        } catch (Throwable e) {
            SeLogger.log("SSSSSSSSSSSS", "[openNfcSettings] nfc settings missing: " + e.getMessage());
        }

        try {
            Intent fallbackIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(fallbackIntent);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Every view lookup may return null if the layout lacks that view, so each listener and
     * visibility change below checks for null.
     */
    private void bindViews() {
        debugScrollView = findViewById(R.id.debug_scroll_view);
        debugInfoLayout = findViewById(R.id.debug_info_layout);
        debugSubStatusText = findViewById(R.id.tv_debug_substatus);
        debugMicStatusText = findViewById(R.id.tv_debug_mic_status);
        debugMuteButton = findViewById(R.id.btn_debug_mute);
        debugVideoPlayerButton = findViewById(R.id.btn_debug_video_player);
        debugFrameAnimButton = findViewById(R.id.btn_debug_frame_anim);
        debugSendInfoButton = findViewById(R.id.btn_debug_send_info);
        debugRefreshStatusButton = findViewById(R.id.btn_debug_refresh_device_status);
        debugTestAnimButton = findViewById(R.id.btn_debug_test_anim);
        debugTestActionGroupButton = findViewById(R.id.btn_debug_test_action_group);
        debugTestAnimationBindingButton = findViewById(R.id.btn_debug_test_animation_binding);
        debugMotorStressButton = findViewById(R.id.btn_debug_motor_temperature_stress);
        debugRecordActionGroupButton = findViewById(R.id.btn_debug_record_action_group);
        debugCheckOtaButton = findViewById(R.id.btn_debug_check_ota);
        debugNearbyButton = findViewById(R.id.btn_debug_nearby);
        debugAmbianceButton = findViewById(R.id.btn_debug_ambiance);
        debugCustomAmbientButton = findViewById(R.id.btn_debug_custom_ambient_light);
        debugLogoLightButton = findViewById(R.id.btn_debug_logo_light);
        debugCaptureFacePoseButton = findViewById(R.id.btn_debug_capture_face_pose);
        debugCloseButton = findViewById(R.id.btn_debug_close);
        facePoseText = findViewById(R.id.tv_debug_face_pose);
        deviceStatusText = findViewById(R.id.tv_debug_device_status);
        // The animation driver plays bound animations only on the unified main fragment and
        // reports through the return value whether playback started. Controller status goes to
        // updateMotorUi.
        motorStressController = new MotorTemperatureStressTestController(this, uiController,
                new MotorTemperatureStressTestController.AnimationDriver() {
                    @Override
                    public boolean playBoundAnimation(@NonNull String videoPath,
                                                      @NonNull String actionAssetPath,
                                                      @NonNull Runnable onComplete) {
                        // currentFragment is read at call time, so the driver follows whichever
                        // page showFragment installed last.
                        Fragment fragment = currentFragment;
                        String fragmentDescription = describeFragment(fragment);
                        SeLogger.log("SSSSSSSSSSSS", "[MotorTempStress][ANIMATION_DRIVER_START]"
                                + " video=" + videoPath
                                + " action=" + actionAssetPath
                                + " currentFragment=" + fragmentDescription);
                        // Any other page rejects the request with false, and the rejection is
                        // logged with the fragment's lifecycle state.
                        if (!(fragment instanceof SharpEyesUnifiedMainFragment)) {
                            SeLogger.log("SSSSSSSSSSSS",
                                    "[MotorTempStress][ANIMATION_DRIVER_REJECTED]"
                                            + " reason=current_fragment_not_unified"
                                            + " currentFragment=" + fragmentDescription
                                            + " expected=SharpEyesUnifiedMainFragment"
                                            + " video=" + videoPath
                                            + " action=" + actionAssetPath);
                            return false;
                        }
                        boolean started = ((SharpEyesUnifiedMainFragment) fragment)
                                .playBoundAnimation(videoPath, actionAssetPath, onComplete);
                        SeLogger.log("SSSSSSSSSSSS",
                                "[MotorTempStress][ANIMATION_DRIVER_RESULT]"
                                        + " started=" + started
                                        + " currentFragment=" + describeFragment(fragment)
                                        + " video=" + videoPath
                                        + " action=" + actionAssetPath);
                        return started;
                    }

                    @Override
                    public void stopBoundAnimation() {
                        // Stopping also does nothing unless the unified main fragment is current.
                        if (currentFragment instanceof SharpEyesUnifiedMainFragment) {
                            ((SharpEyesUnifiedMainFragment) currentFragment).stopBoundAnimation();
                        }
                    }
                },
                (running, round, message) -> updateMotorUi(running, round, message));

        // Most panel actions forward to the unified main fragment through delegateToMainFragment,
        // which does nothing when another page is shown.
        if (debugMuteButton != null) {
            debugMuteButton.setOnClickListener(v -> delegateToMainFragment(SharpEyesUnifiedMainFragment::toggleMute));
        }
        if (debugVideoPlayerButton != null) {
            debugVideoPlayerButton.setOnClickListener(v -> delegateToMainFragment(SharpEyesUnifiedMainFragment::openVideoPlayer));
        }
        if (debugFrameAnimButton != null) {
            debugFrameAnimButton.setOnClickListener(v -> delegateToMainFragment(SharpEyesUnifiedMainFragment::toggleFrameAnimation));
        }
        if (debugSendInfoButton != null) {
            debugSendInfoButton.setOnClickListener(v -> DebugTools.INSTANCE.sendDebugInfo());
        }
        if (debugRefreshStatusButton != null) {
            debugRefreshStatusButton.setOnClickListener(v -> queryDeviceStatus());
        }
        if (debugTestAnimButton != null) {
            debugTestAnimButton.setOnClickListener(v -> delegateToMainFragment(SharpEyesUnifiedMainFragment::testAnimation));
        }
        if (debugTestActionGroupButton != null) {
            debugTestActionGroupButton.setOnClickListener(v -> delegateToMainFragment(SharpEyesUnifiedMainFragment::testActionGroup));
        }
        if (debugTestAnimationBindingButton != null) {
            debugTestAnimationBindingButton.setOnClickListener(v -> showAnimationBindingTestDialog());
        }
        if (debugMotorStressButton != null) {
            debugMotorStressButton.setOnClickListener(v -> showMotorStressDialog());
        }
        if (debugRecordActionGroupButton != null) {
            // A new recording dialog is created on every click, under a fixed tag.
            debugRecordActionGroupButton.setOnClickListener(v -> {
                MotionRecordingDebugDialog dialog = new MotionRecordingDebugDialog();
                dialog.show(getSupportFragmentManager(), "MotionRecordingDebugDialog");
            });
        }
        if (debugCheckOtaButton != null) {
            debugCheckOtaButton.setOnClickListener(v -> delegateToMainFragment(SharpEyesUnifiedMainFragment::checkOta));
        }
        if (debugNearbyButton != null) {
            debugNearbyButton.setOnClickListener(v -> toggleNearbyState());
        }
        if (debugAmbianceButton != null) {
            debugAmbianceButton.setOnClickListener(v -> cyclePreset());
        }
        if (debugCustomAmbientButton != null) {
            debugCustomAmbientButton.setOnClickListener(v -> showCustomAmbientDialog());
        }
        if (debugLogoLightButton != null) {
            debugLogoLightButton.setOnClickListener(v -> showLogoLightDialog());
        }
        if (debugCaptureFacePoseButton != null) {
            debugCaptureFacePoseButton.setOnClickListener(v -> captureFacePoseSample());
        }
        // 动态创建「写入SN」按钮，插入到关闭按钮之前。
        if (debugInfoLayout != null) {
            // The write-SN button is built in code rather than in the layout, with margins and
            // padding converted from dp. It only exists when the panel container does.
            final Button writeSnButton = new Button(this);
            LinearLayout.LayoutParams snLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // dp to px: 8 dp at density 2.75 is 22 px after rounding.
            snLp.topMargin = Math.round(8f * getResources().getDisplayMetrics().density);
            writeSnButton.setLayoutParams(snLp);
            writeSnButton.setPadding(
                    Math.round(12f * getResources().getDisplayMetrics().density),
                    Math.round(4f * getResources().getDisplayMetrics().density),
                    Math.round(12f * getResources().getDisplayMetrics().density),
                    Math.round(4f * getResources().getDisplayMetrics().density));
            writeSnButton.setText("写入SN");
            writeSnButton.setTextColor(Color.WHITE);
            writeSnButton.setTextSize(12f);
            // If the close button is missing or not a direct child, indexOfChild gives -1 and the
            // button is appended at the end.
            int insertAt = debugInfoLayout.indexOfChild(debugCloseButton);
            if (insertAt >= 0) {
                debugInfoLayout.addView(writeSnButton, insertAt);
            } else {
                debugInfoLayout.addView(writeSnButton);
            }
            writeSnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The device is looked up at click time, so the write goes to whatever device
                    // is current when the dialog opens.
                    IDockDevice device = uiController != null
                            ? uiController.getDockDeviceManager().getCurrentDevice()
                            : null;
                    if (device == null) {
                        Toast.makeText(TeleSharpEyesMainActivity.this,
                                "设备未连接，无法写入SN", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S), so
                    // older versions skip this check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && ContextCompat.checkSelfPermission(
                                    TeleSharpEyesMainActivity.this,
                                    Manifest.permission.BLUETOOTH_CONNECT)
                            != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(TeleSharpEyesMainActivity.this,
                                "缺少蓝牙连接权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final EditText snInput = new EditText(TeleSharpEyesMainActivity.this);
                    snInput.setSingleLine(true);
                    snInput.setHint("请输入20位SN");
                    snInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    // The length filter caps input at 20 characters. The second filter rejects an
                    // entire insertion if any character lies outside 0x21 to 0x7E, printable ASCII
                    // without the space. Example: pasting "AB C" inserts nothing, because the
                    // space is 0x20.
                    snInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),
                            (source, start, end, dest, dstart, dend) -> {
                                for (int i = start; i < end; i++) {
                                    char c = source.charAt(i);
                                    if (c < 0x21 || c > 0x7E) {
                                        return "";
                                    }
                                }
                                return null;
                            }});
                    // The positive button gets a null listener here and a real one in the show
                    // listener, so a failed validation leaves the dialog open instead of
                    // dismissing it.
                    final AlertDialog dialog = new AlertDialog.Builder(TeleSharpEyesMainActivity.this)
                            .setTitle("写入设备SN")
                            .setMessage("SN必须为20位可打印ASCII字符。写入后不可在App内撤销。")
                            .setView(snInput)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("写入", null)
                            .create();
                    dialog.setOnShowListener(d -> {
                        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setOnClickListener(ok -> {
                            String sn = snInput.getText().toString();
                            // Checked again on submit, because the filters limit length and
                            // characters but cannot require exactly 20; a 19-character entry is
                            // rejected here.
                            boolean valid = sn.length() == 20;
                            for (int i = 0; valid && i < sn.length(); i++) {
                                char c = sn.charAt(i);
                                if (c < 0x21 || c > 0x7E) {
                                    valid = false;
                                }
                            }
                            if (!valid) {
                                Toast.makeText(TeleSharpEyesMainActivity.this,
                                        "SN必须正好为20位可打印ASCII字符", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Disabled while the write is in flight so that repeated taps do not
                            // send a second write; failure and timeout enable it again.
                            positive.setEnabled(false);
                            device.writeDeviceSn(sn, new CommandCallback() {
                                @Override
                                public void onSuccess(int status, byte[] extra) {
                                    // Device callbacks are switched to the UI thread before
                                    // toasting or dismissing.
                                    runOnUiThread(() -> {
                                        Toast.makeText(TeleSharpEyesMainActivity.this,
                                                "SN写入成功", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        if (statusQueryActive) {
                                            refreshDeviceStatusLater();
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(int status, int errorCode) {
                                    runOnUiThread(() -> {
                                        positive.setEnabled(true);
                                        String msg;
                                        // Two known device codes get their own messages; any other
                                        // code is shown in hex, so error code 18 appears as 0x12.
                                        if (errorCode == 0x01) {
                                            msg = "SN格式不合法";
                                        } else if (errorCode == 0x05) {
                                            msg = "FLASH写入或读回校验失败";
                                        } else {
                                            msg = String.format(java.util.Locale.US,
                                                    "设备返回错误 0x%02X", errorCode);
                                        }
                                        Toast.makeText(TeleSharpEyesMainActivity.this,
                                                "SN写入失败：" + msg, Toast.LENGTH_LONG).show();
                                    });
                                }

                                @Override
                                public void onTimeout(int status) {
                                    runOnUiThread(() -> {
                                        positive.setEnabled(true);
                                        Toast.makeText(TeleSharpEyesMainActivity.this,
                                                "SN写入超时，请确认设备连接后重试",
                                                Toast.LENGTH_LONG).show();
                                    });
                                }
                            });
                        });
                    });
                    // The dialog window only exists after show, so styling has to follow it.
                    dialog.show();
                    WindowUtils.applyDialogStyle(dialog.getWindow());
                }
            });
        }
        if (debugCloseButton != null) {
            debugCloseButton.setOnClickListener(v -> hideDebugPanel());
        }

        // 注册设置变更监听并根据当前配置初始化显示
        SharpEyesSetting.SHOW_DEBUG_PANEL.regist(settingObserver);
        // The setting observer is registered first, so later setting changes toggle the panel. The
        // panel is shown now if the setting or the advanced-setting feature flag is on.
        if (SharpEyesSetting.SHOW_DEBUG_PANEL.get() || FeatureFlags4.isSharpEyesShowAdvancedSettingEnabled()) {
            showDebugPanel();
        }
    }

    /**
     * These accessors expose debug panel views to other code; each may be null when the layout
     * lacks the view.
     */
    public Button getFrameAnimButton() {
        return debugFrameAnimButton;
    }

    public TextView getMicStatusText() {
        return debugMicStatusText;
    }

    public Button getMuteButton() {
        return debugMuteButton;
    }

    public Button getNearbyButton() {
        return debugNearbyButton;
    }

    public TextView getSubStatusText() {
        return debugSubStatusText;
    }

    public Button getVideoPlayerButton() {
        return debugVideoPlayerButton;
    }

    /**
     * Builds the stress dialog around the controller created in bindViews. Only one dialog can
     * exist at a time, and the view fields it fills are cleared again when it is dismissed.
     */
    private void showMotorStressDialog() {
        if (motorStressController == null) {
            Toast.makeText(this, "压测控制器未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        if (motorStressDialog != null && motorStressDialog.isShowing()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.sharpeyes_dialog_motor_temperature_stress, null);
        motorModeGroup = view.findViewById(R.id.rg_motor_temperature_stress_mode);
        faceFollowRadio = view.findViewById(R.id.rb_motor_temperature_face_follow);
        animationActionRadio = view.findViewById(R.id.rb_motor_temperature_animation_action);
        animationSelectionLayout = view.findViewById(R.id.layout_motor_temperature_animation_selection);
        selectAnimationButton = view.findViewById(R.id.btn_motor_temperature_select_animation);
        selectedAnimationText = view.findViewById(R.id.tv_motor_temperature_selected_animation);
        groupIntervalEdit = view.findViewById(R.id.et_motor_temperature_group_interval);
        TextView commandFile = view.findViewById(R.id.tv_motor_temperature_command_file);
        motorToggleButton = view.findViewById(R.id.btn_motor_temperature_toggle);
        motorStatusText = view.findViewById(R.id.tv_motor_temperature_status);
        // Shows the absolute path of the face trajectory file the controller reads, with a hint on
        // how to replace it.
        commandFile.setText("人脸轨迹文件：\n" + motorStressController.getCommandFile().getAbsolutePath()
                + "\n默认轨迹首次使用时自动安装，可用 adb/run-as 覆盖。");
        updateAnimationLabel();
        // The animation picker is visible only while the animation-action mode is checked; the
        // initial visibility comes from the layout.
        motorModeGroup.setOnCheckedChangeListener((group, checkedId) ->
                animationSelectionLayout.setVisibility(
                        checkedId == R.id.rb_motor_temperature_animation_action ? View.VISIBLE : View.GONE));
        selectAnimationButton.setOnClickListener(v -> showAnimationSelectionDialog());
        // The same button starts or stops, depending on whether the controller reports a running
        // test at click time.
        motorToggleButton.setOnClickListener(v -> {
            if (motorStressController.isRunning()) {
                motorStressController.stop();
            } else {
                startMotorStressFromInput();
            }
        });
        motorStressDialog = new AlertDialog.Builder(this)
                .setTitle("压测电机温度")
                .setView(view)
                .setNegativeButton("关闭", null)
                .create();
        motorStressDialog.setOnDismissListener(d -> {
            motorStressDialog = null;
            selectedAnimationText = null;
            motorStatusText = null;
            motorToggleButton = null;
            selectAnimationButton = null;
            animationSelectionLayout = null;
            motorModeGroup = null;
            faceFollowRadio = null;
            animationActionRadio = null;
            groupIntervalEdit = null;
        });
        motorStressDialog.show();
        WindowUtils.applyDialogStyle(motorStressDialog.getWindow());
        // Brings the freshly built views in line with the controller's current state, including a
        // test that kept running while the dialog was closed.
        updateMotorUi(motorStressController.isRunning(), motorStressController.getCompletedRounds(), motorStatusMessage);
    }

    /**
     * Lists the current skin's bindings as "video ↳ action" lines; the chosen one is stored in
     * selectedAnimation and shown in the stress dialog.
     */
    private void showAnimationSelectionDialog() {
        final List<AnimationBinding> bindings = loadCurrentSkinAnimationBindings();
        if (bindings.isEmpty()) {
            Toast.makeText(this, "当前皮肤没有可用的动画动作绑定", Toast.LENGTH_SHORT).show();
            return;
        }
        CharSequence[] items = new CharSequence[bindings.size()];
        for (int i = 0; i < bindings.size(); i++) {
            AnimationBinding binding = bindings.get(i);
            items[i] = binding.videoPath + "\n↳ " + binding.actionAssetPath;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("选择动画文件")
                .setItems(items, (dialogInterface, which) -> {
                    selectedAnimation = bindings.get(which);
                    updateAnimationLabel();
                })
                .setNegativeButton("取消", null)
                .show();
        WindowUtils.applyDialogStyle(dialog.getWindow());
    }

    /**
     * Does nothing while the stress dialog is closed; the label is set again when the dialog
     * opens.
     */
    private void updateAnimationLabel() {
        if (selectedAnimationText == null) {
            return;
        }
        if (selectedAnimation == null) {
            selectedAnimationText.setText("尚未选择动画");
        } else {
            selectedAnimationText.setText(selectedAnimation.videoPath + "\n↳ " + selectedAnimation.actionAssetPath);
        }
    }

    /**
     * Reads the interval in seconds and starts whichever stress mode is checked. Parse or range
     * errors stop with a toast before anything starts.
     */
    private void startMotorStressFromInput() {
        if (motorModeGroup == null || groupIntervalEdit == null) {
            return;
        }
        double intervalSeconds;
        try {
            intervalSeconds = Double.parseDouble(groupIntervalEdit.getText().toString().trim());
        } catch (NumberFormatException ignored) {
            Toast.makeText(this, "请输入正确的时间间隔（秒）", Toast.LENGTH_SHORT).show();
            return;
        }
        // Double.parseDouble accepts "NaN" and "Infinity", so isFinite is needed besides the 0 to
        // 86400 second range (one day).
        if (!Double.isFinite(intervalSeconds) || intervalSeconds < 0d || intervalSeconds > 86_400d) {
            Toast.makeText(this, "时间间隔需在 0～86400 秒之间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Seconds to rounded milliseconds: 1.5 becomes 1500, and 0.0004 rounds to 0.
        long intervalMs = Math.round(intervalSeconds * 1000d);
        // Any other checked id, including -1 when nothing is checked, starts the face-follow mode.
        boolean animationMode = motorModeGroup.getCheckedRadioButtonId()
                == R.id.rb_motor_temperature_animation_action;
        if (animationMode) {
            AnimationBinding binding = selectedAnimation;
            if (binding == null) {
                Toast.makeText(this, "请先选择一个带动作组绑定的动画", Toast.LENGTH_SHORT).show();
                return;
            }
            motorStressController.startAnimationStress(binding.videoPath, binding.actionAssetPath, intervalMs);
        } else {
            motorStressController.startFaceFollowStress(intervalMs);
        }
    }

    /**
     * Called by the stress controller with its running flag, completed rounds and a message. The
     * panel button always shows running state; the dialog views update only while the dialog is
     * open.
     */
    private void updateMotorUi(boolean running, int round, @NonNull String message) {
        motorStatusMessage = message;
        if (debugMotorStressButton != null) {
            debugMotorStressButton.setText(running ? "压测电机温度（运行中）" : "压测电机温度");
        }
        if (motorStatusText != null) {
            // The round count is added only after the first completed round.
            motorStatusText.setText(message + (round > 0 ? "\n已完成轮数：" + round : ""));
        }
        if (motorToggleButton != null) {
            motorToggleButton.setText(running ? "停止" : "开始");
        }
        if (selectAnimationButton != null) selectAnimationButton.setEnabled(!running);
        if (motorModeGroup != null) motorModeGroup.setEnabled(!running);
        if (faceFollowRadio != null) faceFollowRadio.setEnabled(!running);
        if (animationActionRadio != null) animationActionRadio.setEnabled(!running);
        if (groupIntervalEdit != null) groupIntervalEdit.setEnabled(!running);
        if (animationSelectionLayout != null) animationSelectionLayout.setEnabled(!running);
    }

    /**
     * The flag is cleared and polling cancelled before views are hidden, so a tick already posted
     * returns without re-posting.
     */
    private void hideDebugPanel() {
        debugPanelVisible = false;
        cancelStatusPolling();
        SeLogger.log("SSSSSSSSSSSS", "[hideDebugPanel] debug panel hidden");
        if (debugScrollView != null) {
            debugScrollView.setVisibility(View.GONE);
        }
        if (debugInfoLayout != null) {
            debugInfoLayout.setVisibility(View.GONE);
        }
        if (debugMuteButton != null) {
            debugMuteButton.setVisibility(View.GONE);
        }
        if (debugVideoPlayerButton != null) {
            debugVideoPlayerButton.setVisibility(View.GONE);
        }
        if (debugFrameAnimButton != null) {
            debugFrameAnimButton.setVisibility(View.GONE);
        }
        if (debugSendInfoButton != null) {
            debugSendInfoButton.setVisibility(View.GONE);
        }
        if (debugRefreshStatusButton != null) {
            debugRefreshStatusButton.setVisibility(View.GONE);
        }
        if (debugTestAnimButton != null) {
            debugTestAnimButton.setVisibility(View.GONE);
        }
        if (debugTestActionGroupButton != null) {
            debugTestActionGroupButton.setVisibility(View.GONE);
        }
        if (debugTestAnimationBindingButton != null) {
            debugTestAnimationBindingButton.setVisibility(View.GONE);
        }
        if (debugMotorStressButton != null) {
            debugMotorStressButton.setVisibility(View.GONE);
        }
        if (debugRecordActionGroupButton != null) {
            debugRecordActionGroupButton.setVisibility(View.GONE);
        }
        if (debugCheckOtaButton != null) {
            debugCheckOtaButton.setVisibility(View.GONE);
        }
        if (debugNearbyButton != null) {
            debugNearbyButton.setVisibility(View.GONE);
        }
        if (debugAmbianceButton != null) {
            debugAmbianceButton.setVisibility(View.GONE);
        }
        if (debugLogoLightButton != null) {
            debugLogoLightButton.setVisibility(View.GONE);
        }
        if (debugCaptureFacePoseButton != null) {
            debugCaptureFacePoseButton.setVisibility(View.GONE);
        }
        if (facePoseText != null) {
            facePoseText.setVisibility(View.GONE);
        }
        if (deviceStatusText != null) {
            deviceStatusText.setVisibility(View.GONE);
        }
        if (debugCloseButton != null) {
            debugCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows every panel view. The device status line reappears, is redrawn and restarts polling
     * only if a status query was already activated.
     */
    private void showDebugPanel() {
        debugPanelVisible = true;
        SeLogger.log("SSSSSSSSSSSS", "[showDebugPanel] debug panel shown");
        if (debugScrollView != null) {
            debugScrollView.setVisibility(View.VISIBLE);
        }
        if (debugInfoLayout != null) {
            debugInfoLayout.setVisibility(View.VISIBLE);
        }
        if (debugMuteButton != null) {
            debugMuteButton.setVisibility(View.VISIBLE);
        }
        if (debugVideoPlayerButton != null) {
            debugVideoPlayerButton.setVisibility(View.VISIBLE);
        }
        if (debugFrameAnimButton != null) {
            debugFrameAnimButton.setVisibility(View.VISIBLE);
        }
        if (debugSendInfoButton != null) {
            debugSendInfoButton.setVisibility(View.VISIBLE);
        }
        if (debugRefreshStatusButton != null) {
            debugRefreshStatusButton.setVisibility(View.VISIBLE);
        }
        if (debugTestAnimButton != null) {
            debugTestAnimButton.setVisibility(View.VISIBLE);
        }
        if (debugTestActionGroupButton != null) {
            debugTestActionGroupButton.setVisibility(View.VISIBLE);
        }
        if (debugTestAnimationBindingButton != null) {
            debugTestAnimationBindingButton.setVisibility(View.VISIBLE);
        }
        if (debugMotorStressButton != null) {
            debugMotorStressButton.setVisibility(View.VISIBLE);
        }
        if (debugRecordActionGroupButton != null) {
            debugRecordActionGroupButton.setVisibility(View.VISIBLE);
        }
        if (debugCheckOtaButton != null) {
            debugCheckOtaButton.setVisibility(View.VISIBLE);
        }
        if (debugNearbyButton != null) {
            debugNearbyButton.setVisibility(View.VISIBLE);
        }
        if (debugAmbianceButton != null) {
            debugAmbianceButton.setVisibility(View.VISIBLE);
        }
        if (debugLogoLightButton != null) {
            debugLogoLightButton.setVisibility(View.VISIBLE);
        }
        if (debugCaptureFacePoseButton != null) {
            debugCaptureFacePoseButton.setVisibility(View.VISIBLE);
        }
        if (facePoseText != null) {
            facePoseText.setVisibility(View.VISIBLE);
        }
        if (deviceStatusText != null && statusQueryActive) {
            deviceStatusText.setVisibility(View.VISIBLE);
            refreshDeviceStatusLater();
            scheduleStatusPolling();
        }
        if (debugCloseButton != null) {
            debugCloseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing before posting leaves at most one pending tick; the first tick fires one full
     * interval later, not at once.
     */
    private void scheduleStatusPolling() {
        mainHandler.removeCallbacks(statusPoller);
        if (statusQueryActive && debugPanelVisible) {
            mainHandler.postDelayed(statusPoller, STATUS_REFRESH_INTERVAL_MS);
        }
    }

    private void cancelStatusPolling() {
        mainHandler.removeCallbacks(statusPoller);
    }

    /**
     * Marks status queries active, binds the current device, shows and redraws the status, and
     * starts polling. Angles are queried only if the info query could be sent; otherwise they are
     * reported as unavailable.
     */
    @SuppressLint("MissingPermission")
    private void queryDeviceStatus() {
        statusQueryActive = true;
        IDockDevice device = uiController != null ? uiController.getDockDeviceManager().getCurrentDevice() : null;
        bindDevice(device);
        if (deviceStatusText != null) {
            deviceStatusText.setVisibility(View.VISIBLE);
        }
        refreshDeviceStatusLater();
        scheduleStatusPolling();
        boolean queryMotorAngles = queryDeviceInfo(device, true);
        if (queryMotorAngles) {
            queryRealtimeAngles(device);
        } else {
            motorAngles = null;
            angleStatusText = "无法查询";
            refreshDeviceStatusLater();
        }
    }

    /**
     * 向已连接设备请求全部最新状态；设备不可用或缺少权限时返回 false。
     */
    @SuppressLint("MissingPermission")
    private boolean queryDeviceInfo(IDockDevice device, boolean showErrorToast) {
        // Checks run in order: device present, connected, then the Android 12+ Bluetooth
        // permission. Each failure returns false, with a toast only for manual queries.
        if (device == null) {
            if (showErrorToast) {
                Toast.makeText(this, "当前没有已连接设备", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (device.connectionState.get() != ConnectionState.CONNECTED) {
            if (showErrorToast) {
                Toast.makeText(this, "设备尚未连接，无法查询", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            SeLogger.log("SSSSSSSSSSSS", "[queryLatestDeviceStatus] no BLUETOOTH_CONNECT permission, skip");
            if (showErrorToast) {
                Toast.makeText(this, "缺少蓝牙连接权限", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        SeLogger.log("SSSSSSSSSSSS",
                "[queryLatestDeviceStatus] query all device info, periodic=" + !showErrorToast);
        // The request returns nothing here; the answers arrive through the device observables
        // bound in bindDevice.
        device.queryDeviceInfo();
        if (showErrorToast) {
            Toast.makeText(this, "正在获取设备最新状态，每10秒自动刷新",
                    Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Shows a querying state, then fills motorAngles or a failure text from the callback.
     */
    private void queryRealtimeAngles(@NonNull IDockDevice device) {
        motorAngles = null;
        angleStatusText = "查询中...";
        refreshDeviceStatusLater();
        device.queryRealtimeAngles(new IDockDevice.RealtimeAnglesCallback() {
            @Override
            public void onSuccess(@NonNull PoseAngles angles) {
                // A result for a device that was unbound or replaced in the meantime is dropped,
                // so it cannot overwrite the new device's display.
                if (device != boundDevice) {
                    return;
                }
                motorAngles = angles;
                angleStatusText = "";
                refreshDeviceStatusLater();
            }

            @Override
            public void onFailed(int status) {
                if (device != boundDevice) {
                    return;
                }
                motorAngles = null;
                // The failure status is printed as two-digit hex, so status 5 reads 0x05.
                angleStatusText = String.format(Locale.US, "查询失败（0x%02X）", status);
                refreshDeviceStatusLater();
            }

            @Override
            public void onTimeout() {
                if (device != boundDevice) {
                    return;
                }
                motorAngles = null;
                angleStatusText = "查询超时";
                refreshDeviceStatusLater();
            }
        });
    }

    /**
     * Binding the same device again keeps the existing observers. Any other device, including
     * null, detaches the old observers first and resets the angle display.
     */
    private void bindDevice(IDockDevice device) {
        if (boundDevice == device) {
            return;
        }
        detachDeviceListeners();
        boundDevice = device;
        motorAngles = null;
        angleStatusText = "尚未查询";
        if (device == null) {
            return;
        }
        device.deviceSn.regist(connectionObserver);
        device.firmwareVersion.regist(connectionObserver);
        device.typeC1Info.regist(temperatureObserver);
        device.typeC2Info.regist(temperatureObserver);
        device.wirelessPowerInfo.regist(powerObserver);
        device.operationMode.regist(modeObserver);
    }

    /**
     * Removes the observers from the old device and clears boundDevice.
     */
    private void detachDeviceListeners() {
        if (boundDevice == null) {
            return;
        }
        boundDevice.deviceSn.unregist(connectionObserver);
        boundDevice.firmwareVersion.unregist(connectionObserver);
        boundDevice.typeC1Info.unregist(temperatureObserver);
        boundDevice.typeC2Info.unregist(temperatureObserver);
        boundDevice.wirelessPowerInfo.unregist(powerObserver);
        boundDevice.operationMode.unregist(modeObserver);
        boundDevice = null;
    }

    /**
     * Assembles the multi-line status: with a device, serial, firmware, motor mode, angles,
     * wireless charging power and temperature, and both Type-C readings; without one, dashes. The
     * phone battery lines and the refresh period, 10 s here, follow in both cases.
     */
    private String buildDeviceStatusText(IDockDevice device) {
        StringBuilder builder = new StringBuilder("设备状态");
        if (device == null) {
            builder.append("\n连接：未发现设备");
            builder.append("\n底座无线充功率：--");
            builder.append("\n底座无线充温度：--");
        } else {
            builder.append("\nSN：").append(valueOrDash(device.deviceSn.get()));
            builder.append("\n固件：").append(valueOrDash(device.firmwareVersion.get()));
            builder.append("\n电机模式：").append(valueOrDash(device.operationMode.get()));
            appendMotorAngles(builder);
            WirelessPowerInfo power = device.wirelessPowerInfo.get();
            if (power == null) {
                builder.append("\n底座无线充功率：--");
                builder.append("\n底座无线充温度：--");
            } else {
                builder.append("\n底座无线充功率：").append(power.getPower());
                builder.append("\n底座无线充温度：").append(power.temperature).append("℃");
            }
            appendTypeCTemp(builder, "Type-C1", device.typeC1Info.get());
            appendTypeCTemp(builder, "Type-C2", device.typeC2Info.get());
        }
        appendBatteryInfo(builder);
        builder.append("\n刷新周期：").append(STATUS_REFRESH_INTERVAL_MS / 1000L).append("秒");
        return builder.toString();
    }

    /**
     * Null values and values whose string form is empty both show as "--".
     */
    private String valueOrDash(Object value) {
        return value == null || value.toString().isEmpty() ? "--" : value.toString();
    }

    private void appendMotorAngles(StringBuilder builder) {
        if (motorAngles == null) {
            builder.append("\n电机三轴角度：").append(angleStatusText);
            return;
        }
        builder.append("\n电机三轴角度：");
        builder.append("Pan=").append(motorAngles.pan).append("°");
        builder.append("，Tilt=").append(motorAngles.tilt).append("°");
        builder.append("，Roll=").append(motorAngles.roll).append("°");
    }

    /**
     * Each Type-C reading is printed as status / voltage / current, as given by the reading
     * object.
     */
    private void appendTypeCTemp(StringBuilder builder, String name, TypeCInfo reading) {
        builder.append('\n').append(name).append("：");
        if (reading == null) {
            builder.append("--");
        } else {
            builder.append(reading.getStatus()).append(" / ").append(reading.getVoltage()).append(" / ").append(reading.getCurrent());
        }
    }

    /**
     * Reads the sticky battery broadcast without a receiver, plus the instantaneous current.
     * Integer.MIN_VALUE stands for no current reading.
     */
    private void appendBatteryInfo(StringBuilder builder) {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        int status = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN) : BatteryManager.BATTERY_STATUS_UNKNOWN;
        int voltageMv = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) : -1;
        int currentMicroAmp = batteryManager != null
                ? batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                : Integer.MIN_VALUE;
        builder.append("\n\n手机电池侧");
        builder.append("\n充电状态：").append(describeBatteryStatus(status));
        // When both readings exist, net power is voltage times current. Example: 4000 mV and
        // -250000 µA give 4.000V, -0.250A and -1.00W; the sign follows the current.
        if (voltageMv > 0 && currentMicroAmp != Integer.MIN_VALUE) {
            double voltageV = voltageMv / 1000.0;
            double currentA = currentMicroAmp / 1_000_000.0;
            builder.append("\n电池电压：").append(String.format(Locale.US, "%.3fV", voltageV));
            builder.append("\n电池电流：").append(String.format(Locale.US, "%+.3fA", currentA));
            builder.append("\n电池净功率（+充入/-放电，估算）：")
                    .append(String.format(Locale.US, "%+.2fW", voltageV * currentA));
            return;
        }
        // With one reading missing, whichever value exists is printed alone and power shows as a
        // dash.
        builder.append("\n电池电压：")
                .append(voltageMv > 0 ? String.format(Locale.US, "%.3fV", voltageMv / 1000.0) : "--");
        builder.append("\n电池电流："
                )
                .append(currentMicroAmp != Integer.MIN_VALUE
                        ? String.format(Locale.US, "%+.3fA", currentMicroAmp / 1_000_000.0) : "--");
        builder.append("\n电池净功率（+充入/-放电，估算）：--");
    }

    /**
     * Maps the platform battery status constants to labels; any other value, including unknown,
     * reads as unknown.
     */
    private String describeBatteryStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "充电中";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "放电中";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "已充满";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "未充电";
            default:
                return "未知";
        }
    }

    /**
     * Steps the ambiance light through five presets in a fixed order, saving the next one as the
     * manager's target. The labels array runs parallel to the presets.
     */
    @SuppressLint("MissingPermission")
    private void cyclePreset() {
        AmbianceLightManager.Preset[] presets = {
                AmbianceLightManager.Preset.POWER,
                AmbianceLightManager.Preset.STANDBY,
                AmbianceLightManager.Preset.HAPPY,
                AmbianceLightManager.Preset.SAD,
                AmbianceLightManager.Preset.ANGRY};
        String[] labels = {"上电", "待机", "开心", "伤心", "生气"};

        AmbianceLightManager manager = uiController.getAmbianceLightManager().getManager();
        AmbianceLightManager.Preset current = null;
        AmbianceLightManager.Target currentTarget = manager.getState().getTarget();
        // The current preset is recognised only from an enabled target in preset mode; custom, off
        // or missing targets leave it null.
        if (currentTarget != null && currentTarget.isEnabled()
                && currentTarget.getMode() == AmbianceLightManager.Mode.PRESET) {
            current = currentTarget.getPreset();
        }

        // Example: current HAPPY at index 2 gives index 3, SAD. A null or unlisted current preset
        // keeps index 0, so the cycle restarts at POWER.
        int nextIndex = 0;
        for (int i = 0; i < presets.length; i++) {
            if (presets[i] == current) {
                nextIndex = (i + 1) % presets.length;
                break;
            }
        }
        AmbianceLightManager.Preset nextPreset = presets[nextIndex];
        String nextLabel = labels[nextIndex];

        // The next preset is worked out before the permission check, but nothing is saved without
        // the permission on Android 12+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            SeLogger.log("SSSSSSSSSSSS", "[AmbianceLight][DebugUI] preset request skipped: no BLUETOOTH_CONNECT permission");
            return;
        }
        manager.setTarget(AmbianceLightManager.Target.ofPreset(nextPreset));
        SeLogger.log("SSSSSSSSSSSS", "[AmbianceLight][DebugUI] preset target saved: " + nextLabel);

        // The button names the preset one step after the one just saved, so after saving SAD it
        // reads the ANGRY label.
        int nextLabelIndex = (nextIndex + 1) % labels.length;
        if (debugAmbianceButton != null) {
            debugAmbianceButton.setText("氛围灯:" + labels[nextLabelIndex]);
        }
    }

    /**
     * Fills the dialog from the current custom colour, or from the default calculator if none is
     * set. Edits update a live colour preview, and saving is validated before the dialog closes.
     */
    private void showCustomAmbientDialog() {
        View view = getLayoutInflater().inflate(R.layout.sharpeyes_dialog_custom_ambient_light, null);
        CheckBox enabledBox = view.findViewById(R.id.cb_custom_ambient_enabled);
        View previewView = view.findViewById(R.id.view_custom_ambient_color_preview);
        EditText redEdit = view.findViewById(R.id.et_custom_ambient_red);
        EditText greenEdit = view.findViewById(R.id.et_custom_ambient_green);
        EditText blueEdit = view.findViewById(R.id.et_custom_ambient_blue);
        EditText brightnessEdit = view.findViewById(R.id.et_custom_ambient_brightness);
        EditText onDurationEdit = view.findViewById(R.id.et_custom_ambient_on_ms);
        EditText offDurationEdit = view.findViewById(R.id.et_custom_ambient_off_ms);

        AmbianceLightManager manager = uiController.getAmbianceLightManager().getManager();
        AmbianceLightManager.Target target = manager.getState().getTarget();
        AmbianceLightManager.CompensationCalculator cal = target != null && target.getCustomColor() != null
                ? target.getCustomColor()
                : AmbianceLightManager.CompensationCalculator.DEFAULT;

        // The checkbox starts checked when no target exists yet or the current target is enabled.
        boolean isEnabled = false;
        if (target == null || target.isEnabled()) {
            isEnabled = true;
        }
        enabledBox.setChecked(isEnabled);
        redEdit.setText(String.valueOf(cal.getRed()));
        greenEdit.setText(String.valueOf(cal.getGreen()));
        blueEdit.setText(String.valueOf(cal.getBlue()));
        brightnessEdit.setText(String.valueOf(cal.getBrightness()));
        onDurationEdit.setText(String.valueOf(cal.getOnMs()));
        offDurationEdit.setText(String.valueOf(cal.getOffMs()));

        EditText[] allEdits = { redEdit, greenEdit, blueEdit, brightnessEdit, onDurationEdit, offDurationEdit };
        Runnable updatePreview = () -> updateColorPreview(previewView, redEdit, greenEdit, blueEdit, enabledBox, cal);

        TextWatcher changeWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePreview.run();
            }
            @Override public void afterTextChanged(Editable s) {}
        };

        // Only the RGB fields redraw the preview; brightness and timing fields do not affect it.
        redEdit.addTextChangedListener(changeWatcher);
        greenEdit.addTextChangedListener(changeWatcher);
        blueEdit.addTextChangedListener(changeWatcher);
        enabledBox.setOnCheckedChangeListener((buttonView, isChecked) -> setTextsEnabled(allEdits, updatePreview, buttonView, isChecked));

        for (EditText editText : allEdits) {
            editText.setEnabled(isEnabled);
        }
        updatePreview.run();

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("氛围灯自定义")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", null)
                .create();
        AmbianceLightManager finalManager = manager;
        // The positive button is wired after show, so invalid input keeps the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                saveCustomAmbientTarget(enabledBox, redEdit, greenEdit, blueEdit, brightnessEdit,
                        onDurationEdit, offDurationEdit, finalManager, dialog)));
        dialog.show();
        WindowUtils.applyDialogStyle(dialog.getWindow());
    }

    private static void setTextsEnabled(EditText[] edits, Runnable updatePreview, CompoundButton buttonView,
                                        boolean enabled) {
        for (EditText editText : edits) {
            editText.setEnabled(enabled);
        }
        updatePreview.run();
    }

    private void saveCustomAmbientTarget(CheckBox enabledBox, EditText redEdit, EditText greenEdit,
                                         EditText blueEdit, EditText brightnessEdit, EditText onDurationEdit,
                                         EditText offDurationEdit, AmbianceLightManager manager,
                                         AlertDialog dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "缺少蓝牙连接权限", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean enabled = enabledBox.isChecked();
        AmbianceLightManager.CompensationCalculator color = null;
        // Ranges: colour channels 0 to 255, brightness 1 to 100, on time 1 to 65535 ms and off
        // time 0 to 65535 ms.
        if (enabled) {
            Integer red = parseIntInput(redEdit, "R", 0, 255);
            Integer green = parseIntInput(greenEdit, "G", 0, 255);
            Integer blue = parseIntInput(blueEdit, "B", 0, 255);
            Integer brightness = parseIntInput(brightnessEdit, "亮度", 1, 100);
            Integer onMs = parseIntInput(onDurationEdit, "亮时间", 1, 65535);
            Integer offMs = parseIntInput(offDurationEdit, "灭时间", 0, 65535);
            // All six fields are parsed before this check, so every invalid field shows its error
            // at once and the last invalid one ends up with focus.
            if (red == null || green == null || blue == null || brightness == null || onMs == null
                    || offMs == null) {
                return;
            }
            // Black is rejected for an enabled target; turning the light off goes through the
            // checkbox and Target.off instead.
            if (red == 0 && green == 0 && blue == 0) {
                redEdit.setError("RGB 不能同时为 0；如需关闭请取消勾选开启开关");
                redEdit.requestFocus();
                return;
            }
            color = new AmbianceLightManager.CompensationCalculator(red, green, blue, brightness, onMs, offMs);
        }
        AmbianceLightManager.Target target = enabled
                ? AmbianceLightManager.Target.ofCustom(color)
                : AmbianceLightManager.Target.off();
        manager.setTarget(target);
        SeLogger.log("SSSSSSSSSSSS", "[AmbianceLight][DebugUI] custom target saved, target=" + target);
        Toast.makeText(this, enabled ? "氛围灯目标已保存" : "氛围灯关闭目标已保存", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    private void updateColorPreview(View previewView, EditText redEdit, EditText greenEdit,
                                    EditText blueEdit, CheckBox enabledBox,
                                    AmbianceLightManager.CompensationCalculator fallback) {
        applyColorPreview(previewView, redEdit, greenEdit, blueEdit, enabledBox.isChecked(), fallback);
    }

    /**
     * Uses clamped parsing so half-typed or out-of-range text still gives a preview. Unparseable
     * fields fall back to the calculator's stored values, and a disabled light shows dim grey.
     */
    private void applyColorPreview(View previewView, EditText redEdit, EditText greenEdit,
                                   EditText blueEdit, boolean enabled,
                                   AmbianceLightManager.CompensationCalculator fallback) {
        int red = parseClampedInt(redEdit, fallback.getRed(), 0, 255);
        int green = parseClampedInt(greenEdit, fallback.getGreen(), 0, 255);
        int blue = parseClampedInt(blueEdit, fallback.getBlue(), 0, 255);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(enabled ? Color.rgb(red, green, blue) : 0xFF333333);
        drawable.setCornerRadius(4f * getResources().getDisplayMetrics().density);
        drawable.setStroke(1, 0x66FFFFFF);
        previewView.setBackground(drawable);
        previewView.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Lenient parse for the preview: "300" clamps to 255, "-4" clamps to 0, and "" or "abc"
     * returns the fallback.
     */
    private static int parseClampedInt(EditText editText, int fallback, int min, int max) {
        try {
            int value = Integer.parseInt(editText.getText().toString().trim());
            return Math.max(min, Math.min(max, value));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Strict parse for saving: the field gets an error and focus, and null is returned, on bad or
     * out-of-range input. Example: "300" for a channel limited to 0 to 255 fails here, although
     * the preview clamped it.
     */
    private static Integer parseIntInput(EditText editText, String name, int min, int max) {
        String text = editText.getText().toString().trim();
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
            editText.setError("请输入" + name);
            editText.requestFocus();
            return null;
        }
        if (value < min || value > max) {
            editText.setError(name + "范围为 " + min + "～" + max);
            editText.requestFocus();
            return null;
        }
        // A valid value clears any error left on the field by an earlier attempt.
        editText.setError(null);
        return value;
    }

    /**
     * Starts from the last applied logo settings, previews each change at once, and sends the
     * command only when Apply is pressed.
     */
    private void showLogoLightDialog() {
        View view = getLayoutInflater().inflate(R.layout.sharpeyes_dialog_logo_light, null);
        CheckBox enabledBox = view.findViewById(R.id.cb_debug_logo_enabled);
        CheckBox redBox = view.findViewById(R.id.cb_debug_logo_red);
        CheckBox greenBox = view.findViewById(R.id.cb_debug_logo_green);
        CheckBox blueBox = view.findViewById(R.id.cb_debug_logo_blue);
        View previewView = view.findViewById(R.id.view_debug_logo_color_preview);
        TextView brightnessValue = view.findViewById(R.id.tv_debug_logo_brightness);
        SeekBar brightnessSeek = view.findViewById(R.id.seek_debug_logo_brightness);

        enabledBox.setChecked(logoEnabled);
        redBox.setChecked(logoRed);
        greenBox.setChecked(logoGreen);
        blueBox.setChecked(logoBlue);
        // The seek bar is one below the percentage, so a stored 100% becomes progress 99.
        brightnessSeek.setProgress(logoBrightness - 1);

        Runnable refreshPreview = () -> refreshBrightnessControls(enabledBox, redBox, greenBox, blueBox,
                brightnessSeek, brightnessValue, previewView);
        enabledBox.setOnCheckedChangeListener((buttonView, isChecked) -> refreshPreview.run());
        redBox.setOnCheckedChangeListener((buttonView, isChecked) -> refreshPreview.run());
        greenBox.setOnCheckedChangeListener((buttonView, isChecked) -> refreshPreview.run());
        blueBox.setOnCheckedChangeListener((buttonView, isChecked) -> refreshPreview.run());
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refreshPreview.run();
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Run once so controls and preview match the restored values before the dialog appears.
        refreshPreview.run();

        AlertDialog logoDialog = new AlertDialog.Builder(this)
                .setTitle("Logo 灯调节")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("应用", null)
                .create();
        logoDialog.setOnShowListener(d -> {
            Button applyButton = logoDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            applyButton.setOnClickListener(v -> applyLogoLight(enabledBox, redBox, greenBox, blueBox,
                    brightnessSeek, applyButton, logoDialog, v));
        });
        logoDialog.show();
        WindowUtils.applyDialogStyle(logoDialog.getWindow());
    }

    /**
     * Disabling the light greys out the colour and brightness controls but keeps their values. The
     * percentage label and preview follow the seek bar plus one.
     */
    private void refreshBrightnessControls(CheckBox enabledBox, CheckBox redBox, CheckBox greenBox,
                                           CheckBox blueBox, SeekBar brightnessSeek,
                                           TextView brightnessValue, View previewView) {
        boolean enabled = enabledBox.isChecked();
        redBox.setEnabled(enabled);
        greenBox.setEnabled(enabled);
        blueBox.setEnabled(enabled);
        brightnessSeek.setEnabled(enabled);
        int percent = brightnessSeek.getProgress() + 1;
        brightnessValue.setText("亮度：" + percent + "%");
        applyLogoPreview(previewView, enabled, redBox.isChecked(), greenBox.isChecked(),
                blueBox.isChecked(), percent);
    }

    /**
     * Each checked channel is shown at full intensity, and brightness maps to alpha as 0.2 + 0.8 ×
     * percent / 100. Example: 50% gives 0.6 and 1% gives 0.208; off shows grey at 0.5.
     */
    private void applyLogoPreview(View previewView, boolean enabled, boolean red, boolean green,
                                  boolean blue, int brightness) {
        int redValue = red ? 255 : 0;
        int greenValue = green ? 255 : 0;
        int blueValue = blue ? 255 : 0;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(enabled ? Color.rgb(redValue, greenValue, blueValue) : 0xFF333333);
        drawable.setCornerRadius(4f * getResources().getDisplayMetrics().density);
        drawable.setStroke(1, 0x66FFFFFF);
        previewView.setBackground(drawable);
        previewView.setAlpha(enabled ? brightness * 0.8f / 100f + 0.2f : 0.5f);
    }

    /**
     * Needs a current device and, on Android 12+, the Bluetooth permission. Validated choices are
     * stored before the command is sent.
     */
    private void applyLogoLight(CheckBox enabledBox, CheckBox redBox, CheckBox greenBox,
                                CheckBox blueBox, SeekBar brightnessSeek, Button applyButton,
                                AlertDialog dialog, View dialogView) {
        IDockDevice device = uiController != null ? uiController.getDockDeviceManager().getCurrentDevice() : null;
        if (device == null) {
            Toast.makeText(this, "设备未连接，无法调节 Logo 灯", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "缺少蓝牙连接权限", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean enable = enabledBox.isChecked();
        boolean red = redBox.isChecked();
        boolean green = greenBox.isChecked();
        boolean blue = blueBox.isChecked();
        // An enabled light with no colour channel is rejected on the red box, so the user must
        // pick at least one channel.
        if (enable && !red && !green && !blue) {
            redBox.setError("请至少选择一个颜色通道");
            redBox.requestFocus();
            return;
        }
        redBox.setError(null);
        int brightness = brightnessSeek.getProgress() + 1;

        logoEnabled = enable;
        logoRed = red;
        logoGreen = green;
        logoBlue = blue;
        logoBrightness = brightness;

        // Apply stays disabled until the command callback answers; failure or timeout enable it
        // again.
        applyButton.setEnabled(false);
        CommandCallback callback = createLogoCommandCallback(dialog, applyButton, enable);
        // An enabled light is sent as one atomic command with each channel as a 1/0 flag and the
        // brightness percentage. Switching off uses setAmbianceMode with mode 0.
        if (enable) {
            device.setAmbianceAtomic(0,
                    red ? 1 : 0, green ? 1 : 0, blue ? 1 : 0,
                    brightness, 1, 0, callback);
        } else {
            device.setAmbianceMode(0, callback);
        }
    }

    /**
     * Success toasts and dismisses the dialog. Failure shows the device code in hex, timeout shows
     * a hint, and both re-enable Apply. Each branch runs on the UI thread.
     */
    private CommandCallback createLogoCommandCallback(AlertDialog dialog, Button applyButton,
                                                      boolean enable) {
        return new CommandCallback() {
            @Override
            public void onSuccess(int status, byte[] data) {
                runOnUiThread(() -> {
                    Toast.makeText(TeleSharpEyesMainActivity.this,
                            enable ? "Logo 灯设置成功" : "Logo 灯已关闭", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                });
            }

            @Override
            public void onFailed(int status, int errorCode) {
                runOnUiThread(() -> {
                    applyButton.setEnabled(true);
                    Toast.makeText(TeleSharpEyesMainActivity.this,
                            String.format(Locale.US, "Logo 灯设置失败：设备返回 0x%02X", errorCode),
                            Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onTimeout(int status) {
                runOnUiThread(() -> {
                    applyButton.setEnabled(true);
                    Toast.makeText(TeleSharpEyesMainActivity.this, "Logo 灯设置超时，请检查设备连接",
                            Toast.LENGTH_LONG).show();
                });
            }
        };
    }

    /**
     * Describes the head pose of the most confident tracked face with at least five landmarks,
     * taken from the Yolo pipeline. Other pipelines, missing results and faces without landmarks
     * each give a one-line reason instead.
     */
    private String buildFacePoseText() {
        if (uiController == null) {
            return "FacePose: uiController=null";
        }
        IPipelineManager pipelineManager = uiController.getPipelineManager();
        if (!(pipelineManager instanceof YoloPipelineManager)) {
            return "FacePose: pipeline not ready or not Yolo";
        }
        Map<String, FaceResult> results = ((YoloPipelineManager) pipelineManager).getFaceResults();
        if (results == null || results.isEmpty()) {
            return "FacePose: no face result";
        }

        FaceResult selectedResult = null;
        FaceDetection selectedFace = null;
        float highestConfidence = -1f;
        // Entries without a track result, without a face detection or with fewer than five
        // landmark points are skipped; ties keep the earlier face.
        for (FaceResult result : results.values()) {
            if (result == null || result.getTrackResult() == null) {
                continue;
            }
            if (!(result.getTrackResult().getCurrentDetect() instanceof FaceDetection)) {
                continue;
            }
            FaceDetection face = (FaceDetection) result.getTrackResult().getCurrentDetect();
            FaceLandmarks landmarks = face.getLandmarks();
            if (landmarks == null || landmarks.points == null || landmarks.points.length < 5) {
                continue;
            }
            if (face.getConfidence() > highestConfidence) {
                highestConfidence = face.getConfidence();
                selectedResult = result;
                selectedFace = face;
            }
        }

        if (selectedResult == null || selectedFace == null) {
            return "FacePose: no valid Yolo face";
        }

        FaceLandmarks landmarks = selectedFace.getLandmarks();
        // Landmark order is taken as left eye, right eye, nose, left mouth corner, right mouth
        // corner.
        PointF leftEye = landmarks.points[0];
        PointF rightEye = landmarks.points[1];
        PointF nose = landmarks.points[2];
        PointF mouthLeft = landmarks.points[3];
        PointF mouthRight = landmarks.points[4];
        // The face centre is the mean of the five points. Example x values 100, 160, 136, 110 and
        // 150 give 656 / 5 = 131.2.
        PointF faceCenter = new PointF(
                (leftEye.x + rightEye.x + nose.x + mouthLeft.x + mouthRight.x) / 5f,
                (leftEye.y + rightEye.y + nose.y + mouthLeft.y + mouthRight.y) / 5f
        );
        float xOffset = nose.x - faceCenter.x;
        float faceWidth = rightEye.x - leftEye.x;
        float yOffset = nose.y - faceCenter.y;
        float faceHeight = (mouthLeft.y + mouthRight.y) / 2f - (leftEye.y + rightEye.y) / 2f;
        // Float division by zero would give Infinity or NaN rather than throw, so zero widths or
        // heights are reported instead.
        if (faceWidth == 0f || faceHeight == 0f) {
            return "FacePose: invalid face size, track=" + selectedResult.getTrackId()
                    + ", faceWidth=" + faceWidth + ", faceHeight=" + faceHeight;
        }

        // Offsets are normalised by eye distance and eye-to-mouth height. Continuing the example,
        // nose x 136 minus centre 131.2 is 4.8, and 4.8 / 60 gives a yaw ratio of 0.08.
        float yawOffsetRatio = xOffset / faceWidth;
        float pitchOffsetRatio = yOffset / faceHeight;

        BoundingBox box = selectedFace.getBoundingBox();
        String bboxText = box == null ? "null"
                : String.format(Locale.US, "cx=%.3f, cy=%.3f, w=%.3f, h=%.3f",
                box.getCenterX(), box.getCenterY(), box.getWidth(), box.getHeight());

        // The Front ranges are fixed text printed next to the ratios for comparison; nothing here
        // checks them.
        return String.format(Locale.US,
                "FacePose track=%s conf=%.3f dir=%s frontal=%s gazing=%s\n"
                        + "yawRatio=%.4f [Front: -0.1100 ~ 0.0200]\n"
                        + "pitchRatio=%.4f [Front: -0.1500 ~ 0.1000]\n"
                        + "offsetH=%.2f faceW=%.2f offsetV=%.2f faceH=%.2f\n"
                        + "bbox(%s)",
                selectedResult.getTrackId(), selectedFace.getConfidence(), landmarks.direction,
                selectedResult.isFrontalFace(), selectedResult.isGazing(),
                yawOffsetRatio, pitchOffsetRatio, xOffset, faceWidth, yOffset, faceHeight, bboxText);
    }

    /**
     * The sample goes into the log on one line (newlines become spaces) and onto the panel text
     * view with its line breaks.
     */
    private void captureFacePoseSample() {
        String text = buildFacePoseText();
        SeLogger.log("SSSSSSSSSSSS", "[captureFacePoseSample] " + text.replace('\n', ' '));
        if (facePoseText != null) {
            facePoseText.setText(text);
        }
        Toast.makeText(this, "已采集人脸姿态，查看调试面板/日志", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads anim_action_manifest.json under the current skin's videos folder. Each binding needs
     * non-empty videoPath and actionAssetPath and an existing video file. A missing manifest,
     * missing bindings array or parse error gives an empty or partial list.
     */
    private List<AnimationBinding> loadCurrentSkinAnimationBindings() {
        List<AnimationBinding> bindings = new ArrayList<>();
        String skinId = SharpEyesSkinManager.INSTANCE.getCurrentSkinId();
        File videosDir = new File(SharpEyesSkinManager.INSTANCE.getSkinDir(this, skinId), "videos");
        File manifestFile = new File(videosDir, "anim_action_manifest.json");
        if (!manifestFile.isFile()) {
            SeLogger.log("SSSSSSSSSSSS", "[loadCurrentSkinAnimationBindings] manifest missing: "
                    + manifestFile.getAbsolutePath());
            return bindings;
        }
        try {
            JSONArray array = new JSONObject(readFileText(manifestFile)).optJSONArray("bindings");
            if (array == null) {
                return bindings;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String videoPath = item.optString("videoPath", "");
                String actionAssetPath = item.optString("actionAssetPath", "");
                if (!videoPath.isEmpty() && !actionAssetPath.isEmpty() && new File(videosDir, videoPath).isFile()) {
                    bindings.add(new AnimationBinding(videoPath, actionAssetPath));
                }
            }
        } catch (Exception ex) {
            SeLogger.log("SSSSSSSSSSSS", "[loadCurrentSkinAnimationBindings] parse failed: " + ex.getMessage());
        }
        return bindings;
    }

    /**
     * Same manifest rules as loadCurrentSkinAnimationBindings, but missing videos are logged and a
     * parse failure shows a toast instead of returning a partial list. Picking an entry asks the
     * unified main fragment to test that binding.
     */
    private void showAnimationBindingTestDialog() {
        String skinId = SharpEyesSkinManager.INSTANCE.getCurrentSkinId();
        File skinDir = SharpEyesSkinManager.INSTANCE.getSkinDir(this, skinId);
        File videosDir = new File(skinDir, "videos");
        File manifestFile = new File(videosDir, "anim_action_manifest.json");

        if (!manifestFile.isFile()) {
            Toast.makeText(this, "当前皮肤没有动画动作绑定清单: " + skinId, Toast.LENGTH_SHORT).show();
            SeLogger.log("SSSSSSSSSSSS", "[showAnimationBindingTestDialog] manifest missing: " + manifestFile.getAbsolutePath());
            return;
        }

        final List<AnimationBinding> bindings = new ArrayList<>();
        try {
            JSONObject manifest = new JSONObject(readFileText(manifestFile));
            JSONArray array = manifest.optJSONArray("bindings");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    String videoPath = item.optString("videoPath", "");
                    String actionAssetPath = item.optString("actionAssetPath", "");
                    if (videoPath.isEmpty() || actionAssetPath.isEmpty()) {
                        continue;
                    }
                    File videoFile = new File(videosDir, videoPath);
                    if (!videoFile.isFile()) {
                        SeLogger.log("SSSSSSSSSSSS", "[showAnimationBindingTestDialog] bound video missing: "
                                + videoFile.getAbsolutePath());
                        continue;
                    }
                    bindings.add(new AnimationBinding(videoPath, actionAssetPath));
                }
            }
        } catch (Exception ex) {
            SeLogger.log("SSSSSSSSSSSS", "[showAnimationBindingTestDialog] parse failed: " + ex.getMessage());
            Toast.makeText(this, "读取动画绑定清单失败", Toast.LENGTH_SHORT).show();
            return;
        }

        if (bindings.isEmpty()) {
            Toast.makeText(this, "当前皮肤没有可测试的动画绑定", Toast.LENGTH_SHORT).show();
            return;
        }

        CharSequence[] items = new CharSequence[bindings.size()];
        for (int i = 0; i < bindings.size(); i++) {
            AnimationBinding binding = bindings.get(i);
            items[i] = binding.videoPath + "\n↳ " + binding.actionAssetPath;
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("测试动画绑定 · " + skinId + "（" + bindings.size() + "）")
                .setItems(items, (dialogInterface, which) -> {
                    AnimationBinding binding = bindings.get(which);
                    SeLogger.log("SSSSSSSSSSSS", "[showAnimationBindingTestDialog] selected video="
                            + binding.videoPath + ", action=" + binding.actionAssetPath);
                    delegateToMainFragment(fragment -> fragment.testAnimationBinding(binding.videoPath, binding.actionAssetPath));
                })
                .setNegativeButton("取消", null)
                .show();
        WindowUtils.applyDialogStyle(dialog.getWindow());
    }

    /**
     * Immutable pair of the video path, relative to the skin's videos folder, and the action asset
     * path from the manifest.
     */
    private static final class AnimationBinding {

        final String videoPath;
        final String actionAssetPath;

        AnimationBinding(String videoPath, String actionAssetPath) {
            this.videoPath = videoPath;
            this.actionAssetPath = actionAssetPath;
        }
    }

    /**
     * Reads UTF-8 text line by line and ends every line with '\n', so CRLF files come back with
     * plain newlines. The reader is closed even on error, and exceptions go to the caller.
     */
    private static String readFileText(File file) throws Exception {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * Flips the device's attached flag; an unset flag counts as false and becomes true. The log
     * includes whether the observable reported a change.
     */
    private void toggleNearbyState() {
        IDockDevice device = uiController.getDockDeviceManager().getCurrentDevice();
        if (device == null) {
            SeLogger.log("SSSSSSSSSSSS", "[toggleNearbyState] device is null");
            return;
        }
        Boolean current = device.deviceAttached.get();
        boolean next = current == null || !current;
        boolean changed = device.deviceAttached.set(next);
        SeLogger.log("SSSSSSSSSSSS", "[toggleNearbyState] " + current + " -> " + next
                + ", changed=" + changed);
    }

    /**
     * Saves the current mode before switching, so releaseSharpEyesState can restore it; nothing
     * happens when the audio service is missing.
     */
    private void switchAudioToCommunicationMode() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            savedAudioMode = audioManager.getMode();
            SeLogger.log("SSSSSSSSSSSS", "Audio mode switched to MODE_IN_COMMUNICATION, saved mode: " + savedAudioMode);
            AudioModeUtils.setMode(audioManager, AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    private void releaseSharpEyesState() {
        if (audioManager != null) {
            AudioModeUtils.setMode(audioManager, savedAudioMode);
        }
    }

    /**
     * Exit requested from inside the page. It is reported to SharpEyesInitialization, transitions
     * are suspended, and the common exit path runs. Ignored when the controller is missing or the
     * activity is already finishing.
     */
    @Override
    public void exitSharpEyes() {
        if (uiController == null || isFinishing()) {
            return;
        }
        SharpEyesInitialization.getInstance().onExitRequested();
        uiController.setPageTransitionSuspended(true);
        exitActivity();
    }

    // ==================== 竖屏页面跳转 ====================

    @Override
    public void navigateToPortraitPage(Uri uri) {
        // Opens a portrait page through the router. Bad state is ignored silently, a launch error
        // shows a toast, and the request variant below throws instead.
        if (uri == null || uiController == null || isFinishing() || portraitNavigating) {
            return;
        }
        // The flags block the main page and further navigations, and the new sequence number lets
        // only the restore posted for this navigation take effect.
        portraitNavigating = true;
        landscapeReady = false;
        int seq = ++navigationSeq;
        uiController.setPageTransitionSuspended(true);
        try {
            Router.open(this, uri, null);
            postRestoreLandscape(seq);
        } catch (Throwable e) {
            SeLogger.log("SSSSSSSSSSSS", "[portraitNavigation] navigate failed: " + e.getMessage());
            Toast.makeText(this, "打开页面失败，请稍后重试", Toast.LENGTH_SHORT).show();
            portraitNavigating = false;
            uiController.getDisplayPostureController().requestLandscape();
        }
    }

    /**
     * Unlike the URI variant, bad state and launch errors are thrown to the caller. Non-runtime
     * throwables are wrapped in IllegalStateException after the flags are reset.
     */
    @Override
    public void navigateToPortraitPage(@NonNull PortraitLaunchRequest request) {
        if (uiController == null || isFinishing() || portraitNavigating) {
            throw new IllegalStateException("SharpEyes is not ready for portrait navigation");
        }
        portraitNavigating = true;
        landscapeReady = false;
        int seq = ++navigationSeq;
        uiController.setPageTransitionSuspended(true);
        try {
            PortraitLauncher.launch(this, request);
            postRestoreLandscape(seq);
        } catch (Throwable error) {
            SeLogger.log("SSSSSSSSSSSS", "[portraitNavigation] navigate failed: " + error.getMessage());
            portraitNavigating = false;
            uiController.getDisplayPostureController().requestLandscape();
            if (error instanceof RuntimeException) {
                throw (RuntimeException) error;
            }
            throw new IllegalStateException("Failed to launch portrait page", error);
        }
    }

    /**
     * After 1200 ms, if this navigation is still the latest and the activity is still resumed and
     * focused, the portrait page never came to the front, so landscape is restored. A stop in
     * between changes navigationSeq and cancels this.
     */
    private void postRestoreLandscape(int seq) {
        mainHandler.postDelayed(() -> {
            if (seq != navigationSeq || !portraitNavigating || !resumed || !hasWindowFocus() || isFinishing()) {
                return;
            }
            SeLogger.log("SSSSSSSSSSSS", "[portraitNavigation] target page not started, restoring landscape");
            portraitNavigating = false;
            uiController.getDisplayPostureController().requestLandscape();
        }, 1200L);
    }

    /**
     * Only LANDSCAPE reports count; portrait reports during navigation do not set landscapeReady.
     */
    private void onPostureAligned(IDockDeviceManager.PageOrientation orientation,
                                  IDockDeviceManager.PageOrientationAlignmentResult result) {
        if (orientation != IDockDeviceManager.PageOrientation.LANDSCAPE || isFinishing()) {
            return;
        }
        SeLogger.log("SSSSSSSSSSSS", "[displayPosture] landscape ready, result=" + result);
        landscapeReady = true;
        showMainIfReady();
    }

    // ==================== Fragment 切换 ====================

    /**
     * 显示首次引导 Fragment
     */
    private void showFirstTimeGuide() {
        showFragment(FirstTimeGuideFragment.class);
        SeLogger.log("SSSSSSSSSSSS", "Showing first time guide fragment");
    }

    /**
     * 显示设备连接 Fragment
     */
    private void showDeviceConnectFragment() {
        showFragment(DeviceConnectionFragment.class);
        SeLogger.log("SSSSSSSSSSSS", "Showing device connect fragment");
    }

    /**
     * 显示资源加载 Fragment
     */
    private void showResourceLoading() {
        showFragment(ResourceLoadingFragment.class);
        SeLogger.log("SSSSSSSSSSSS", "Showing resource loading fragment");
    }

    /**
     * 显示权限检查 Fragment
     */
    private void showPermissionCheck() {
        showFragment(PermissionCheckFragment.class);
        SeLogger.log("SSSSSSSSSSSS", "Showing permission check fragment");
    }

    /**
     * 显示主 SharpEyes Fragment（重构版本）
     */
    private void showUnifiedMain() {
        showFragment(SharpEyesUnifiedMainFragment.class);
        SeLogger.log("SSSSSSSSSSSS", "Showing unified main fragment (refactored)");
    }

    /**
     * The fragment from the last showFragment call, set as soon as the transaction is committed.
     * It is used for same-page checks, the animation driver and finish.
     */
    private Fragment currentFragment;

    /**
     * Null-tolerant one-line summary of a fragment's class and lifecycle state for logs.
     */
    @NonNull
    private static String describeFragment(Fragment fragment) {
        if (fragment == null) {
            return "null";
        }
        return fragment.getClass().getSimpleName()
                + "{added=" + fragment.isAdded()
                + ",resumed=" + fragment.isResumed()
                + ",hasView=" + (fragment.getView() != null)
                + ",lifecycle=" + fragment.getLifecycle().getCurrentState()
                + "}";
    }

    /**
     * Looks up the fragment that is actually in the container, not currentFragment, and runs the
     * action only if it is the unified main fragment.
     */
    private void delegateToMainFragment(MainFragmentAction action) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SeLogger.log("SSSSSSSSSSSS", "[delegateToMainFragment] fragment=" + (fragment != null ? fragment.getClass().getSimpleName() : "null"));
        if (fragment instanceof SharpEyesUnifiedMainFragment) {
            action.execute((SharpEyesUnifiedMainFragment) fragment);
        }
    }

    /**
     * 通用的显示 Fragment 方法
     */
    private <T extends Fragment> void showFragment(Class<T> fragmentClass) {
        // Requesting the class already shown is ignored, so repeated status updates do not rebuild
        // the page.
        if (currentFragment != null &&
                currentFragment.getClass() == fragmentClass) {
            SeLogger.log("SSSSSSSSSSSS", "[showFragment] fragment is same " + fragmentClass);
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        try {
            // Reflection needs a public no-argument constructor; any instantiation error is
            // rethrown unchecked.
            Fragment fragment = fragmentClass.newInstance();
            ft.replace(R.id.fragment_container, fragment);
            // Allowing state loss lets routing proceed after state was saved, for example when a
            // status arrives around onStop, at the cost of the change being lost if state is
            // restored.
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 设置全屏窗口标志。
     */
    private void applyFullscreenWindow() {
        // Immersive mode plus the fullscreen and no-limits flags let content extend under the
        // system bars before the helper applies its own fullscreen setup.
        SystemBarHelper.setImmersive(this, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowUtils.applyFullscreen(getWindow());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 通知系统事件监控器配置变化
        SharpEyesSystemEventMonitor.onConfigurationChanged(newConfig);
    }

    /**
     * Finishing the activity also calls finish on the unified main fragment when that is the
     * current page, so it can end its own work.
     */
    @Override
    public void finish() {
        super.finish();
        if (this.currentFragment != null && this.currentFragment.getClass() == SharpEyesUnifiedMainFragment.class
        ) {
            ((SharpEyesUnifiedMainFragment) this.currentFragment).finish();
        }
    }

    /**
     * Every request for the layout inflater service returns one ThemedLayoutInflater, created on
     * first use around the base inflater, so views inflated through this activity share the themed
     * inflater.
     */
    @Override
    public Object getSystemService(@NonNull String name) {
        Object service = super.getSystemService(name);
        // 将基础 LayoutInflater 包装为 ThemedLayoutInflater 并缓存
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name) && service instanceof LayoutInflater) {
            if(cachedLayoutInflater == null) {
                cachedLayoutInflater = new ThemedLayoutInflater((LayoutInflater) service, this);
            }
            return cachedLayoutInflater;
        }
        return service;
    }

    /**
     * Created lazily by getSystemService and reused for the rest of the activity's life.
     */
    private LayoutInflater cachedLayoutInflater;

    /**
     * Only changes the log text of the back callback; back stays blocked in both states.
     */
    public void setGuideBackBlocked(boolean blocked) {
        this.guideBackBlocked = blocked;
        SeLogger.log("SSSSSSSSSSSS", "[setGuideBackBlockEnabled] enabled=" + blocked
                + ", root back remains blocked");
    }

    /**
     * Lets one caller own navigation. The current holder may acquire again, but a different token
     * is refused while one is held; identity, not equals, is compared.
     */
    public boolean acquireNavigationToken(Object token) {
        if (navigationToken != null && navigationToken != token) {
            return false;
        }
        navigationToken = token;
        return true;
    }

    /**
     * Only the holder can release. After release, the latest main status is routed on the next
     * decor view pass, because routing was skipped while the token was held.
     */
    public void releaseNavigationToken(Object token) {
        if (navigationToken != token) {
            return;
        }
        navigationToken = null;
        if (uiController != null && !isFinishing() && !isDestroyed()) {
            getWindow().getDecorView().post(() -> refreshMainStatus());
        }
    }

    /**
     * Only the current token holder may end the session: the exit request is reported, all router
     * pages are finished, the common exit runs, and the token is cleared last.
     */
    public void finishSharpEyesFromToken(Object token) {
        if (navigationToken != token || isFinishing() || isDestroyed()) {
            return;
        }
        SharpEyesInitialization.getInstance().onExitRequested();
        Router.finishAll(this, null);
        exitSharpEyes();
        navigationToken = null;
    }

    /**
     * Static check used before handling launches: the host app must have a current user that
     * reports being logged in.
     */
    public static boolean isDingtalkLoggedIn() {
        return AppContextHolder.getInstance().getCurrentUser() != null && AppContextHolder.getInstance().getCurrentUser().isLogin();
    }

    /**
     * Re-routes the latest main status once no token is held and the activity is still alive.
     */
    private void refreshMainStatus() {
        if (navigationToken != null || uiController == null || isFinishing() || isDestroyed()) {
            return;
        }
        routeToStatus(uiController.getMainStatusObservable().get());
    }

    /**
     * Callback run with the unified main fragment by delegateToMainFragment, and only when that
     * fragment is in the container.
     */
    public interface MainFragmentAction {
        void execute(SharpEyesUnifiedMainFragment fragment);
    }
}
