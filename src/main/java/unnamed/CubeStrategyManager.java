package unnamed;

import com.alibaba.android.dingtalk.userbase.config.model.EntryType;
import com.alibaba.android.user.drawer.strategy.BaseExhibitionStrategy;

import java.util.Collections;
import java.util.Set;

/**
 * Which entries a page exhibits: every entry shows unless the user's stored layout for the page
 * ("cube_strategy_hidden_<page>", a set of entry keys in the user's preferences) hides it.
 */
public final class CubeStrategyManager {
    private static final CubeStrategyManager INSTANCE = new CubeStrategyManager();

    private CubeStrategyManager() {
    }

    public static CubeStrategyManager getInstance() {
        return INSTANCE;
    }

    public boolean isEntryVisible(BaseExhibitionStrategy.StrategyType page, EntryType entry) {
        if (page == null || entry == null) {
            return false;
        }
        Set<String> hidden = PreferenceUtils2.getSharedPreferences(null).getStringSet(
                PreferenceUtils2.buildUserKey("cube_strategy_hidden_" + page.name().toLowerCase()),
                Collections.<String>emptySet());
        return hidden == null || !hidden.contains(entry.jsonKey);
    }
}
