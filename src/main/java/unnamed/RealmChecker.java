package unnamed;

import android.text.TextUtils;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * Whether a chat belongs to the user's current realm: realms are on and the chat names one.
 */
public final class RealmChecker {
    private RealmChecker() {
    }

    public static void checkBelongRealm(Conversation conversation, Callback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        if (conversation == null) {
            callback.onException("no_conversation", "no conversation to check");
            return;
        }
        RealmInterface realm = RealmInterface.getInstance();
        boolean belongs = realm != null && realm.isRealmEnabled()
                && !TextUtils.isEmpty(realm.getConversationRealmId(conversation));
        callback.onSuccess(belongs);
    }
}
