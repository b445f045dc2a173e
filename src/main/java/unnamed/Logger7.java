package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The app's business log: a line under a tag, or an error line. It also tells whether this is
 * the maker's internal edition and whether the current org is the maker's own, which decide what
 * such logs and reminders cover.
 */
public final class Logger7 {
    private Logger7() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /** This build is the internal edition: the manifest's meta-data "internal_edition" is true. */
    public static boolean isInternalEdition() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("internal_edition", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The org the user works in now is the maker's own (a config value, off unless set). */
    public static boolean isCurrentOrgInternal() {
        return GaeaConfigInterface.getInstance().getBoolean("flash", "current_org_internal", false);
    }
}
