/*
 * Routes the minutes device screens' logging and page opening through AppLogger4, and builds the
 * device-detail page address from a fixed base.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/** Logging and page opening for the minutes device screens. */
public final class FlashUtils {
    private static final String DEVICE_DETAIL_URL =
            "https://n.app.example/hardware/smart-hardware-ai-assistant/mobile-recording/index.html?dd_nav_translucent=true&dd_full_screen=true#/device-detail";

    private FlashUtils() {
    }

    public static void logInfo(String tag, String msg) {
        AppLogger4.logInfo(tag, msg);
    }

    public static void openUrl(Context context, String url) {
        AppLogger4.openUrl(context, url);
    }

    /** Opens the detail page of a bound device. */
    public static void openDeviceDetailPage(Context context, String deviceId) {
        String url = DEVICE_DETAIL_URL;
        // An empty or null device id opens the page without it; otherwise the id is URI-encoded
        // before it is appended.
        if (!TextUtils.isEmpty(deviceId)) {
            url = url + "?deviceId=" + Uri.encode(deviceId);
        }
        openUrl(context, url);
    }
}
