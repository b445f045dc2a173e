package com.alibaba.android.dingtalkbase.video;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.VideoEncodeControllers;

/**
 * A video compression job: the listener hears progress and the path of the result, the
 * controller schedules the job, and start() runs it.
 */
public interface IVideoEncoder {
    void setListener(ApiEventListener<String> listener);

    void setVideoEncodeController(VideoEncodeControllers controller);

    /** Scale of the output frame against the source (1.0 keeps the size). */
    void setScaleFactor(double scaleFactor);

    /** Whether a failed job may be retried at a lower quality. */
    boolean canDownGrade();

    void start();

    void cancel();
}
