package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's gateway environment: its app key and its ttid (the channel the build is published
 * through), declared in the manifest's meta-data "app_key" and "ttid" (empty when not declared).
 */
public final class MtopEnvHelper {

    private MtopEnvHelper() {
    }

    public static String getAppKey(Context context) {
        return readMetaData(context, "app_key");
    }

    public static String getTtid(Context context) {
        return readMetaData(context, "ttid");
    }

    private static String readMetaData(Context context, String name) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData != null ? info.metaData.get(name) : null;
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
