/*
 * Stand-in for the mini-app container's app information table (outside code, not served by any
 * registry): kept in memory, every stored version of each app.
 */
package dingtalk.alipay.mobile.nebulax.resource.storage.dbdao;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppInfoStorage {
    private static final AppInfoStorage INSTANCE = new AppInfoStorage();
    private final Map<String, List<AppModel>> apps = new ConcurrentHashMap<>();

    public static AppInfoStorage getInstance() {
        return INSTANCE;
    }

    /** Stores the apps; a version stored before is replaced. Null entries are skipped. */
    public synchronized void saveAppInfoList(List<AppModel> appModels, boolean notify) {
        if (appModels == null) {
            return;
        }
        for (AppModel app : appModels) {
            if (app == null || app.getAppId() == null) {
                continue;
            }
            List<AppModel> versions = apps.computeIfAbsent(app.getAppId(), id -> new ArrayList<>());
            versions.removeIf(stored -> stored.getAppVersion() != null && stored.getAppVersion().equals(app.getAppVersion()));
            versions.add(app);
        }
    }

    /** Every stored version of the app; empty when none. */
    public synchronized List<AppModel> getAllAppInfo(String appId) {
        List<AppModel> versions = appId == null ? null : apps.get(appId);
        return versions == null ? new ArrayList<>() : new ArrayList<>(versions);
    }
}
