package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * Speeds up the app's start by running the main thread at display priority for a while, then
 * putting its priority back.
 */
public final class CpuBooster {
    private static final CpuBooster INSTANCE = new CpuBooster();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CpuBooster() {
    }

    public static CpuBooster getInstance() {
        return INSTANCE;
    }

    /** Raising a thread's priority works on every device. */
    public boolean isSupported() {
        return true;
    }

    public String getName() {
        return "ThreadPriority";
    }

    /** Boosts the main thread for the given number of seconds. */
    public void boost(final int seconds) {
        mainHandler.post(() -> {
            final int tid = Process.myTid();
            final int previous = Process.getThreadPriority(tid);
            Process.setThreadPriority(tid, Process.THREAD_PRIORITY_URGENT_DISPLAY);
            mainHandler.postDelayed(() -> Process.setThreadPriority(tid, previous), seconds * 1000L);
        });
    }
}
