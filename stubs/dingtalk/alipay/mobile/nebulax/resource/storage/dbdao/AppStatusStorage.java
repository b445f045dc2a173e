/*
 * Stand-in for the mini-app container's app status table (outside code, not served by any
 * registry): when each app's information was last refreshed, in memory.
 */
package dingtalk.alipay.mobile.nebulax.resource.storage.dbdao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppStatusStorage {
    private static final AppStatusStorage INSTANCE = new AppStatusStorage();
    private final Map<String, Long> updateTimes = new ConcurrentHashMap<>();

    public static AppStatusStorage getInstance() {
        return INSTANCE;
    }

    public void refreshUpdateTime(String appId, long time) {
        if (appId != null) {
            updateTimes.put(appId, time);
        }
    }

    /** The last refresh time (ms); 0 when never. */
    public long getUpdateTime(String appId) {
        Long time = appId == null ? null : updateTimes.get(appId);
        return time == null ? 0L : time;
    }
}
