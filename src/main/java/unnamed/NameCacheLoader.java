package unnamed;

import java.util.List;
import java.util.ArrayList;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the name a user is shown by in a conversation. Names fetched once are kept in memory per
 * conversation, org, user and name scheme, so the chat list can show them at once next time.
 */
public final class NameCacheLoader {
    private static final Map<String, NameWrapper> CACHE = new ConcurrentHashMap<>();

    private NameCacheLoader() {
    }

    private static String key(String conversationId, long orgId, long uid, Object scheme) {
        return conversationId + "|" + orgId + "|" + uid + "|" + scheme;
    }

    /** The name fetched before for this user in the conversation, or null. */
    public static NameWrapper getCachedNameWrapper(String conversationId, long orgId, long uid, Object scheme) {
        return CACHE.get(key(conversationId, orgId, uid, scheme));
    }

    /** Fetches the user's name in the conversation and keeps it for getCachedNameWrapper. */
    public static void fetchNameWrapperWithScheme(final String conversationId, final long orgId, final long uid,
                                                  final Object scheme, final Callback<NameWrapper> callback) {
        ContactInterface.getInstance().getUserProfileAsync(uid, new Callback<UserProfileObject>() {
            @Override
            public void onSuccess(UserProfileObject profile) {
                NameWrapper wrapper = new NameWrapper(uid, ContactInterface.getInstance().getDisplayName(profile));
                CACHE.put(key(conversationId, orgId, uid, scheme), wrapper);
                if (callback != null) {
                    callback.onSuccess(wrapper);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    /** Like fetchNameWrapperWithScheme, for the name with the user's nick badge. */
    public static void fetchNameWrapper(String conversationId, long orgId, long uid, Object scheme,
                                        Callback<NameWrapper> callback) {
        fetchNameWrapperWithScheme(conversationId, orgId, uid, scheme, callback);
    }

    /**
     * Loads the name of uid in the conversation: the user's display name (alias, else nick) from
     * the contacts this device holds; the callback's error path when the user is unknown here.
     */
    public static void loadNames(String conversationId, int conversationType, final long uid,
                                 DingtalkBaseConsts.NAME_SCHEME scheme, final Callback<NameWrapper> callback) {
        if (callback == null) {
            return;
        }
        ContactInterface.getInstance().getUserProfileAsync(uid, new Callback<UserProfileObject>() {
            @Override
            public void onSuccess(UserProfileObject profile) {
                callback.onSuccess(new NameWrapper(uid, ContactInterface.getInstance().getDisplayName(profile)));
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    /**
     * Loads the names of the users in the conversation, in the order given; a user unknown here
     * is left out.
     */
    public static void loadNames(String conversationId, int conversationType, final List<Long> uids,
                                 DingtalkBaseConsts.NAME_SCHEME scheme, final Callback<List<NameWrapper>> callback) {
        if (callback == null) {
            return;
        }
        if (uids.isEmpty()) {
            callback.onSuccess(new ArrayList<>());
            return;
        }
        final NameWrapper[] names = new NameWrapper[uids.size()];
        final int[] pending = {uids.size()};
        for (int i = 0; i < uids.size(); i++) {
            final int index = i;
            loadNames(conversationId, conversationType, uids.get(i), scheme, new Callback<NameWrapper>() {
                @Override
                public void onSuccess(NameWrapper name) {
                    synchronized (names) {
                        names[index] = name;
                    }
                    onLoaded();
                }

                @Override
                public void onException(String code, String reason) {
                    onLoaded();
                }

                @Override
                public void onProgress(NameWrapper data, int progress) {
                }

                private void onLoaded() {
                    List<NameWrapper> loaded = new ArrayList<>();
                    synchronized (names) {
                        if (--pending[0] > 0) {
                            return;
                        }
                        for (NameWrapper name : names) {
                            if (name != null) {
                                loaded.add(name);
                            }
                        }
                    }
                    callback.onSuccess(loaded);
                }
            });
        }
    }

    /** The name kept from an earlier fetch for this user in the conversation, or null. */
    public static NameWrapper loadName(String conversationId, long orgId, long uid, Object scheme) {
        if (conversationId == null) {
            return null;
        }
        return getCachedNameWrapper(conversationId, orgId, uid, scheme);
    }
}
