package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens a person's profile page for the "user_id" of the arguments, handing all the arguments on.
 */
public final class PageRouter {
    static final String PROFILE_ROUTE = "dingtalk://dingtalkclient/page/profile";

    private PageRouter() {
    }

    /** False when there is no user id or no page opened. */
    public static boolean open(Activity activity, final Bundle args) {
        long uid = args == null ? 0L : args.getLong("user_id", 0L);
        if (activity == null || uid <= 0) {
            return false;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        return navigator.from(activity).to(PROFILE_ROUTE + "?profile=" + uid, intent -> intent.putExtras(args));
    }
}
