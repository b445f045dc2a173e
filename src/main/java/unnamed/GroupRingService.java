package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.GroupRingObject;

/**
 * The ring chosen for a group's messages. The choice kept on the device answers first; the
 * server is asked otherwise, which without a network answers its error.
 */
public final class GroupRingService {
    private static final String PREFS = "im_group_ring";
    private static final GroupRingService INSTANCE = new GroupRingService();

    private GroupRingService() {
    }

    public static GroupRingService getInstance() {
        return INSTANCE;
    }

    public void getGroupRing(String cid, final ApiEventListener<GroupRingObject> listener) {
        if (listener == null) {
            return;
        }
        SharedPreferences prefs = prefs();
        String mediaId = prefs == null || cid == null ? null : prefs.getString(cid, null);
        if (!TextUtils.isEmpty(mediaId)) {
            GroupRingObject ring = new GroupRingObject();
            ring.cid = cid;
            ring.mediaId = mediaId;
            listener.onDataReceived(ring);
            return;
        }
        MainThreadHandler.getInstance().post(
                () -> listener.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
    }

    /** Keeps the group's ring on the device; null or empty removes it. */
    public void saveGroupRing(String cid, String mediaId) {
        SharedPreferences prefs = prefs();
        if (prefs == null || cid == null) {
            return;
        }
        if (TextUtils.isEmpty(mediaId)) {
            prefs.edit().remove(cid).apply();
        } else {
            prefs.edit().putString(cid, mediaId).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
