/*
 * Ends a refresh's server load: both outcomes clear the manager's updating flag and report the
 * load-from-server monitor step, with the error code and reason only on failure.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.wukong.Callback;

import unnamed.PreferenceUtils2;

public class ImEmotionManager$RefreshEmotionTask$RefreshCallback implements Callback<Void> {

    public final ImEmotionManager$RefreshEmotionTask task;

    public ImEmotionManager$RefreshEmotionTask$RefreshCallback(ImEmotionManager$RefreshEmotionTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(Void aVoid, int i) {

    }

    @Override
    public void onSuccess(Void aVoid) {
        task.manager.updating = false;
        // Only a successful forced full update records the task's default version in user
        // preferences; a failure leaves the stored value as it was.
        if (task.forceFullUpdate) {
            PreferenceUtils2.putUserIntDefault("force_full_update_default_emoji_version", task.defaultVersion);
        }
        ImEmotionManager.reportEmotionMonitorStep(true, "key_check_local_emotion_refresh", "step_load_from_server", null, null);
    }

    @Override
    public void onException(String errorCode, String reason) {
        task.manager.updating = false;
        ImEmotionManager.reportEmotionMonitorStep(false, "key_check_local_emotion_refresh", "step_load_from_server", errorCode, reason);
        // Failure also reports the overall monitor result here.
        ImEmotionManager.reportEmotionMonitorResult(false, "key_check_local_emotion_refresh", errorCode, reason);
    }
}
