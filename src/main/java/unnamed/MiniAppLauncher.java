package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.Map;

/**
 * Opens a page of a mini app: the app's id, the page path with its query, and whether an open
 * copy of the app is restarted on that page. The link goes to the Navigator, which starts the
 * mini-app container that declares it.
 */
public class MiniAppLauncher {
    public static final String OPEN_URL = "dingtalk://dingtalkclient/action/open_mini_app";

    private final String appId;
    private String page;
    private Map<String, String> query;
    private boolean forceOpen;

    public MiniAppLauncher(String appId) {
        this.appId = appId;
    }

    public MiniAppLauncher setPage(String page, Map<String, String> query) {
        this.page = page;
        this.query = query;
        return this;
    }

    /** The usual options: the app is reused as it is. */
    public MiniAppLauncher withDefaults() {
        forceOpen = false;
        return this;
    }

    public MiniAppLauncher setForceOpen(boolean forceOpen) {
        this.forceOpen = forceOpen;
        return this;
    }

    /** The link that opens the page. */
    private String toUrl() {
        Uri.Builder page = new Uri.Builder().path(this.page == null ? "" : this.page);
        if (query != null) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                page.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return Uri.parse(OPEN_URL).buildUpon()
                .appendQueryParameter("miniAppId", appId)
                .appendQueryParameter("page", page.build().toString())
                .appendQueryParameter("forceOpen", String.valueOf(forceOpen))
                .build().toString();
    }

    public boolean launch(Context context) {
        return ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(toUrl());
    }
}
