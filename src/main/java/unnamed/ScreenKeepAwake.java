/*
 * Counts the callers that want the screen kept on, and holds one screen wake lock while that count
 * is above zero, so calls to acquire and release should be paired.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the assistant page runs: a counted hold on a screen wake lock, taken
 * on acquire and given back on release.
 */
public final class ScreenKeepAwake {
    private static final String TAG = "ScreenKeepAwake";
    private static PowerManager.WakeLock wakeLock;
    /**
     * Acquire calls not yet matched by a release. This count never drops below zero.
     */
    private static int holders;

    private ScreenKeepAwake() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void acquire() {
        holders++;
        if (wakeLock == null) {
            Context context = AppContextHolder.getAppContext();
            PowerManager pm = context != null ? (PowerManager) context.getSystemService(Context.POWER_SERVICE) : null;
            // With no context or power service, the count still rises but no lock is taken.
            if (pm == null) {
                return;
            }
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "sharpeyes:keep_awake");
            // The lock is not reference-counted, so holders alone decides when to free it. For
            // example, two acquires and then one release keep the screen on.
            wakeLock.setReferenceCounted(false);
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
            SeLogger.i(TAG, "[acquire] held");
        }
    }

    public static synchronized void release() {
        if (holders > 0) {
            holders--;
        }
        if (holders == 0 && wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            SeLogger.i(TAG, "[release] released");
        }
    }
}
