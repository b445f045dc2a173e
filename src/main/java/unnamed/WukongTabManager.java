package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tabs of the assistant's page, kept on this device ("im_wukong_tabs", a JSON array of tab
 * keys). After login they are set up again from what is kept (loadTabs); the server has nothing newer
 * here.
 */
public final class WukongTabManager {
    public static final String KEY_TABS = "im_wukong_tabs";
    private static final WukongTabManager INSTANCE = new WukongTabManager();

    private volatile List<String> tabs = Collections.emptyList();

    private WukongTabManager() {
    }

    /** The one manager. */
    public static WukongTabManager getInstance() {
        return INSTANCE;
    }

    /** Sets the tabs up from the ones kept on this device. */
    public void loadTabs() {
        String json = ConfigStore.get(KEY_TABS);
        List<String> loaded = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    loaded.add(array.optString(i));
                }
            } catch (JSONException e) {
                Logger.warn("WukongTabManager", "tabs unreadable: ", e.getMessage());
            }
        }
        tabs = Collections.unmodifiableList(loaded);
    }

    public List<String> getTabs() {
        return tabs;
    }
}
