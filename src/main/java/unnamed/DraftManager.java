/*
 * Keeps at most one draft per conversation as Gson JSON in private SharedPreferences, keyed by the
 * conversation id and reached through a single shared instance. Each method first resolves the
 * preferences from the application context and the key from the conversation. When either is
 * missing, for example before the app context is set, the method does nothing or returns null or
 * false. Writes use apply, so later reads in the same process see them at once while the disk
 * write finishes in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkim.chat.draft.DraftModel;
import com.alibaba.wukong.im.Conversation;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Drafts that the user saved from the full-screen rich input, one per conversation, kept on the
 * device as JSON in the "im_rich_input_drafts" preferences.
 */
public final class DraftManager {

    private static final String PREFS = "im_rich_input_drafts";
    private static final DraftManager INSTANCE = new DraftManager();

    /**
     * One Gson instance serves every read and write, so saveDraft and getDraft use the same
     * DraftModel mapping.
     */
    private final Gson gson = new Gson();

    private DraftManager() {
    }

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    /** The draft saved for the conversation, or null. */
    public DraftModel getDraft(Conversation conversation) {
        SharedPreferences prefs = prefs();
        String key = key(conversation);
        if (prefs == null || key == null) {
            return null;
        }
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, DraftModel.class);
        } catch (JsonParseException e) {
            // A stored entry that fails to parse is removed, so later calls find no key and return
            // null instead of failing again; only JsonParseException is caught.
            Logger.e("DraftManager", "unreadable draft dropped, cid:", key);
            prefs.edit().remove(key).apply();
            return null;
        }
    }

    public void saveDraft(Conversation conversation, DraftModel model) {
        SharedPreferences prefs = prefs();
        String key = key(conversation);
        // A null model leaves any existing draft untouched; removeDraft is the way to clear one.
        if (prefs == null || key == null || model == null) {
            return;
        }
        prefs.edit().putString(key, gson.toJson(model)).apply();
    }

    public void removeDraft(Conversation conversation) {
        SharedPreferences prefs = prefs();
        String key = key(conversation);
        if (prefs != null && key != null) {
            prefs.edit().remove(key).apply();
        }
    }

    public boolean hasDraft(Conversation conversation) {
        SharedPreferences prefs = prefs();
        String key = key(conversation);
        // Only the key's presence is checked, so an unreadable entry counts as a draft until
        // getDraft drops it.
        return prefs != null && key != null && prefs.contains(key);
    }

    private static String key(Conversation conversation) {
        // A conversation whose id is null gives a null key and the same no-op path as a null
        // conversation.
        return conversation == null ? null : conversation.conversationId();
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
