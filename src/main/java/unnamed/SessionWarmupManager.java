package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gets the session list ready before it shows: the profiles of the people of the latest
 * one-to-one chats (the "focus" people of the list's header, a remote switch, off unless stored
 * on).
 */
public final class SessionWarmupManager {
    private static final int TYPE_SINGLE = 1;
    private static final int FOCUS_COUNT = 8;
    private static final SessionWarmupManager INSTANCE = new SessionWarmupManager();

    private volatile List<UserProfileObject> focusUsers = Collections.emptyList();

    private SessionWarmupManager() {
    }

    public static SessionWarmupManager getInstance() {
        return INSTANCE;
    }

    public boolean isFocusEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "im_session_focus_enable_android", false);
    }

    public List<UserProfileObject> getFocusUsers() {
        return focusUsers;
    }

    public void warmUp() {
        fetchUserProfiles(FOCUS_COUNT, new Callback<List<UserProfileObject>>() {
            @Override
            public void onSuccess(List<UserProfileObject> users) {
                focusUsers = users == null ? Collections.emptyList() : users;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }

    /** The profiles of the peers of the latest count one-to-one chats, newest first. */
    public void fetchUserProfiles(final int count, final Callback<List<UserProfileObject>> callback) {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UserProfileObject> users = new ArrayList<>();
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (users.size() >= count) {
                            break;
                        }
                        if (!conversation.isSingleChat()) {
                            continue;
                        }
                        UserProfileObject profile = ContactInterface.getInstance().getUserFromCache(conversation.getPeerId());
                        if (profile != null) {
                            users.add(profile);
                        }
                    }
                }
                CallbackUtils.onSuccess(callback, users);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, Math.max(count, 1) * 4, TYPE_SINGLE);
    }
}
