package com.alibaba.dingtalk.dock.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The view the assistant's face and guide videos play in: a video view that also tells when the
 * first frame of a video was drawn, and can drop its player without forgetting its listeners
 * ({@link #releaseVideo()}) or together with them ({@link #release()}).
 */
public class SharpEyesVideoView extends VideoView {

    /** Told once the first frame of the current video is on screen. */
    public interface OnFirstFrameRenderedListener {
        void onFirstFrameRendered();
    }

    private OnFirstFrameRenderedListener firstFrameListener;
    private boolean prepared;

    public SharpEyesVideoView(Context context) {
        this(context, null);
    }

    public SharpEyesVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnInfoListener(this::onInfo);
    }

    public static SharpEyesVideoView create(Context context) {
        return new SharpEyesVideoView(context);
    }

    public void setOnFirstFrameRenderedListener(OnFirstFrameRenderedListener listener) {
        this.firstFrameListener = listener;
    }

    /** The current video is prepared and about to show its frames. */
    public void onVideoPrepared() {
        prepared = true;
    }

    /** Whether the current video was prepared. */
    public boolean isVideoPrepared() {
        return prepared;
    }

    @Override
    public void setVideoURI(android.net.Uri uri) {
        prepared = false;
        super.setVideoURI(uri);
    }

    /** Stops the current video and frees its player; the listeners stay. */
    public void releaseVideo() {
        prepared = false;
        stopPlayback();
    }

    /** Stops the current video, frees its player and forgets the first-frame listener. */
    public void release() {
        releaseVideo();
        firstFrameListener = null;
    }

    private boolean onInfo(MediaPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && firstFrameListener != null) {
            firstFrameListener.onFirstFrameRendered();
            return true;
        }
        return false;
    }
}
