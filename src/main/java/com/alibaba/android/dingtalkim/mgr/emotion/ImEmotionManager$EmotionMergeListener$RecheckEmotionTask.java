/*
 * Settles a failed like-emotion request on the manager's task executor, passing the listener's
 * request time and completion flag; the returned boolean is ignored.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

public class ImEmotionManager$EmotionMergeListener$RecheckEmotionTask implements Runnable {

    public final ImEmotionManager$EmotionMergeListener listener;

    public ImEmotionManager$EmotionMergeListener$RecheckEmotionTask(ImEmotionManager$EmotionMergeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.completeLikeRequest(listener.requestTime, listener.completed);
    }
}
