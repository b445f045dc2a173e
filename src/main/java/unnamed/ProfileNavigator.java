/*
 * Shows the profile of a user mentioned in a message through ContactInterface.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.im.Message;

/**
 * Opens the profile of a member mentioned in a message.
 */
public final class ProfileNavigator {
    private ProfileNavigator() {
    }

    public static void openProfile(Context context, Message message, long uid, String conversationId) {
        // Showing a profile needs an Activity; other contexts, and uids of zero or below, make the
        // call do nothing.
        if (context instanceof Activity && uid > 0) {
            ContactInterface.getInstance().showUserProfile((Activity) context, uid);
        }
    }
}
