/*
 * Keeps one ContentAdapter per GraphType in an EnumMap, keyed by the adapter's own type(). Lookups
 * of a type with no adapter throw instead of returning null.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.graphrender.adapter.ContentAdapter;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;

import java.util.EnumMap;
import java.util.Map;

public final class GraphAdapterRegistry {
    
    /**
     * EnumMap rejects null keys on put, which is why register refuses adapters whose type() is
     * null.
     */
    public final Map<GraphType, ContentAdapter> adapters = new EnumMap<>(GraphType.class);

    public ContentAdapter getAdapter(GraphType type) {
        ContentAdapter adapter = adapters.get(type);
        if (adapter != null) {
            return adapter;
        }

        // Also reached for a null type, since the map returns no adapter for it; callers can check
        // isRegistered first to avoid the exception.
        throw new IllegalStateException("no ContentAdapter registered for " + type);
    }

    public void register(ContentAdapter adapter) {
        if (adapter == null || adapter.type() == null) {
            throw new IllegalArgumentException("invalid adapter");
        }

        // duplicate register would override here
        adapters.put(adapter.type(), adapter);
    }

    public boolean isRegistered(GraphType type) {
        return adapters.containsKey(type);
    }
}
