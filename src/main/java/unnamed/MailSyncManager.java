/*
 * Refreshes mail on the main looper every five minutes. start() schedules the shared SYNC
 * runnable; each run refreshes the current account's displayer and posts itself again, and stop()
 * removes it. The handler is created lazily in init() and shared by all three methods, which
 * synchronize on the class.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alimei.sdk.displayer.AbsMailProxyDisplayer;

/**
 * While a mail list is open, asks for new mail of the current account every five minutes.
 */
public final class MailSyncManager {
    /**
     * 5 × 60 × 1000 = 300000 milliseconds.
     */
    private static final long INTERVAL = 5 * 60 * 1000L;
    private static Handler handler;
    private static final Runnable SYNC = new Runnable() {
        @Override
        public void run() {
            String account = AppContextHolder2.getCurrentAccount();
            AbsMailProxyDisplayer displayer = AppContextHolder2.getProxyDisplayer(account);
            if (displayer != null) {
                displayer.refreshMail();
            }
            // Reposting at the end keeps the cycle alive even when no displayer exists; only
            // stop() ends it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    private MailSyncManager() {
    }

    public static synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static synchronized void start() {
        init();
        // Removing first means repeated start() calls leave one pending run rather than stacking
        // cycles, and each call restarts the five-minute wait.
        handler.removeCallbacks(SYNC);
        handler.postDelayed(SYNC, INTERVAL);
    }

    public static synchronized void stop() {
        if (handler != null) {
            handler.removeCallbacks(SYNC);
        }
    }
}
