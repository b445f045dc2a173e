/*
 * Applies a like-emotion server result on the manager's task executor. The request is first
 * settled through the manager. The merge policy runs only when that returns true, the quick-praise
 * style picker switch is on and a result is present. It then compares the local and server update
 * times and content.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import unnamed.FeatureSwitches2;
import unnamed.LikeEmotionResult;

public class ImEmotionManager$EmotionMergeListener$MergeEmotionTask implements Runnable {

    public final ImEmotionManager$EmotionMergeListener listener;
    public final LikeEmotionResult result;

    public ImEmotionManager$EmotionMergeListener$MergeEmotionTask(ImEmotionManager$EmotionMergeListener listener,
            LikeEmotionResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        if (!listener.manager.completeLikeRequest(listener.requestTime, listener.completed)) {
            return;
        }
        if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled() || null == result) {
            return;
        }
        final LikeEmotionMergePolicy.Decision decision =
                LikeEmotionMergePolicy.decide(listener.localUpdateTime, result.getUpdateTime(), result.content);
        // Other decisions leave local quick-praise data unchanged.
        if (decision == LikeEmotionMergePolicy.Decision.REPLACE) {
            listener.manager.saveQuickPraise(result);
        } else if (decision == LikeEmotionMergePolicy.Decision.KEEP_LOCAL) {
            listener.manager.updateQuickPraiseTime();
        }
    }
}
