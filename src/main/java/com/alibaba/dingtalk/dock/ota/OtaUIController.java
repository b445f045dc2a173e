package com.alibaba.dingtalk.dock.ota;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.SeLogger;

/**
 * The page side of dock firmware updates: it checks for updates through the OtaManager, tells the
 * page when an update is running (so the page counts as busy in the background), and keeps whether
 * the update prompt may be shown now.
 */
public class OtaUIController {
    private static final String TAG = "OtaUIController";

    /** Told when an update starts and stops running. */
    public interface OtaActivityCallback {
        void onOtaActiveStart();

        void onOtaActiveEnd();

        void onStartForegroundService();

        void onStopForegroundService();
    }

    /** Told of every state the update goes through. */
    public interface Listener {
        void onOtaStateChanged(OtaState state);
    }

    private final OtaManager otaManager;
    private final java.util.Set<Listener> listeners = new java.util.concurrent.CopyOnWriteArraySet<>();
    @Nullable
    private OtaActivityCallback activityCallback;
    private boolean active;
    private volatile boolean upgradePromptAllowed = true;

    public OtaUIController(@NonNull OtaManager otaManager) {
        this.otaManager = otaManager;
        otaManager.state.regist(this::onStateChanged);
    }

    public void setOtaActivityCallback(@Nullable OtaActivityCallback callback) {
        this.activityCallback = callback;
    }

    /** The page allows the update prompt only where it doesn't interrupt the user. */
    public void setUpgradePromptAllowed(boolean allowed) {
        upgradePromptAllowed = allowed;
    }

    public boolean isUpgradePromptAllowed() {
        return upgradePromptAllowed;
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    public void checkUpdate(OtaTrigger trigger, @Nullable CheckUpdateCallback callback) {
        otaManager.checkUpdate(trigger, callback);
    }

    /** The page is leaving: an update in progress is aborted and the state goes back to idle. */
    public void reset() {
        SeLogger.i(TAG, "[reset] state=" + otaManager.state.get());
        otaManager.abortOnHostExit();
    }

    private void onStateChanged(OtaState state) {
        for (Listener listener : listeners) {
            listener.onOtaStateChanged(state);
        }
        boolean nowActive = otaManager.isActiveState(state);
        if (nowActive == active) {
            return;
        }
        active = nowActive;
        OtaActivityCallback callback = activityCallback;
        if (callback == null) {
            return;
        }
        if (nowActive) {
            callback.onOtaActiveStart();
            callback.onStartForegroundService();
        } else {
            callback.onStopForegroundService();
            callback.onOtaActiveEnd();
        }
    }
}
