package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.Navigator;

/**
 * Real-time location sharing in a chat: joining a sharing session opens its map page, which
 * shows the session if the user is already in it.
 */
public final class LocationShareManager {
    public static final String ROUTE = "https://qr.chatapp.example/im/location_share.html";
    private static final LocationShareManager INSTANCE = new LocationShareManager();

    private LocationShareManager() {
    }

    public static LocationShareManager getInstance() {
        return INSTANCE;
    }

    public boolean joinOrOpen(String cid, String sessionId) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(cid) || TextUtils.isEmpty(sessionId)) {
            return false;
        }
        String url = Uri.parse(ROUTE).buildUpon()
                .appendQueryParameter("cid", cid)
                .appendQueryParameter("session_id", sessionId)
                .build().toString();
        return new Navigator(context).to(url);
    }
}
