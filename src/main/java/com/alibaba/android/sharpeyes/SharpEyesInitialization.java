/*
 * Process-wide singleton that decides when to open the SharpEyes main activity automatically,
 * based on the dock's connection and nearby state. init moves its work to the main thread. doInit
 * goes ahead only when a user id is available and the page-started marker written by
 * markPageStarted exists; without a user id it waits for the login broadcast, which calls init
 * again. It then installs a session info provider and an app state listener and sets initialized.
 * Device startup waits for the foreground: startDeviceOnForeground registers the device observers
 * once and starts the device manager, and a background event clears the started flag. Connection
 * and nearby callbacks update deviceConnected and deviceNearby, notify attachment listeners and
 * call tryLaunchActivity, which a user exit can suppress until the device detaches.
 */
package com.alibaba.android.sharpeyes;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.sharpeyes.idl.SessionInfoProvider;
import com.alibaba.android.sharpeyes.manager.SharpEyesDeviceManager;
import com.alibaba.android.sharpeyes.session.SharpEyesSession;
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager;
import com.alibaba.android.teleconf.utils.ApplicationStateUtil;
import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;
import com.alibaba.dingtalk.dock.performance.PerformanceManager;
import com.alibaba.dingtalk.telebase.TelConfInterface;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Pair;

import unnamed.AppContextHolder;
import unnamed.ConfigStore;
import unnamed.FeatureFlags4;
import unnamed.MainHandler;
import unnamed.PopupPermissionUtils;
import unnamed.SeLogger;
import unnamed.ServiceRegistry;
import unnamed.R;
import unnamed.UiAnalytics;

public class SharpEyesInitialization {

    /**
     * 启动 Activity 的判定：
     *      - 设备是否连接：deviceConnected
     *      - 是否在 nearby：deviceNearby
     *      - 已连接 + nearby → 进入 Activity（或弹通知）
     *      - 已连接 + !nearby → 不进入 Activity
     */

    // 状态
    public volatile boolean initialized = false;
    /**
     * Written on the main thread by the connection observer; a disconnect also forces deviceNearby
     * to false.
     */
    public volatile boolean deviceConnected = false;
    public volatile boolean deviceNearby = false;
    /**
     * Set by suppressAutoLaunchUntilDetached and cleared by clearAutoLaunchSuppression on detach
     * or disconnect. While it is true, tryLaunchActivity returns before launching anything.
     */
    public volatile boolean autoLaunchSuppressed = false;
    /**
     * Last value sent to attachment listeners, so notifyDeviceAttachmentChanged fires only on a
     * real change.
     */
    public volatile boolean deviceAttached = false;

    /**
     * Set by doInit only after the uid and page-marker checks pass, so it is null until the first
     * initialization gets past those checks.
     */
    public Application application;
    public BroadcastReceiver loginReceiver;
    /**
     * True between a successful startDeviceOnForeground and the next background event; it stops
     * onAppForeground from being sent twice.
     */
    public boolean deviceStarted;
    /**
     * Non-null once registerDeviceObservers has run, and also serves as the marker that the
     * observers are registered.
     */
    public SharpEyesDeviceManager deviceManager;
    /**
     * The device whose nearby observable currently holds nearbyObserver; it is needed to
     * unregister that observer when the current device changes.
     */
    public com.alibaba.dingtalk.dock.device.idock.device.IDockDevice currentDevice;
    public com.alibaba.dingtalk.dock.common.IObserver<Boolean> nearbyObserver;
    /**
     * Copy-on-write, so listeners can be added or removed while notifyDeviceAttachmentChanged
     * iterates; as a set, it ignores duplicate registrations.
     */
    public final Set<DeviceAttachmentListener> listeners = new CopyOnWriteArraySet<>();

    public interface DeviceAttachmentListener {
        void onDeviceAttachmentChanged(boolean attached);
    }

    /**
     * 记录目标页面已经启动的标记。
     */
    public void markPageStarted() {
        // The page-marker write is held to the main thread; calling from any other thread throws
        // IllegalStateException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("markPageStarted must run on the main thread");
        }
        try {
            long uid = UserEngineInterface.getInstance().getCurrentUid();
            // Without a logged-in uid the marker is not written, so doInit keeps skipping
            // initialization unless a marker was stored earlier.
            if (uid <= 0) {
                SeLogger.log("SharpEyesInitialization",
                        "markPageStarted: uid not ready, skip");
                return;
            }
            // doInit reads this same key and returns early while it is false, so this marker is
            // what allows automatic connection at all.
            ConfigStore.putBoolean("pref_key_sharp_eyes_page_started", true);
            SeLogger.log("SharpEyesInitialization",
                    "markPageStarted: page started marker saved, uid=" + uid);
        } catch (Throwable e) {
            SeLogger.log("SharpEyesInitialization",
                    "markPageStarted: failed to save page started marker. error="
                            + e.getClass().getSimpleName() + " " + e.getMessage());
        }
    }

    public final void notifyDeviceAttachmentChanged() {
        // With the feature flag off, deviceAttached is not updated and no listener is called.
        if (!FeatureFlags4.isSharpEyesRealEnabled()) {
            return;
        }
        boolean attached = isDeviceAttached();
        // Compares against the last value sent. For example, connected=true and nearby=true with
        // deviceAttached already true sends nothing.
        if (deviceAttached == attached) {
            return;
        }
        deviceAttached = attached;
        SeLogger.log("SharpEyesInitialization", "device attachment changed: attached=" + attached);
        for (DeviceAttachmentListener listener : listeners) {
            try {
                listener.onDeviceAttachmentChanged(attached);
            } catch (RuntimeException e) {
                SeLogger.log("SharpEyesInitialization", "device attachment listener failed: " + e.getMessage());
            }
        }
    }

    /** The assistant page is starting: it marks the page as started once. */
    public void prepare() {
        // markPageStarted throws when called off the main thread, so prepare has the same
        // requirement.
        markPageStarted();
    }

    /** The assistant page is starting: initializes with the app and watches the dock. */
    public void attachApplication(Application application) {
        prepareForActivity(application);
    }

    /** The assistant page is created: the dock starts if the app is in the foreground. */
    public void onMainActivityCreated() {
        onActivityEntryReady();
    }

    /** The user left the assistant page: it does not open again by itself until the dock is detached. */
    public void onExitRequested() {
        suppressAutoLaunchUntilDetached();
    }

    public void onActivityEntryReady() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("onActivityEntryReady must run on the main thread");
        }
        // Starts the device only when initialized and the app is already in the foreground;
        // otherwise the app state listener starts it on the next foreground event.
        startIfForeground();
    }

    /**
     * 初始化并注册设备监听，不开始连接设备。
     */
    public void prepareForActivity(Application application) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("prepareForActivity must run on the main thread");
        }
        doInit(application);
        // doInit can return without initializing when there is no uid or the page marker is
        // missing, and in that case the observers stay unregistered.
        if (initialized) {
            registerDeviceObservers();
        }
    }

    public final void registerLoginReceiver(Application application) {
        // Only one receiver is kept; a second call while one is registered does nothing.
        if (loginReceiver != null) return;

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                if ("com.workapp.user.login".equals(intent.getAction())) {
                    SeLogger.log("SharpEyesInitialization", "received ACTION_USER_LOGIN, retry init");
                    // The receiver removes itself before calling init, so later login broadcasts
                    // do not start initialization again. If init still finds no uid, it registers
                    // a fresh receiver.
                    unregisterLoginReceiver(application);
                    init(application);
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.workapp.user.login");
        try {
            // From API 33 the not-exported flag is passed, so the receiver does not accept
            // broadcasts from other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //noinspection InlinedApi
                application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                //noinspection UnspecifiedRegisterReceiverFlag
                application.registerReceiver(receiver, filter);
            }
            // Assigned only after registration succeeds, so a failed registration leaves the field
            // null and the next call tries again.
            loginReceiver = receiver;
            SeLogger.log("SharpEyesInitialization", "register ACTION_USER_LOGIN receiver");
        } catch (Throwable t) {
            SeLogger.log("SharpEyesInitialization",
                    "register ACTION_USER_LOGIN receiver failed: " + t.getClass().getSimpleName() + " " + t.getMessage());
        }
    }

    /**
     * 判断结束页面时是否需要跳过：只看连接+nearby，未初始化时不跳过。
     */
    public boolean shouldSkipEndPage() {
        // Device observers are registered only after initialization, so before it the state is
        // unknown and the end page is always shown.
        if (!initialized) {
            return false;
        }
        boolean shouldSkip = deviceConnected && deviceNearby;
        SeLogger.log("SharpEyesInitialization", "shouldSkipEndPage: connected=" + deviceConnected
                + ", nearby=" + deviceNearby + ", shouldSkip=" + shouldSkip);
        return shouldSkip;
    }

    /**
     * 设备仍连接且在 nearby 时抑制自动拉起，直到设备离开。
     */
    public void suppressAutoLaunchUntilDetached() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("suppressAutoLaunchUntilDetached must run on the main thread");
        }
        // If the device is already detached, no detach event would come to clear the flag, so the
        // flag is reset instead. Otherwise the next attach would not open the page.
        if (deviceConnected && deviceNearby) {
            autoLaunchSuppressed = true;
            SeLogger.log("SharpEyesInitialization",
                    "auto launch suppressed until device detached");
        } else {
            autoLaunchSuppressed = false;
            SeLogger.log("SharpEyesInitialization",
                    "skip auto launch suppression: device already detached");
        }
    }

    public final void clearAutoLaunchSuppression(String reason) {
        // Returns quietly when nothing is suppressed, so the log line marks only an actual change.
        if (!autoLaunchSuppressed) {
            return;
        }
        autoLaunchSuppressed = false;
        SeLogger.log("SharpEyesInitialization", "auto launch suppression cleared: " + reason);
    }

    public final void unregisterLoginReceiver(Application application) {
        BroadcastReceiver receiver = loginReceiver;
        if (receiver == null) return;
        // Cleared before unregistering, so a failure (for example, the receiver is no longer
        // registered) does not leave a stale reference.
        loginReceiver = null;
        try {
            application.unregisterReceiver(receiver);
            SeLogger.log("SharpEyesInitialization", "unregister ACTION_USER_LOGIN receiver");
        } catch (Throwable t) {
            SeLogger.log("SharpEyesInitialization",
                    "unregister ACTION_USER_LOGIN receiver failed: " + t.getClass().getSimpleName() + " " + t.getMessage());
        }
    }

    public static final class InstanceHolder {
        /**
         * Holder-class idiom: the instance is created when InstanceHolder is first initialized,
         * and the JVM makes that class initialization thread-safe.
         */
        public static final SharpEyesInitialization INSTANCE = new SharpEyesInitialization();

        private InstanceHolder() {
        }

        public static SharpEyesInitialization getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private, so getInstance is the only way to reach the shared state.
     */
    private SharpEyesInitialization() {
    }

    public static SharpEyesInitialization getInstance() {
        return SharpEyesInitialization.InstanceHolder.getInstance();
    }

    public final void startIfForeground() {
        // doInit assigns application before initialized becomes true, so the foreground query has
        // a context here.
        if (initialized && ApplicationStateUtil.getInstance(application).isForeground()) {
            startDeviceOnForeground();
        }
    }

    public final void startDeviceOnForeground() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("foreground event must run on the main thread");
        }
        // Skipped before initialization, when the device is already started, or when no user is
        // logged in; a later foreground event tries again.
        if (!initialized || deviceStarted || !isUserLoggedIn()) {
            return;
        }
        try {
            // Observers are registered before the manager is started, so their callbacks are in
            // place before onAppForeground runs. This call does nothing if the observers already
            // exist.
            registerDeviceObservers();
            deviceManager.onAppForeground();
            // Set only after onAppForeground returns, so if startup throws the flag stays false
            // and the next foreground event retries.
            deviceStarted = true;
        } catch (Throwable t) {
            SeLogger.log("SharpEyesInitialization", "foreground: device startup failed, error="
                    + t.getClass().getSimpleName() + " " + t.getMessage());
        }
    }

    public void init(final Application app) {
        // Off the main thread, the work is posted to the main handler and init returns before that
        // work runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //noinspection Convert2Lambda,Anonymous2MethodRef
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    initOnMainThread(app);
                }
            });
            return;
        }
        initSafely(app);
    }

    private void initOnMainThread(Application app) {
        initSafely(app);
    }

    public final void initSafely(Application app) {
        // Any Throwable is logged and swallowed. If doInit did not initialize, startIfForeground
        // does nothing.
        try {
            doInit(app);
            startIfForeground();
        } catch (Throwable t) {
            SeLogger.log("SharpEyesInitialization", "init: entry failed, fallback to no-op. error="
                    + t.getClass().getSimpleName() + " " + t.getMessage());
        }
    }

    public final void doInit(Application app) {
        SeLogger.log("SharpEyesInitialization", "init: start");
        // Once initialization has succeeded, repeated calls do nothing; attempts that were skipped
        // or failed can run again.
        if (initialized) {
            SeLogger.log("SharpEyesInitialization", "init: already initialized, skip");
            return;
        }

        long uid = UserEngineInterface.getInstance().getCurrentUid();
        if (uid <= 0) {
            // The uid is read again after the receiver is registered. This covers a login that
            // finished between the first read and the registration, whose broadcast would
            // otherwise be missed.
            registerLoginReceiver(app);
            uid = UserEngineInterface.getInstance().getCurrentUid();
            if (uid <= 0) {
                SeLogger.log("SharpEyesInitialization", "init: uid not ready, wait ACTION_USER_LOGIN");
                return;
            }
        }
        // A uid is now present, so any pending login receiver is no longer needed.
        unregisterLoginReceiver(app);
        if (!ConfigStore.getBoolean("pref_key_sharp_eyes_page_started", false)) {
            SeLogger.log("SharpEyesInitialization",
                    "init: SharpEyes page has never started for uid=" + uid
                            + ", skip auto-connect initialization");
            return;
        }
        // Reached only after both checks pass, so skipped attempts leave application unchanged.
        application = app;

        SeLogger.log("SharpEyesInitialization", "init: start, uid=" + uid);

        try {
            UiAnalytics.setSessionInfoProvider(new com.alibaba.android.sharpeyes.idl.SessionInfoProvider() {
                @Override
                public Pair<String, String> getSessionInfo() {
                    // Never returns null. With no current session, or on any exception, both
                    // values are null; the conference id alone is null when the session has no
                    // conference info.
                    try {
                        SharpEyesSession session = SharpEyesSessionManager.getInstance().currentSession();
                        if (session == null) {
                            return new Pair<>(null, null);
                        }
                        String sessionId = session.getSessionId();
                        String conferenceId = session.getConfInfo() != null ? session.getConfInfo().getConfId() : null;
                        return new Pair<>(sessionId, conferenceId);
                    } catch (Exception e) {
                        return new Pair<>(null, null);
                    }
                }
            });

            PerformanceManager.getInstance().init(app);

            registerAppStateListener();

            // Set last inside the try, so a failure in PerformanceManager.init or in listener
            // registration leaves initialized false and a later init tries again.
            initialized = true;
            SeLogger.log("SharpEyesInitialization", "init: device startup delegated to foreground");
        } catch (Throwable t) {
            SeLogger.log("SharpEyesInitialization", "init: failed, fallback to no-op. error="
                    + t.getClass().getSimpleName() + " " + t.getMessage());
        }
    }

    public static boolean isUserLoggedIn() {
        // A null current user counts as logged out. startDeviceOnForeground and tryLaunchActivity
        // use this check as a gate.
        return AppContextHolder.getInstance().getCurrentUser() != null
                && AppContextHolder.getInstance().getCurrentUser().isLogin();
    }

    public final void registerAppStateListener() {
        ApplicationStateUtil.getInstance(application)
                .addListener(new ApplicationStateUtil.OnAppStateListener() {
                    @Override
                    public void onBecameForeground() {
                        SeLogger.log("SharpEyesInitialization", "onBecameForeground");
                        // Starts the device first, then tries to open the page with the latest
                        // connection and nearby state.
                        startDeviceOnForeground();
                        tryLaunchActivity();
                    }

                    @Override
                    public void onBecameBackground() {
                        SeLogger.log("SharpEyesInitialization", "onBecameBackground");
                        // Reset so the next foreground event calls onAppForeground again. The
                        // manager may still be null if the observers were never registered.
                        deviceStarted = false;
                        if (deviceManager != null) {
                            deviceManager.onAppBackground();
                        }
                    }
                });
    }

    public final void registerDeviceObservers() {
        // Runs at most once after the manager has been assigned, because the manager reference
        // itself marks the registration.
        if (deviceManager != null) {
            return;
        }
        deviceManager = ServiceRegistry.getInstance().getSharpEyesDeviceManager();

        registerDeviceChangeObserver(deviceManager);
        registerConnectionObserver(deviceManager);
        registerBindingObserver(deviceManager);

        SeLogger.log("SharpEyesInitialization", "device observers registered");
    }

    public final void registerDeviceChangeObserver(SharpEyesDeviceManager manager) {
        // Each change of current device rebinds the nearby observer to the new device.
        manager.getCurrentDeviceObservable().regist(device -> onCurrentDeviceChanged(manager, device), true);
    }

    private void onCurrentDeviceChanged(SharpEyesDeviceManager manager, com.alibaba.dingtalk.dock.device.idock.device.IDockDevice device) {
        bindNearbyObserver(manager, device);
    }

    public final void bindNearbyObserver(SharpEyesDeviceManager manager, com.alibaba.dingtalk.dock.device.idock.device.IDockDevice device) {
        // Callbacks can arrive after the manager has moved on to another device, so only the
        // device it currently reports is bound.
        if (device != manager.getCurrentDevice()) {
            SeLogger.log("SharpEyesInitialization", "ignore stale current-device callback");
            return;
        }
        if (this.currentDevice == device) {
            return;
        }
        // Detaches the observer from the previous device so that device's nearby changes no longer
        // update state.
        if (this.currentDevice != null && nearbyObserver != null) {
            this.currentDevice.deviceAttached.unregist(nearbyObserver);
        }
        currentDevice = device;
        nearbyObserver = null;
        // No current device is treated as not nearby, which also clears suppression and may notify
        // listeners.
        if (currentDevice == null) {
            SeLogger.log("SharpEyesInitialization", "bindNearbyObserver: current device is null");
            onIsNearbyChanged(false);
            return;
        }
        nearbyObserver = new com.alibaba.dingtalk.dock.common.IObserver<Boolean>() {
            @Override
            public void onChange(Boolean value) {
                // Checked again on every callback, because an old device may still report after a
                // newer one has been bound.
                if (device != currentDevice || device != manager.getCurrentDevice()) {
                    SeLogger.log("SharpEyesInitialization", "ignore stale nearby callback");
                    return;
                }
                // A null value counts as not nearby.
                onIsNearbyChanged(Boolean.TRUE.equals(value));
            }
        };
        device.deviceAttached.regist(nearbyObserver, true);
    }

    public final void onIsNearbyChanged(boolean nearby) {
        deviceNearby = nearby;
        SeLogger.log("SharpEyesInitialization", "onIsNearbyChanged: " + deviceNearby);
        // Leaving nearby ends suppression, so the device's next arrival can open the page again.
        if (!deviceNearby) {
            clearAutoLaunchSuppression("device detached");
        }
        notifyDeviceAttachmentChanged();
        tryLaunchActivity();
    }

    public void addDeviceAttachmentListener(DeviceAttachmentListener listener) {
        // With the feature flag off, listeners are not stored, so they never hear of changes.
        if (!FeatureFlags4.isSharpEyesRealEnabled() || listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void removeDeviceAttachmentListener(DeviceAttachmentListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public boolean isDeviceAttached() {
        // All four conditions must hold; for example, a device that is connected and nearby before
        // initialization still reports false.
        return FeatureFlags4.isSharpEyesRealEnabled()
                && initialized
                && deviceConnected
                && deviceNearby;
    }

    public final void registerConnectionObserver(SharpEyesDeviceManager manager) {
        //noinspection Convert2Lambda
        manager.getConnectionStateObservable().regist(new IObserver<ConnectionState>() {
            @Override
            public void onChange(ConnectionState state) {
                // Callbacks from other threads are reposted to the main thread with the same
                // state, so the flags below are updated only there.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    //noinspection Anonymous2MethodRef
                    MainHandler.get().post(() -> onChange(state));
                    return;
                }
                SeLogger.log("SharpEyesInitialization", "onConnectionStateChanged: " + state);
                // Any state other than CONNECTED, including null, counts as disconnected.
                deviceConnected = (state == ConnectionState.CONNECTED);

                if (!deviceConnected) {
                    // A disconnected device cannot be nearby, and suppression is lifted just as on
                    // a detach.
                    deviceNearby = false;
                    clearAutoLaunchSuppression("device disconnected");
                }

                notifyDeviceAttachmentChanged();
                tryLaunchActivity();
            }
        }, true);
    }

    public final void registerBindingObserver(SharpEyesDeviceManager manager) {
        // showCachedDeviceToast shows each cached binding state as a toast.
        manager.getCachedDeviceBindingObservable().regist(this::showCachedDeviceToast);
    }

    public final void tryLaunchActivity() {
        // The checks run in order: login, then suppression, then connection and nearby, then
        // foreground state or background permission.
        if (!isUserLoggedIn()) {
            SeLogger.log("SharpEyesInitialization", "tryLaunchActivity: ignored, dingtalk user not login");
            return;
        }
        boolean foreground = ApplicationStateUtil.getInstance(application).isForeground();
        SeLogger.log("SharpEyesInitialization", "tryLaunchActivity: foreground=" + foreground
                + ", connected=" + deviceConnected
                + ", nearby=" + deviceNearby
                + ", suppressed=" + autoLaunchSuppressed);

        if (autoLaunchSuppressed) {
            return;
        }

        // 没有连接或没有nearby不需要处理
        if (!deviceConnected || !deviceNearby) {
            return;
        }

        // In the foreground the activity starts at once. In the background it starts only with the
        // background popup permission; without that permission, this method only records a show
        // event and starts nothing.
        if (foreground) {
            // 前台直接启动
            SeLogger.log("SharpEyesInitialization", "tryLaunchActivity: launching TeleSharpEyesMainActivity");
            TelConfInterface.getInstance().startSharpEyesMainActivity(application);
            UiAnalytics.trackEvent("sharpeyes_ui_entry_notification_click");
        } else {
            // 后台检查权限
            if (PopupPermissionUtils.hasBackgroundPopupPermission(application)) {
                // 有后台弹起Activity权限，直接启动
                SeLogger.log("SharpEyesInitialization", "tryLaunchActivity: has background popup permission, launching");
                TelConfInterface.getInstance().startSharpEyesMainActivity(application);
                UiAnalytics.trackEvent("sharpeyes_ui_entry_notification_click");
            } else {
                // 无后台弹起Activity权限
                SeLogger.log("SharpEyesInitialization", "tryLaunchActivity: no background popup permission, showing notification");
                UiAnalytics.trackEvent("sharpeyes_ui_entry_notification_show");
            }
        }
    }

    private void showCachedDeviceToast(SharpEyesDeviceManager.BindingState bindingState) {
        // application is null until doInit gets past its checks, and a Toast needs a context.
        if (bindingState == null || application == null) {
            return;
        }

        // BOUND_BY_OTHER gets its own message; every other candidate state shows the unbound
        // message.
        int messageRes = (bindingState.getCandidateBindingState() == SharpEyesDeviceManager.CandidateBindingState.BOUND_BY_OTHER)
                ? R.string.sharpeyes_cached_device_bound_by_other
                : R.string.sharpeyes_cached_device_unbound;
        Toast.makeText(application, messageRes, Toast.LENGTH_LONG).show();
    }
}
