/*
 * Decides whether emotion data must be reloaded and starts the load. Quick praise is refreshed
 * first on every run. The server load is skipped only when no full update or migration is needed,
 * refresh isn't forced, local data exists and its last update falls within the refresh interval.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import unnamed.DensityUtils;
import unnamed.Logger;

public class ImEmotionManager$RefreshEmotionTask implements Runnable {
    public final ImEmotionManager manager;
    public final boolean forceFullUpdate;
    public final boolean forceRefresh;
    public final int defaultVersion;

    public ImEmotionManager$RefreshEmotionTask(ImEmotionManager manager, boolean forceFullUpdate, boolean forceRefresh,
            int defaultVersion) {
        this.manager = manager;
        this.forceFullUpdate = forceFullUpdate;
        this.forceRefresh = forceRefresh;
        this.defaultVersion = defaultVersion;
    }

    @Override
    public void run() {
        final boolean useSpecialVersion = manager.isDefaultEmotionVersion109();
        // A full update is used when forced or when the manager reports the special default
        // version.
        final boolean fullUpdate = forceFullUpdate || useSpecialVersion;
        manager.refreshQuickPraise(forceRefresh);
        final boolean migrate = manager.needReapplyDefaultEmotionModel();

        ImEmotionManager.reportEmotionMonitorStart("key_check_local_emotion_refresh");

        // Example: with an interval of 3,600,000 ms and a last update 600,000 ms ago, 600,000 <=
        // 3,600,000, so the server is not called and result code 101 is reported.
        if (!fullUpdate && !migrate && !forceRefresh && null != manager.localObject
                && System.currentTimeMillis() - manager.localObject.lastUpdateTime
                <= manager.refreshIntervalMs) {
            Logger.logValue("ImEmotionManager", "last update time: ", manager.localObject.lastUpdateTime);
            manager.updating = false;
            ImEmotionManager.reportEmotionMonitorResult(false, "key_check_local_emotion_refresh", "101", "Don't need to load from server");
        } else {
            if (null == manager.localObject) {
                Logger.log("ImEmotionManager", "mLocalEmotionObject is null, first request");
            }

            manager.loadFromServer(fullUpdate, migrate, new ImEmotionManager$RefreshEmotionTask$RefreshCallback(this));
        }
    }
}
