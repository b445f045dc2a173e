package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.doraemon.threadpool.Thread;

/**
 * Small UI helpers: a short toast of a string resource (shown on the main thread), dp to pixels,
 * the SDK level check, a video duration label and a named background task.
 */
public final class ToastUtils3 {

    private ToastUtils3() {
    }

    /** Shows the string as a short toast over the app, from any thread. */
    public static void show(final int resId) {
        final Context context = ResourceUtils.getContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        } else {
            MainThreadHandler.getInstance().post(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
        }
    }

    /** The dp value in pixels of the context's display, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /** A duration in seconds as a label, e.g. "01:15". */
    public static String formatDuration(long seconds) {
        return TimeFormatter.formatDuration(seconds);
    }

    /** A background thread of its own group, running one task at a time. */
    public static Thread createTask(String name) {
        return ThreadPoolHelper.createGroupThread(name, 1);
    }
}
