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
        final boolean useSpecialVersion = ImEmotionManager.isSpecialVersionEnabled(manager);
        // An enabled special version always forces a full update.
        final boolean fullUpdate = forceFullUpdate || useSpecialVersion;
        ImEmotionManager.setForceRefresh(manager, forceRefresh);
        final boolean migrate = ImEmotionManager.needsSchemaMigration(manager);

        ImEmotionManager.reportImLogInfo("key_check_local_emotion_refresh");

        // Skips the server only when nothing forces a load, local data exists and its age is
        // within the interval. Example: with an interval of 3,600,000 ms and a last update
        // 1,800,000 ms ago, no request is sent.
        if (!fullUpdate && !migrate && !forceRefresh && null != ImEmotionManager.getLocalObject(manager)
                && DensityUtils.currentTimeMillis() - ImEmotionManager.getLocalObject(manager).lastUpdateTime
                <= ImEmotionManager.getRefreshIntervalMs(manager)) {
            Logger.logValue("ImEmotionManager", "last update time: ", ImEmotionManager.getLocalObject(manager).lastUpdateTime);
            ImEmotionManager.setUpdating(manager, false);
            // Logged as not loaded, with code 101. Updating is cleared here because no callback
            // will run.
            ImEmotionManager.reportImLog(false, "key_check_local_emotion_refresh", "101", "Don't need to load from server");
        } else {
            if (null == ImEmotionManager.getLocalObject(manager)) {
                Logger.log("ImEmotionManager", "mLocalEmotionObject is null, first request");
            }

            ImEmotionManager.fetchFromServerWith(manager, fullUpdate, migrate, new ImEmotionManager$RefreshEmotionTask$RefreshCallback(this));
        }
    }
}
