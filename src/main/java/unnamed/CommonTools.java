package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import com.alibaba.doraemon.threadpool.Thread;

/** Small helpers of the picture browser: time, toasts, worker threads, page liveness. */
public final class CommonTools {
    private CommonTools() {
    }

    /** Milliseconds since boot, for measuring. */
    public static long elapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    public static void showToast(int resId) {
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /** Tells the user why something failed: the reason, or the code when there is none. */
    public static void showErrorToast(String code, String reason) {
        Context context = AppContextHolder.getAppContext();
        String text = reason != null && !reason.isEmpty() ? reason : code;
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static Thread newThread(String group) {
        return DensityUtils.newThread(group);
    }
}
