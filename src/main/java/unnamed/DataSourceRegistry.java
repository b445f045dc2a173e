package unnamed;

import com.alibaba.android.dingtalkim.db.DataSourceKeys;
import com.alibaba.android.dingtalkim.db.GroupThemeDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The local data sources of the modules, by key. Each is opened on first use and kept.
 */
public final class DataSourceRegistry {
    private static final DataSourceRegistry INSTANCE = new DataSourceRegistry();

    private final Map<String, Object> sources = new HashMap<>();

    private DataSourceRegistry() {
    }

    public static DataSourceRegistry getInstance() {
        return INSTANCE;
    }

    /** The data source of the key, or null for an unknown key. */
    public synchronized Object getDataSource(String key) {
        Object source = sources.get(key);
        if (source == null && DataSourceKeys.GROUP_THEME.equals(key)) {
            source = new GroupThemeDataSource(AppContextHolder.getAppContext());
            sources.put(key, source);
        }
        return source;
    }
}
