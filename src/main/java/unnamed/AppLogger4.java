package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Helpers of the recorder pages: logging under the "flash" module, opening links and pages
 * through ACTION_VIEW intents, and posting work to the main thread.
 */
public final class AppLogger4 {
    private static final String MODULE = "flash";
    private static final String DEVICE_SETTINGS_URL = "dingtalk://dingtalkclient/page/flash_device_setting";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppLogger4() {
    }

    public static void log(String tag, String msg) {
        AppLogger.log(MODULE, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        AppLogger.info(MODULE, tag, msg);
    }

    public static void info(String tag, String msg) {
        AppLogger.info(MODULE, tag, msg);
    }

    public static void warn(String tag, String msg) {
        AppLogger.warn(MODULE, tag, msg);
    }

    /** Runs the block on the main thread, after the work already queued there. */
    public static void post(Runnable block) {
        MAIN.post(block);
    }

    /** Opens the link in whatever handles it; an empty link or no handler only logs. */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            Log.w("AppLogger4", "openUrl ignored, context or url missing");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AppLogger4", "no page for " + url);
        }
    }

    public static void openPage(Activity activity, String url) {
        openUrl(activity, url);
    }

    /** Opens the settings page of the recorder device; without a device id the page opens empty. */
    public static void openDeviceSettings(Context context, String deviceId) {
        String url = DEVICE_SETTINGS_URL;
        if (!TextUtils.isEmpty(deviceId)) {
            url = url + "?deviceId=" + Uri.encode(deviceId);
        }
        openUrl(context, url);
    }

    /** The status a record item shows: the server status when one was sent, else 0 (none). */
    public static int mergeStatus(Integer businessType, Integer status) {
        return status == null ? 0 : status;
    }
}
