/*
 * Merges a server emotion result into local data on the manager's task executor, using the request
 * time, language and version the listener captured. It then signals the callback and reports the
 * save step and overall result.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkim.models.EmotionResultObject;

public class ImEmotionManager$ServerLoadListener$SaveEmotionToFileTask implements Runnable {

    public final ImEmotionManager$ServerLoadListener listener;
    public final EmotionResultObject result;

    public ImEmotionManager$ServerLoadListener$SaveEmotionToFileTask(ImEmotionManager$ServerLoadListener listener,
            EmotionResultObject result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        boolean saved = listener.manager.mergeServerResult(result, listener.requestTime,
                listener.language, listener.version);
        // Success is signalled even when the merge returned false; that failure appears only in
        // the monitor reports, as code 103.
        listener.callback.onSuccess(null);

        String step = "key_check_local_emotion_refresh";
        String originCode = saved ? null : "103";
        String originReason = saved ? null : "save to local file failed";
        ImEmotionManager.reportEmotionMonitorStep(saved, step, "step_save_to_local_file", originCode, originReason);
        ImEmotionManager.reportEmotionMonitorResult(saved, step, originCode, originReason);
    }
}
