package unnamed;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/**
 * The one progress dialog shown while a long task (such as saving a video) runs.
 */
public final class ProgressDialogs {
    private static WeakReference<Dialog> current;

    private ProgressDialogs() {
    }

    public static synchronized void show(Dialog dialog) {
        dismiss();
        if (dialog != null) {
            current = new WeakReference<>(dialog);
            dialog.show();
        }
    }

    public static synchronized void dismiss() {
        Dialog dialog = current == null ? null : current.get();
        current = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // its window is already gone
            }
        }
    }
}
