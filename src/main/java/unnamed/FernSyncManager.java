package unnamed;

import com.alibaba.android.dingtalkbase.settings.service.SettingServiceFactory;

/**
 * Keeps the custom tab bar of an organisation in step with the user's synced settings: a sync
 * loads them (and sends what is pending).
 */
public final class FernSyncManager {

    private static final FernSyncManager INSTANCE = new FernSyncManager();

    private FernSyncManager() {
    }

    public static FernSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync(long orgId) {
        SettingServiceFactory.getService("home", "custom_fern_navi").ensureLoaded(orgId, null);
    }
}
