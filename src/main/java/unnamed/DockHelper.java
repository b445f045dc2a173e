/*
 * Decides FLAG_KEEP_SCREEN_ON from three inputs: started, resumed and the dock observable's
 * current state. Every change to them goes through apply(): start/release, pause/resume, and each
 * dock connection event. pause() and resume() may come before start(); apply() then clears the
 * flag because started is false. release() unregisters the observer and clears the flag directly.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;

/**
 * Ties the assistant page to the dock's connection: while the page is in the front and the dock is
 * connected, the screen stays on; pausing the page or losing the dock lets it sleep again.
 */
public class DockHelper {
    private static final String TAG = "DockHelper";

    private final Activity activity;
    private final IDockDeviceManager dockDeviceManager;
    /**
     * Ignores the pushed state and re-reads the observable in apply(), so the same rule covers all
     * three inputs.
     */
    private final IObserver<ConnectionState> connectionObserver = state -> apply();
    private boolean started;
    /**
     * Starts true so that a start() before any resume() can keep the screen on right away.
     */
    private boolean resumed = true;

    public DockHelper(@NonNull Activity activity, @NonNull IDockDeviceManager dockDeviceManager) {
        this.activity = activity;
        this.dockDeviceManager = dockDeviceManager;
    }

    public void start() {
        // Repeated calls return here, so the observer is registered once.
        if (started) {
            return;
        }
        started = true;
        dockDeviceManager.connectionObservable().regist(connectionObserver, true);
    }

    public void pause() {
        resumed = false;
        apply();
    }

    public void resume() {
        resumed = true;
        apply();
    }

    public void release() {
        // Without an earlier start() there is no observer to unregister and the flag is left as it
        // is.
        if (!started) {
            return;
        }
        started = false;
        dockDeviceManager.connectionObservable().unregist(connectionObserver);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void apply() {
        // All three must hold; for example, a connected dock with the page paused clears the flag.
        boolean keepOn = started && resumed
                && dockDeviceManager.connectionObservable().get() == ConnectionState.CONNECTED;
        SeLogger.i(TAG, "[apply] keepScreenOn=" + keepOn);
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
