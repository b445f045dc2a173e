package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The user's contact settings kept on the device: how names are shown (the display mode) and the
 * ids of the contact groups the user keeps.
 */
public final class ContactManager {
    private static final String PREFS = "im_contact_manager";
    private static final String KEY_DISPLAY_MODE = "display_mode";
    private static final String KEY_GROUP_IDS = "contact_group_ids";
    private static final ContactManager INSTANCE = new ContactManager();

    private ContactManager() {
    }

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The name display mode the user chose, 0 until one is set. */
    public int getDisplayMode() {
        return prefs().getInt(KEY_DISPLAY_MODE, 0);
    }

    public void setDisplayMode(int displayMode) {
        prefs().edit().putInt(KEY_DISPLAY_MODE, displayMode).apply();
    }

    /** Whether groupId is one of the contact groups kept on the device. */
    public boolean contains(String groupId) {
        if (groupId == null) {
            return false;
        }
        Set<String> ids = prefs().getStringSet(KEY_GROUP_IDS, Collections.<String>emptySet());
        return ids.contains(groupId);
    }

    /**
     * Sends an action of the type to a conversation (with the users it @-mentions first and the
     * phone numbers it reaches): a server call, which answers that the network is unavailable here.
     */
    public void sendConversationAction(int type, String conversationId, String corpId, Map<String, String> firstAtUids,
                                       Map<String, String> atPhoneNumberInfo, ApiEventListener<Boolean> listener) {
        ApiCallbackUtils.fail(listener, "-1", "network unavailable");
    }
}
