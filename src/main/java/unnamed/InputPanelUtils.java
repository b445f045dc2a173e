package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Small jobs of the rich input panel: its log lines, whether the window should resize for the
 * keyboard, and opening the link of the toolbar.
 */
public final class InputPanelUtils {

    private InputPanelUtils() {
    }

    public static void log(String tag, String message) {
        Logger.i(tag, message);
    }

    /** The window resizes for the keyboard only while no footer takes the keyboard's place. */
    public static boolean shouldAdjustSoftInput(Context context, boolean hasFooter) {
        return context != null && !hasFooter;
    }

    /** Opens the link in the app that handles it; an empty link or no such app does nothing. */
    public static void openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.i("InputPanelUtils", "no app for ", url);
        }
    }
}
