/*
 * Receives the emotion load RPC outcome for one request, carrying the request time, language and
 * version the merge needs. Data is recorded as a rate success and handed to a save task on the
 * manager's task executor, which later calls the callback. An exception is recorded as a rate
 * failure and posts a task that stamps the local update time. The details are then logged and the
 * callback is called at once.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.models.EmotionResultObject;
import com.alibaba.wukong.Callback;

import unnamed.AppLogger;
import unnamed.ControlTracker;
import unnamed.Logger;

public class ImEmotionManager$ServerLoadListener implements ApiEventListener<EmotionResultObject> {
    public final ImEmotionManager manager;
    public final long requestTime;
    public final String language;
    public final long version;
    public final Callback<Void> callback;

    public ImEmotionManager$ServerLoadListener(ImEmotionManager manager, long requestTime, String language,
            long version, Callback<Void> callback) {
        this.manager = manager;
        this.requestTime = requestTime;
        this.language = language;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(final EmotionResultObject result) {
        ControlTracker.getInstance().commitRateSuccess("im", "emotion_rate");
        Logger.log("ImEmotionManager", "load from server success");
        manager.taskExecutor.execute(new ImEmotionManager$ServerLoadListener$SaveEmotionToFileTask(this, result));
    }

    @Override
    public void onProgress(Object o, int i) {

    }

    @Override
    public void onException(String code, String reason) {
        ControlTracker.getInstance().commitRateFail("im", "emotion_rate", code, reason);
        manager.taskExecutor.execute(new ImEmotionManager$ServerLoadListener$SaveUpdateTimeTask(this));
        AppLogger.log("im", null, StringUtils.concat("[ImEmotionManager]", " loadFromServer error, language:",
                language, ",time:", String.valueOf(requestTime), ",code:", code, ",reason:", reason));
        // This runs on the listener's thread and can finish before the posted time-stamp task has
        // run.
        callback.onException(code, reason);
    }
}
