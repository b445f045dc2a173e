package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to review the app: opens the app's page in the installed app store. Nothing
 * happens on a device without one.
 */
public final class AppReviewHelper {
    private static final String TAG = "AppReviewHelper";

    private AppReviewHelper() {
    }

    /** The scene names where the request comes from, for the logs. */
    public static void showReview(Activity activity, String scene) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
            AppLogger.info(TAG, "review requested from " + scene);
        } catch (ActivityNotFoundException e) {
            AppLogger.info(TAG, "no app store for review (" + scene + ")");
        }
    }
}
