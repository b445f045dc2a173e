package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkui.skin.IDtSkinView;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The skin of the app (colors an organisation chose), kept in SharedPreferences, and the views
 * that follow it. No skin is stored unless one was downloaded, so views keep their stock colors.
 */
public final class ThemePrefs {
    private static final String PREFS_NAME = "theme_skin";
    private static final String KEY_SKIN_ENABLED = "skin_enabled";
    private static final ThemePrefs INSTANCE = new ThemePrefs();

    private final Set<IDtSkinView> views = Collections.newSetFromMap(new WeakHashMap<IDtSkinView, Boolean>());

    private ThemePrefs() {
    }

    public static ThemePrefs getInstance() {
        return INSTANCE;
    }

    public synchronized void register(IDtSkinView view) {
        if (view != null) {
            views.add(view);
        }
    }

    public synchronized void unregister(IDtSkinView view) {
        views.remove(view);
    }

    public boolean isSkinEnabled() {
        return prefs().getBoolean(KEY_SKIN_ENABLED, false);
    }

    /** A color (or other value) of the skin, or the default when the skin has none. */
    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
