package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.im.category.CategoryObject;

/**
 * Handles links into conversations and the action of an empty session list.
 */
public final class ConversationNavigator {

    private ConversationNavigator() {
    }

    /**
     * Opens the chat a link names ("cid" or "conversation_id" query value); false when the link
     * names none or there is no activity.
     */
    public static boolean navigate(Activity activity, Uri uri) {
        if (activity == null || uri == null || uri.isOpaque()) {
            return false;
        }
        String cid = uri.getQueryParameter("cid");
        if (TextUtils.isEmpty(cid)) {
            cid = uri.getQueryParameter("conversation_id");
        }
        if (TextUtils.isEmpty(cid)) {
            return false;
        }
        Bundle extras = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        ChatOpener.openChatByCid(activity, cid, extras);
        return true;
    }

    /** The empty list's button: starts choosing people to chat with, in the category when one is given. */
    public static void handleEmptyAction(Activity activity, CategoryObject category) {
        if (activity == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putBoolean("multi_select", true);
        params.putBoolean("filter_myself", true);
        if (category != null) {
            params.putLong("category_id", category.id);
        }
        ContactInterface.getInstance().startChoosePeople(activity, params);
    }
}
