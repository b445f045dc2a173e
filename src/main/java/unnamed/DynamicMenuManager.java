package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The menus a previewed web page declares for the bottom bar of its page, kept per activity.
 * The page sends {"buttons": [{"title", "icon", "action", "disabled"}, ...]}; each button gets a
 * menu id from FIRST_ID up, in order.
 */
public final class DynamicMenuManager {
    /** Menu ids from here up belong to page-declared menus. */
    public static final int FIRST_ID = 100000;

    private static final Map<Activity, DynamicMenuManager> MANAGERS = new WeakHashMap<>();

    private final List<DynamicMenuItem> items = new ArrayList<>();

    private DynamicMenuManager() {
    }

    /** The activity's manager, made on first use. */
    public static synchronized DynamicMenuManager get(Activity activity) {
        if (activity == null) {
            return null;
        }
        DynamicMenuManager manager = MANAGERS.get(activity);
        if (manager == null) {
            manager = new DynamicMenuManager();
            MANAGERS.put(activity, manager);
        }
        return manager;
    }

    /** The activity's manager if it has one. */
    public static synchronized DynamicMenuManager from(Activity activity) {
        return activity == null ? null : MANAGERS.get(activity);
    }

    public static synchronized void release(Activity activity) {
        if (activity != null) {
            MANAGERS.remove(activity);
        }
    }

    public static boolean isDynamicMenu(int menuId) {
        return menuId >= FIRST_ID;
    }

    /** Takes the page's buttons in place of those it declared before. */
    public synchronized List<DynamicMenuItem> parse(JSONObject data) {
        items.clear();
        JSONArray buttons = data == null ? null : data.getJSONArray("buttons");
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                JSONObject button = buttons.getJSONObject(i);
                if (button == null || TextUtils.isEmpty(button.getString("title"))) {
                    continue;
                }
                DynamicMenuItem item = new DynamicMenuItem();
                item.key = FIRST_ID + items.size();
                item.title = button.getString("title");
                item.icon = button.getString("icon");
                item.action = button.getString("action");
                item.disabled = Boolean.TRUE.equals(button.getBoolean("disabled"));
                items.add(item);
            }
        }
        return new ArrayList<>(items);
    }

    public synchronized DynamicMenuItem getItem(int menuId) {
        for (DynamicMenuItem item : items) {
            if (item.key == menuId) {
                return item;
            }
        }
        return null;
    }

    public synchronized void clear() {
        items.clear();
    }
}
