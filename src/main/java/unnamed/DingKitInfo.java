package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.doraemon.navigator.Navigator;

/**
 * A kit app as the server describes it: its id, the page that opens it and the count its red dot
 * shows.
 */
public class DingKitInfo {
    public final String appId;
    public final String url;
    public int redDotCount;

    public DingKitInfo(String appId, String url, int redDotCount) {
        this.appId = appId;
        this.url = url;
        this.redDotCount = redDotCount;
    }

    public String getAppId() {
        return appId;
    }

    public int getRedDotCount() {
        return redDotCount;
    }

    /** What opens the app's page (by its route) from the tapped view; null when the app has none. */
    public Runnable createOpenAction(final Activity activity, View view) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return null;
        }
        return () -> new Navigator(activity).to(url);
    }
}
