package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.alibaba.android.teleconf.layout.ILayoutController;
import com.alibaba.android.teleconf.layout.LayoutSize;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The layout configuration of a meeting page (one per context): its orientation and size class,
 * read from the context's current configuration. A window at least 600 dp wide on its shorter
 * side is a tablet: all of it when it is also 840 dp wide, else half. Listeners hear of a change
 * when {@link #onConfigurationChanged} finds the configuration different.
 */
public final class LayoutConfigManager implements ILayoutController {
    private static final Map<Context, LayoutConfigManager> INSTANCES = new WeakHashMap<>();

    private final WeakReference<Context> contextRef;
    private final List<OnLayoutConfigChangeListener> listeners = new CopyOnWriteArrayList<>();
    private LayoutConfig current;

    private LayoutConfigManager(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.current = read();
    }

    public static synchronized LayoutConfigManager getInstance(Context context) {
        Context key = context == null ? AppContextHolder.getAppContext() : context;
        LayoutConfigManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new LayoutConfigManager(key);
            INSTANCES.put(key, manager);
        }
        return manager;
    }

    @Override
    public LayoutConfig getLayoutConfig() {
        return read();
    }

    public int getLayoutOrientation() {
        return getLayoutConfig().orientation;
    }

    public LayoutSize getLayoutSize() {
        return getLayoutConfig().layoutSize;
    }

    @Override
    public void registerLayoutConfigChangeListener(OnLayoutConfigChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterLayoutConfigChangeListener(OnLayoutConfigChangeListener listener) {
        listeners.remove(listener);
    }

    /** The page's configuration changed: listeners hear of it when the layout differs. */
    public void onConfigurationChanged() {
        LayoutConfig old = current;
        LayoutConfig now = read();
        current = now;
        if (!now.equals(old)) {
            for (OnLayoutConfigChangeListener listener : listeners) {
                listener.onLayoutConfigChanged(old, now);
            }
        }
    }

    private LayoutConfig read() {
        Context context = contextRef.get();
        if (context == null) {
            return new LayoutConfig(Configuration.ORIENTATION_PORTRAIT, LayoutSize.Phone);
        }
        Configuration configuration = context.getResources().getConfiguration();
        LayoutSize size;
        if (configuration.smallestScreenWidthDp >= 600) {
            size = configuration.screenWidthDp >= 840 ? LayoutSize.PadFull : LayoutSize.PadHalf;
        } else {
            size = LayoutSize.Phone;
        }
        return new LayoutConfig(configuration.orientation, size);
    }
}
