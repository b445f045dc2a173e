package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens a mini program by its app id: at a page with its query, with the query parameters given,
 * through the mini program container's route.
 */
public class MiniProgramLauncher {
    static final String MINI_APP_ROUTE = "dingtalk://dingtalkclient/action/open_mini_app";

    private final String appId;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String page;
    private boolean closeOnBack;

    public MiniProgramLauncher(String appId) {
        this.appId = appId;
    }

    /** Query parameters the mini program starts with. */
    public MiniProgramLauncher withParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
        return this;
    }

    /** The standard options (the app's own navigation bar). */
    public MiniProgramLauncher withOptions() {
        return this;
    }

    /** The page to open, with its query. */
    public MiniProgramLauncher setPage(String pagePath, Map<String, String> query) {
        page = pagePath;
        return withParams(query);
    }

    /** Whether back closes the mini program instead of going back inside it. */
    public MiniProgramLauncher setCloseOnBack(boolean close) {
        closeOnBack = close;
        return this;
    }

    /** Opens it; false when no page handles the route. */
    public boolean launch(Activity activity) {
        if (activity == null) {
            return false;
        }
        Uri.Builder uri = Uri.parse(MINI_APP_ROUTE).buildUpon().appendQueryParameter("miniAppId", appId);
        if (page != null) {
            uri.appendQueryParameter("page", page);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        if (closeOnBack) {
            uri.appendQueryParameter("close_on_back", "true");
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        return navigator.from(activity).to(uri.toString());
    }
}
