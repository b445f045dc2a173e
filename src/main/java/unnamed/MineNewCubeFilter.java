package unnamed;

import com.alibaba.android.dingtalk.userbase.config.model.EntryType;
import com.alibaba.android.user.drawer.strategy.BaseExhibitionStrategy;
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the "mine" page's entries that its exhibition strategy shows: with the strategy on, an
 * entry whose key the user's layout for the new mine page hides is dropped; entries without a
 * known key, and every entry while the strategy is off, are kept. The order is kept.
 */
public final class MineNewCubeFilter {
    private MineNewCubeFilter() {
    }

    public static List<CubeModel> onIntercept(List<CubeModel> models) {
        List<CubeModel> kept = new ArrayList<>();
        if (models == null) {
            return kept;
        }
        boolean strategy = FeatureFlags3.isExhibitionStrategyEnabled();
        for (CubeModel model : models) {
            if (model == null) {
                continue;
            }
            EntryType type = typeOf(model.id);
            if (!strategy || type == null
                    || CubeStrategyManager.getInstance().isEntryVisible(BaseExhibitionStrategy.StrategyType.MINE_NEW, type)) {
                kept.add(model);
            }
        }
        return kept;
    }

    private static EntryType typeOf(String id) {
        for (EntryType type : EntryType.values()) {
            if (type.jsonKey.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
