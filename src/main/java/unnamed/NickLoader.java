package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the nicks of members as a conversation shows them. The names this device holds (the
 * users' profiles) come first; in a group the members' group nicks are then asked for, and a
 * group nick wins over the profile name in that group. Results keep the order of the uids; a
 * uid with no name at all is left out.
 */
public final class NickLoader {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NickLoader() {
    }

    /**
     * Delivers the nicks of the uids: once with done=true when nothing more is to come, or first
     * the local names (done=false) and then, with the group nicks, the final list (done=true).
     * A failed group nick lookup ends with the local names.
     */
    public static void loadNicks(final Conversation conversation, final List<Long> uids,
                                 final Callback<NickListResult> callback) {
        if (callback == null) {
            return;
        }
        final List<Long> ids = distinct(uids);
        final Map<Long, String> local = localNames(ids);
        if (ids.isEmpty() || conversation == null || !conversation.isGroupChat()) {
            deliver(callback, toResult(ids, local, null, null, true));
            return;
        }
        final String cid = conversation.conversationId();
        deliver(callback, toResult(ids, local, null, cid, false));
        IMEngine.getIMService(GroupNickService.class).listGroupNicks(cid, ids, new Callback<List<GroupNickObject>>() {
            @Override
            public void onSuccess(List<GroupNickObject> result) {
                Map<Long, String> groupNicks = new HashMap<>();
                if (result != null) {
                    for (GroupNickObject object : result) {
                        if (object != null && !TextUtils.isEmpty(object.getGroupNick())) {
                            groupNicks.put(object.getOpenId(), object.getGroupNick());
                        }
                    }
                }
                deliver(callback, toResult(ids, local, groupNicks, cid, true));
            }

            @Override
            public void onException(String code, String reason) {
                Logger.warn("NickLoader", "group nicks failed, code=", code, ",reason=", reason);
                deliver(callback, toResult(ids, local, null, cid, true));
            }

            @Override
            public void onProgress(List<GroupNickObject> data, int progress) {
            }
        });
    }

    /**
     * The nicks of the given profiles in the conversation named by convKey: each profile's
     * display name, by uid. Profiles without a name are left out.
     */
    public static void loadNicksWithProfiles(Conversation conversation, String convKey, List<Long> uids,
                                             List<UserProfileObject> profiles, Callback<Map<Long, String>> callback) {
        if (callback == null) {
            return;
        }
        Map<Long, String> names = new LinkedHashMap<>();
        if (uids != null && profiles != null) {
            int size = Math.min(uids.size(), profiles.size());
            for (int i = 0; i < size; i++) {
                Long uid = uids.get(i);
                String name = ContactInterface.getInstance().getDisplayName(profiles.get(i));
                if (uid != null && !TextUtils.isEmpty(name)) {
                    names.put(uid, name);
                }
            }
        }
        deliver(callback, names);
    }

    /** Answers on the main thread, after the caller's own work, as a load does. */
    private static <T> void deliver(final Callback<T> callback, final T result) {
        MAIN.post(() -> callback.onSuccess(result));
    }

    private static List<Long> distinct(List<Long> uids) {
        List<Long> ids = new ArrayList<>();
        if (uids != null) {
            for (Long uid : uids) {
                if (uid != null && !ids.contains(uid)) {
                    ids.add(uid);
                }
            }
        }
        return ids;
    }

    private static Map<Long, String> localNames(List<Long> ids) {
        Map<Long, String> names = new HashMap<>();
        for (Long uid : ids) {
            UserProfileObject profile = ContactInterface.getInstance().getCachedUserProfile(uid);
            String name = ContactInterface.getInstance().getDisplayName(profile);
            if (!TextUtils.isEmpty(name)) {
                names.put(uid, name);
            }
        }
        return names;
    }

    private static NickListResult toResult(List<Long> ids, Map<Long, String> local, Map<Long, String> groupNicks,
                                           String cid, boolean done) {
        List<UserNickItem> items = new ArrayList<>();
        for (Long uid : ids) {
            String groupNick = groupNicks == null ? null : groupNicks.get(uid);
            if (!TextUtils.isEmpty(groupNick)) {
                items.add(new UserNickItem(uid, cid, groupNick));
            } else if (local.containsKey(uid)) {
                items.add(new UserNickItem(uid, null, local.get(uid)));
            }
        }
        return new NickListResult(items, done);
    }
}
