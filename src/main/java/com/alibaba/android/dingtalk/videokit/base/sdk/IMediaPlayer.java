package com.alibaba.android.dingtalk.videokit.base.sdk;

/**
 * The media player behind the video kit, as its lifecycle callbacks name it.
 */
public interface IMediaPlayer {
}
