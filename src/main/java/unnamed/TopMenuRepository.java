package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkim.chatcontext.ui.TopMenuManager;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;
import com.alibaba.wukong.im.Conversation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries pinned under a chat's title: the conversation keeps them in its "onebox" extension
 * (a JSON array of entries with a "title"). refresh hands them to the chat's top menu.
 */
public final class TopMenuRepository {
    private static final TopMenuRepository INSTANCE = new TopMenuRepository();

    private TopMenuRepository() {
    }

    public static TopMenuRepository getInstance() {
        return INSTANCE;
    }

    /** Shows the conversation's pinned entries in the menu, or hides it when there are none. */
    public void refresh(Conversation conversation, Activity activity, LifecycleOwner owner, TopMenuManager manager) {
        if (manager == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        manager.showMenus(titles(conversation));
    }

    private static List<String> titles(Conversation conversation) {
        List<String> titles = new ArrayList<>();
        String json = conversation == null ? null : conversation.extension(OneBoxCenter.KEY_ONE_BOX);
        if (TextUtils.isEmpty(json)) {
            return titles;
        }
        try {
            JSONArray entries = new JSONArray(json);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                String title = entry == null ? null : entry.optString("title", null);
                if (!TextUtils.isEmpty(title)) {
                    titles.add(title);
                }
            }
        } catch (JSONException e) {
            Logger.e("TopMenuRepository", "bad onebox entries: " + e.getMessage());
        }
        return titles;
    }
}
