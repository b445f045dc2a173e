package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * Opens a URI handed to the IM module: the app's page of its route, else as a web page.
 */
public final class UriHandler {

    private UriHandler() {
    }

    public static void handle(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        MainModuleInterface.getInstance().openUrl(activity, uri, null);
    }
}
