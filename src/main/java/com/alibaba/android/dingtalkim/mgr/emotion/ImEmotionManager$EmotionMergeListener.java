/*
 * Receives a like-emotion RPC outcome and moves all follow-up work onto the manager's task
 * executor. Data posts a merge task carrying the result, and an exception posts a recheck task
 * that only settles the request. Both tasks read this listener's final fields, so each task works
 * with the values captured for the request that created it.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LikeEmotionResult;

public class ImEmotionManager$EmotionMergeListener implements ApiEventListener<LikeEmotionResult> {
    public final ImEmotionManager manager;
    public final long requestTime;
    public final AtomicBoolean completed;
    /**
     * Local update time captured with the request; the merge policy compares it with the server's
     * update time.
     */
    public final long localUpdateTime;

    public ImEmotionManager$EmotionMergeListener(ImEmotionManager manager, long requestTime, AtomicBoolean completed,
            long localUpdateTime) {
        this.manager = manager;
        this.requestTime = requestTime;
        this.completed = completed;
        this.localUpdateTime = localUpdateTime;
    }

    @Override
    public void onDataReceived(LikeEmotionResult likeEmotionResult) {
        manager.taskExecutor.execute(new ImEmotionManager$EmotionMergeListener$MergeEmotionTask(this, likeEmotionResult));
    }

    @Override
    public void onProgress(Object o, int i) {

    }

    @Override
    public void onException(String s, String s1) {
        manager.taskExecutor.execute(new ImEmotionManager$EmotionMergeListener$RecheckEmotionTask(this));
    }
}
