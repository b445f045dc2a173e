package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts shown on the main thread (from any thread), over the given context or the app's,
 * and named background threads for small tasks.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /** Shows the text as a short toast; a null context falls back to the app's, empty text shows nothing. */
    public static void show(Context context, final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context target = context != null ? context : ResourceUtils.getContext();
        if (target == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(target, text, Toast.LENGTH_SHORT).show();
        } else {
            MainThreadHandler.getInstance().post(() -> Toast.makeText(target, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(String text) {
        show(null, text);
    }

    public static void showToast(int resId) {
        if (resId != 0) {
            show(null, ResourceUtils.getString(resId));
        }
    }

    /** Tells whether a copy to the clipboard worked. */
    public static void showCopyResult(Activity activity, boolean success) {
        show(activity, ResourceUtils.getString(success ? R.string.dt_common_copy_success : R.string.un1_copy_failed));
    }

    /** A background thread of its own group that runs one task at a time. */
    public static com.alibaba.doraemon.threadpool.Thread newThread(String name) {
        return ThreadPoolHelper.createGroupThread(name, 1);
    }
}
