package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens an app scheme URL handed over as text: from the activity in front, else from the
 * application (in a new task).
 */
public final class UrlSchemeHandler {
    private static final UrlSchemeHandler INSTANCE = new UrlSchemeHandler();

    private UrlSchemeHandler() {
    }

    public static UrlSchemeHandler instance() {
        return INSTANCE;
    }

    public void handle(String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }
        Activity top = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        if (top != null) {
            MainModuleInterface.getInstance().openUrl(top, Uri.parse(schemeUrl), null);
        } else {
            new Navigator(Doraemon.getContext()).to(schemeUrl);
        }
    }
}
