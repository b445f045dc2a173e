package com.alibaba.android.sharpeyes.manager;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Dims the assistant's screen in power saving: while the limit is on, the attached activity's
 * window brightness is capped; off, the window follows the system brightness again.
 */
public final class SharpEyesScreenBrightnessManager {
    static final float LIMITED_BRIGHTNESS = 0.3f;

    /** A page whose window this manager dims. */
    public interface WindowOwner {
        Window getWindow();
    }

    private static final SharpEyesScreenBrightnessManager INSTANCE = new SharpEyesScreenBrightnessManager();

    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private boolean limitEnabled;

    private SharpEyesScreenBrightnessManager() {
    }

    public static SharpEyesScreenBrightnessManager getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Activity activity, boolean powerSaving) {
        applyToActivity(activity, powerSaving);
    }

    /** Makes the activity the one whose window is dimmed, and applies the limit as given. */
    public synchronized void applyToActivity(@Nullable Activity activity, boolean powerSaving) {
        activityRef = new WeakReference<>(activity);
        limitEnabled = powerSaving;
        apply();
    }

    public synchronized void enableBrightnessLimit() {
        limitEnabled = true;
        apply();
    }

    public synchronized void disableBrightnessLimit() {
        limitEnabled = false;
        apply();
    }

    /** Gives the window back its normal brightness and forgets the activity. */
    public synchronized void release(@Nullable Activity activity) {
        if (activity == null || activity != activityRef.get()) {
            return;
        }
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        activityRef = new WeakReference<>(null);
    }

    private void apply() {
        Activity activity = activityRef.get();
        if (activity != null) {
            setWindowBrightness(activity, limitEnabled
                    ? LIMITED_BRIGHTNESS : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        }
    }

    private static void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        window.setAttributes(params);
    }
}
