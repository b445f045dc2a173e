package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app over at the home screen for the account now signed in: every page of the old
 * session is closed and the home opens afresh.
 */
public final class AppRebooter {
    static final String HOME_ACTIVITY = "com.alibaba.android.rimet.biz.home.activity.HomeActivity";

    private AppRebooter() {
    }

    public static void rebootToHome(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent().setClassName(activity, HOME_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
