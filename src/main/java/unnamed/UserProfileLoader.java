package unnamed;

import androidx.collection.LongSparseArray;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/**
 * Loads users' profiles by uid. With useCache the profiles this device holds answer at once;
 * profiles it does not hold, or all of them with forceRefresh, must come from the server, which
 * answers through the listener's error path when it cannot be reached.
 */
public final class UserProfileLoader {

    private UserProfileLoader() {
    }

    public static void loadProfiles(List<Long> uids, boolean useCache, boolean forceRefresh,
                                    ApiEventListener<LongSparseArray<UserProfileObject>> listener) {
        if (listener == null) {
            return;
        }
        LongSparseArray<UserProfileObject> profiles = new LongSparseArray<>();
        boolean missing = false;
        if (uids != null) {
            for (Long uid : uids) {
                if (uid == null) {
                    continue;
                }
                UserProfileObject profile = useCache && !forceRefresh
                        ? ContactInterface.getInstance().getCachedUserProfile(uid) : null;
                if (profile != null) {
                    profiles.put(uid, profile);
                } else {
                    missing = true;
                }
            }
        }
        if (!missing) {
            listener.onDataReceived(profiles);
            return;
        }
        ContactInterface.getInstance().getUserProfileList(uids, new ApiEventListener<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> list) {
                LongSparseArray<UserProfileObject> all = new LongSparseArray<>();
                if (list != null) {
                    for (UserProfileObject profile : list) {
                        if (profile != null) {
                            all.put(profile.uid, profile);
                        }
                    }
                }
                listener.onDataReceived(all);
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
