package com.alibaba.android.dingtalk.videokit.base;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;

import unnamed.VideoKitLogAdapter;

/**
 * A video player view of the video kit: where playback is and how long the medium is (ms), the
 * screen kept on while playing, the listeners of playback and where its log goes.
 */
public interface IVideoKit {
    int getCurrentPosition();

    int getDuration();

    void setKeepScreenOn(boolean keepScreenOn);

    void registerMediaLifecycleListener(IMediaPlayLifecycleListener listener);

    void unregisterMediaLifecycleListener(IMediaPlayLifecycleListener listener);

    void setLogAdapter(VideoKitLogAdapter adapter);
}
