package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profiles of the people in a chat page, kept while the page is open: from this helper's own
 * store, else from the contacts the device holds.
 */
public class ChatUserHelper {
    private final Map<Long, UserProfileObject> profiles = new ConcurrentHashMap<>();

    /** The profile held for the user, or null. */
    public UserProfileObject getCachedUserProfile(long uid) {
        UserProfileObject profile = profiles.get(uid);
        if (profile == null) {
            profile = ContactInterface.getInstance().getCachedUserProfile(uid);
            if (profile != null) {
                profiles.put(uid, profile);
            }
        }
        return profile;
    }

    /** Loads the user's profile (as seen in the org) and keeps it. */
    public void getUserProfileAsync(Activity activity, long orgId, long uid,
                                    final ApiEventListener<UserProfileObject> listener) {
        UserProfileObject cached = getCachedUserProfile(uid);
        if (cached != null) {
            if (listener != null) {
                listener.onDataReceived(cached);
            }
            return;
        }
        ContactInterface.getInstance().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject data) {
                if (data != null) {
                    profiles.put(data.uid, data);
                }
                if (listener != null) {
                    listener.onDataReceived(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    public void clear() {
        profiles.clear();
    }
}
