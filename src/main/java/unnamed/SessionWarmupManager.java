package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gets the session list ready before it shows: the "focus" people of the list's header (a remote
 * switch, off unless stored on), which the user adds and removes and which are kept per user on
 * this device, and the profiles of the people of the latest one-to-one chats (those the user may
 * add).
 */
public final class SessionWarmupManager {
    private static final int TYPE_SINGLE = 1;
    private static final String KEY_FOCUS_USERS = "im_session_focus_users";
    private static final SessionWarmupManager INSTANCE = new SessionWarmupManager();

    /** Told when the focus people change. */
    public interface FocusChangeListener {
        void onFocusUsersChanged();
    }

    private final Gson gson = new Gson();
    private final List<FocusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile List<UserProfileObject> focusUsers = Collections.emptyList();

    private SessionWarmupManager() {
    }

    public static SessionWarmupManager getInstance() {
        return INSTANCE;
    }

    public boolean isFocusEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "im_session_focus_enable_android", false);
    }

    /** The focus people all in one grid row of the list (that folds to its first line), not one row item each. */
    public boolean isFocusGridEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "im_session_focus_grid_android", false);
    }

    public List<UserProfileObject> getFocusUsers() {
        return focusUsers;
    }

    public void addFocusListener(FocusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeFocusListener(FocusChangeListener listener) {
        listeners.remove(listener);
    }

    /** Adds the person to the end of the focus people; false when already there or not a person. */
    public boolean addFocusUser(UserProfileObject user) {
        if (user == null || user.uid <= 0 || indexOf(focusUsers, user.uid) >= 0) {
            return false;
        }
        List<UserProfileObject> users = new ArrayList<>(focusUsers);
        users.add(user);
        saveFocusUsers(users);
        return true;
    }

    /** Takes the person out of the focus people; false when not there. */
    public boolean removeFocusUser(long uid) {
        int index = indexOf(focusUsers, uid);
        if (index < 0) {
            return false;
        }
        List<UserProfileObject> users = new ArrayList<>(focusUsers);
        users.remove(index);
        saveFocusUsers(users);
        return true;
    }

    /** Reads the signed-in user's focus people. */
    public void warmUp() {
        focusUsers = readFocusUsers();
    }

    /**
     * The profiles of the peers of the latest count one-to-one chats, newest first: the cached
     * profile, else the peer's id and the chat's title.
     */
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
                        if (!conversation.isSingleChat() || conversation.getPeerId() <= 0) {
                            continue;
                        }
                        UserProfileObject profile = ContactInterface.getInstance().getUserFromCache(conversation.getPeerId());
                        if (profile == null) {
                            profile = new UserProfileObject();
                            profile.uid = conversation.getPeerId();
                            profile.nick = conversation.title();
                        }
                        users.add(profile);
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

    private List<UserProfileObject> readFocusUsers() {
        String json = PreferenceUtils2.getUserStringWithDefault(KEY_FOCUS_USERS, null);
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        try {
            UserProfileObject[] users = gson.fromJson(json, UserProfileObject[].class);
            return users == null ? Collections.emptyList() : Collections.unmodifiableList(Arrays.asList(users));
        } catch (JsonParseException e) {
            Logger.e("SessionWarmupManager", "bad focus users: ", e.getMessage());
            return Collections.emptyList();
        }
    }

    private void saveFocusUsers(List<UserProfileObject> users) {
        List<UserProfileObject> kept = new ArrayList<>();
        for (UserProfileObject user : users) {
            UserProfileObject copy = new UserProfileObject();
            copy.uid = user.uid;
            copy.nick = user.nick;
            copy.avatarMediaId = user.avatarMediaId;
            kept.add(copy);
        }
        focusUsers = Collections.unmodifiableList(kept);
        PreferenceUtils2.putUserString(KEY_FOCUS_USERS, gson.toJson(kept));
        for (FocusChangeListener listener : listeners) {
            listener.onFocusUsersChanged();
        }
    }

    private static int indexOf(List<UserProfileObject> users, long uid) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).uid == uid) {
                return i;
            }
        }
        return -1;
    }
}
