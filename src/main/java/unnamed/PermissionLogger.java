/*
 * Writes info lines under the "Permission" tag for a permission request and its outcome, each
 * prefixed by the activity's simple class name or "null". The result line takes no grant results:
 * for each permission it appends PermissionHelper.hasPermission at call time, for example
 * "MainActivity result android.permission.CAMERA=" followed by that value.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/**
 * Log lines of runtime permission requests and their results.
 */
public class PermissionLogger {
    private static final String TAG = "Permission";

    public void logRequest(Activity activity, String[] permissions) {
        // Arrays.toString turns a null array into "null", so a request line is still written.
        Log.i(TAG, page(activity) + " request " + Arrays.toString(permissions));
    }

    /** Logs, for each permission, whether the activity holds it now. */
    public void logResult(Activity activity, String[] permissions) {
        StringBuilder builder = new StringBuilder(page(activity)).append(" result");
        // With a null activity or array only the prefix and " result" are logged.
        if (permissions != null && activity != null) {
            for (String permission : permissions) {
                builder.append(' ').append(permission).append('=')
                        .append(PermissionHelper.hasPermission(activity, permission));
            }
        }
        Log.i(TAG, builder.toString());
    }

    private static String page(Activity activity) {
        return activity == null ? "null" : activity.getClass().getSimpleName();
    }
}
