package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.doraemon.navigator.Navigator;

/**
 * Routes links from the search pages: a request names the page link, optional extras and a
 * request code, and is shot through the Navigator. The page that resumed last is noted, so the
 * routes it shoots can be told apart in the log.
 */
public final class RouterManager {
    private static final RouterManager INSTANCE = new RouterManager();
    private static volatile String currentPage;

    private RouterManager() {
    }

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public static void onPageResume(Fragment page) {
        currentPage = page != null ? page.getClass().getSimpleName() : null;
    }

    /** A request for the link; a request code of 0 or more asks the opened page for a result. */
    public Request buildRequest(Context context, int requestCode, String url) {
        return new Request(context, requestCode, url);
    }

    /** A request for the link of a result of the given item type. */
    public Request route(Context context, int itemType, String url) {
        ProcessLogger.log("RouterManager.route:type=%s", itemType);
        return new Request(context, -1, url);
    }

    /** One routing of a link. */
    public static final class Request {
        private final Context context;
        private final int requestCode;
        private final String url;
        private Bundle bundle;

        Request(Context context, int requestCode, String url) {
            this.context = context;
            this.requestCode = requestCode;
            this.url = url;
        }

        public Request setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        /** Opens the page; returns whether one was started. */
        public boolean shoot() {
            if (context == null || TextUtils.isEmpty(url)) {
                return false;
            }
            ProcessLogger.log("RouterManager.shoot:page=%s", currentPage);
            final Bundle extras = bundle;
            return new Navigator(context).to(url, extras == null ? null : intent -> {
                intent.putExtras(extras);
                return intent;
            }, requestCode);
        }
    }
}
