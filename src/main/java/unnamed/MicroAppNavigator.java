package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.wukong.im.Conversation;

/**
 * Opens work apps from a chat.
 */
public final class MicroAppNavigator {
    /** Route of a work app's page; appId names the app, cid the chat it was opened from. */
    public static final String ROUTE_MICRO_APP = "https://qr.app.example/page/micro_app";

    private MicroAppNavigator() {
    }

    /** Opens the sign-in app for the chat's members. */
    public static void navToSignIn(Activity activity, Conversation conversation, MicroAPPObject app) {
        if (activity == null || activity.isFinishing() || app == null) {
            return;
        }
        Uri.Builder uri = Uri.parse(ROUTE_MICRO_APP).buildUpon()
                .appendQueryParameter("appId", String.valueOf(app.appId));
        if (conversation != null) {
            uri.appendQueryParameter("cid", conversation.conversationId());
        }
        new Navigator(activity).to(uri.build().toString());
    }
}
