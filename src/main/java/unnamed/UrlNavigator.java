package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens a page by its link (a route of this app or a web address) through the Navigator, with
 * optional extras for the opened page.
 */
public final class UrlNavigator {

    private UrlNavigator() {
    }

    /** Returns whether a page was started. */
    public static boolean open(Context context, String url, final Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return new Navigator(context).to(url, extras == null ? null : intent -> {
            intent.putExtras(extras);
            return intent;
        });
    }
}
