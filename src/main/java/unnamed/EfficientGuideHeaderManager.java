package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;

/**
 * Shows and hides the session list's two efficient-mode guides: the one telling that efficient
 * mode was turned on, and the one telling that it was turned off. A guide the user closed stays
 * closed on this device.
 */
public final class EfficientGuideHeaderManager {
    private static final EfficientGuideHeaderManager INSTANCE = new EfficientGuideHeaderManager();
    private static final String PREFS_NAME = "session_efficient_guide";
    private static final String KEY_GUIDE_CLOSED = "efficient_guide_closed";
    private static final String KEY_DISABLE_GUIDE_CLOSED = "disable_efficient_guide_closed";

    private EfficientGuideHeaderManager() {
    }

    public static EfficientGuideHeaderManager getInstance() {
        return INSTANCE;
    }

    /** Shows the efficient-mode guide when show is set and the user has not closed it; else hides it. */
    public void updateEfficientGuideHeader(ISessionHeaderManager headerManager, boolean show) {
        update(headerManager, HeaderTypeIds.EFFICIENT_GUIDE, show && !isClosed(KEY_GUIDE_CLOSED));
    }

    /** Shows the guide about efficient mode being off when show is set and it was not closed; else hides it. */
    public void updateDisableGuideHeader(ISessionHeaderManager headerManager, boolean show) {
        update(headerManager, HeaderTypeIds.DISABLE_EFFICIENT_GUIDE, show && !isClosed(KEY_DISABLE_GUIDE_CLOSED));
    }

    public void removeDisableGuideHeader(ISessionHeaderManager headerManager) {
        update(headerManager, HeaderTypeIds.DISABLE_EFFICIENT_GUIDE, false);
    }

    /** The user closed the efficient-mode guide: hide it for good. */
    public void closeEfficientGuide(ISessionHeaderManager headerManager) {
        prefs().edit().putBoolean(KEY_GUIDE_CLOSED, true).apply();
        update(headerManager, HeaderTypeIds.EFFICIENT_GUIDE, false);
    }

    /** The user closed the guide about efficient mode being off: hide it for good. */
    public void closeDisableGuide(ISessionHeaderManager headerManager) {
        prefs().edit().putBoolean(KEY_DISABLE_GUIDE_CLOSED, true).apply();
        update(headerManager, HeaderTypeIds.DISABLE_EFFICIENT_GUIDE, false);
    }

    private void update(ISessionHeaderManager headerManager, HeaderTypeIds type, boolean show) {
        if (headerManager == null) {
            return;
        }
        if (show) {
            headerManager.addHeaderView(type);
        } else {
            headerManager.removeHeaderView(type);
        }
    }

    private boolean isClosed(String key) {
        return prefs().getBoolean(key, false);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
