package unnamed;

import com.alibaba.android.dingtalkbase.widgets.IDynamicDefaultCallback;

/**
 * Holds the provider of the downloadable default emotions that the IM module registers at start,
 * for the widgets that draw them.
 */
public final class DynamicDefaultManager {
    private static final DynamicDefaultManager INSTANCE = new DynamicDefaultManager();

    private volatile IDynamicDefaultCallback callback;

    private DynamicDefaultManager() {
    }

    public static DynamicDefaultManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(IDynamicDefaultCallback callback) {
        this.callback = callback;
    }

    /** The registered provider, or null before the IM module has started. */
    public IDynamicDefaultCallback getCallback() {
        return callback;
    }
}
