package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

/**
 * Small helpers of the album picker: short toasts, dp sizes and named background threads.
 */
public final class Toaster {
    private Toaster() {
    }

    public static void showToast(int resId) {
        Context context = Doraemon.getContext();
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A background thread handle of its own group, named after the work it runs. */
    public static Thread newThread(String name) {
        Thread thread = new Thread();
        thread.addThread2Group(name);
        return thread;
    }
}
