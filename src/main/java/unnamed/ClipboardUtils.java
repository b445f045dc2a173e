package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Puts plain text on the system clipboard and, when a notice is given, shows it as a toast.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static boolean copy(Context context, String text) {
        return copyText(context, text, null);
    }

    public static boolean copy(Context context, String text, String notice) {
        return copyText(context, text, notice);
    }

    /** Copies the text without a notice; true when it reached the clipboard. */
    public static boolean copyText(Context context, CharSequence text) {
        return copyText(context, text, null);
    }

    /** True when the text reached the clipboard. */
    public static boolean copyText(Context context, CharSequence text, String notice) {
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        try {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        } catch (RuntimeException e) {
            Log.w("ClipboardUtils", "copy failed", e);
            return false;
        }
        if (!TextUtils.isEmpty(notice)) {
            Toast.makeText(context, notice, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
