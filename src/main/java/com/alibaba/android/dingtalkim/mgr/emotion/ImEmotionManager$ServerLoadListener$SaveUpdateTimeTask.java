/*
 * After a failed server load, stamps the existing local emotion object with the failed request's
 * time and writes it back, so the refresh interval check counts the attempt as an update.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import unnamed.Logger;

public class ImEmotionManager$ServerLoadListener$SaveUpdateTimeTask implements Runnable {

    public final ImEmotionManager$ServerLoadListener listener;

    public ImEmotionManager$ServerLoadListener$SaveUpdateTimeTask(ImEmotionManager$ServerLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no local object nothing is stored, and the next refresh loads again.
        if (null != listener.manager.localObject) {
            listener.manager.localObject.lastUpdateTime = listener.requestTime;
            Logger.logValue("ImEmotionManager", "exception save time, ",
                    listener.manager.localObject.lastUpdateTime);
            listener.manager.writeLocalObject(listener.manager.localObject);
        }
    }
}
