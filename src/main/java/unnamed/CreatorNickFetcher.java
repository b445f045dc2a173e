/*
 * Turns a user id into a CreatorInfo by asking the contact service for the user's profile, then
 * relays the outcome to the caller's listener: a CreatorInfo with the resolved name, null, or the
 * service's error code and reason.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Finds the name to show for a file's creator from the creator's profile (alias before nick).
 * A profile the device does not hold answers through the listener's error path.
 */
public final class CreatorNickFetcher {
    private CreatorNickFetcher() {
    }

    public static void fetch(Activity activity, final long uid, long orgId, final ApiEventListener<CreatorInfo> listener) {
        // With no listener there is nowhere to deliver a result, so no lookup is started.
        if (listener == null) {
            return;
        }
        ContactInterface contact = ContactInterface.getInstance();
        // A non-positive uid or a missing contact service fails at once with the code
        // "invalid_param", before any lookup is made.
        if (uid <= 0 || contact == null) {
            listener.onException("invalid_param", "no creator");
            return;
        }
        contact.getUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                // A null profile still takes the success path, handing the caller a null
                // CreatorInfo, so callers must check for null.
                if (profile == null) {
                    listener.onDataReceived(null);
                    return;
                }
                // A non-empty alias wins; with an empty alias and nick "N", the name shown is "N".
                String name = !TextUtils.isEmpty(profile.alias) ? profile.alias : profile.nick;
                listener.onDataReceived(new CreatorInfo(uid, name));
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }
}
