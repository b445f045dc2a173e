package com.alibaba.android.dingtalk.videokit.base.sdk;

/**
 * Told of each step of playing a medium: prepared, started, played, paused, sought, progress,
 * info, completed, failed and closed.
 */
public interface IMediaPlayLifecycleListener {
    void onMediaStart(IMediaPlayer mediaPlayer);

    void onMediaPause(IMediaPlayer mediaPlayer, boolean isPause);

    void onMediaPlay(IMediaPlayer mediaPlayer);

    void onMediaClose();

    void onMediaComplete(IMediaPlayer mediaPlayer);

    void onMediaError(IMediaPlayer mediaPlayer, int what, int extra);

    void onMediaSeekTo(int mediaPosition);

    void onMediaSeekComplete(IMediaPlayer mediaPlayer);

    void onMediaInfo(IMediaPlayer mediaPlayer, long what, long extra, long extra2, Object obj);

    void onMediaPrepared(IMediaPlayer mediaPlayer);

    void onMediaProgressChanged(int position, int duration, int bufferedPosition);
}
