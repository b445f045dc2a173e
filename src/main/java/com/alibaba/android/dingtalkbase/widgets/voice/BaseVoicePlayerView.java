package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.doraemon.audio.OnPlayListener;
import com.alibaba.lightapp.runtime.plugin.AudioManager;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A voice clip in a chat row: a play button, the wave of the clip's loudness samples and its
 * length. A tap plays the clip (or stops it while it plays) through the app's shared audio player;
 * an interceptor set by the row may first decide whether the tap may play. Subclasses say where the
 * audio is: a URL, or a file fetched on demand.
 */
public abstract class BaseVoicePlayerView extends LinearLayout {

    /** Decides, before a tap plays the clip, whether it may: the callback hears true to play. */
    public interface OnClickInterceptor {
        void interceptClickEvent(Callback<Boolean> callback);
    }

    /** Hears that the clip started to play (after a tap that was allowed). */
    public interface OnPlayStartListener {
        void onPlayStart(BaseVoicePlayerView view);
    }

    private static final int MAX_WAVE_BARS = 20;

    /** The one player of chat voice clips (the system media player); one clip plays at a time. */
    private static final AudioManager PLAYER = VoicePlayer.getInstance();
    private static BaseVoicePlayerView playingView;

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final ImageView playButton;
    protected final VoiceWaveView waveView;
    protected final TextView durationView;

    protected String voiceId;
    protected long durationMs;
    protected List<Integer> volumes = new ArrayList<>();

    private OnClickInterceptor clickInterceptor;
    private OnPlayStartListener playStartListener;
    private boolean playFastUiEnabled = true;
    private boolean expanded;
    private boolean playing;

    public BaseVoicePlayerView(Context context) {
        this(context, null);
    }

    public BaseVoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(dp(24), dp(24)));
        waveView = new VoiceWaveView(context);
        LayoutParams waveParams = new LayoutParams(dp(80), dp(20));
        waveParams.leftMargin = dp(6);
        addView(waveView, waveParams);
        durationView = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(6);
        addView(durationView, textParams);
        setOnClickListener(this::onPlayerClick);
    }

    public void setOnClickInterceptor(OnClickInterceptor interceptor) {
        clickInterceptor = interceptor;
    }

    public void setOnPlayStartListener(OnPlayStartListener listener) {
        playStartListener = listener;
    }

    /** Whether the fast-play control (the playback speed chip) is offered. */
    public void setPlayFastUiEnable(boolean enable) {
        playFastUiEnabled = enable;
    }

    public boolean isPlayFastUiEnable() {
        return playFastUiEnabled;
    }

    /** The player takes the width its parent gives it (a row with a transcript below). */
    public void expand() {
        expanded = true;
        waveView.setVisibility(View.VISIBLE);
    }

    /** The player takes just its natural width. */
    public void shrink() {
        expanded = false;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Stops what this view plays and clears the shown clip, before a recycled row binds anew. */
    public void reset() {
        stopPlaying();
        voiceId = null;
        durationMs = 0;
        volumes = new ArrayList<>();
        waveView.setVolumes(volumes);
        durationView.setText("");
    }

    /** Same as {@link #reset()}. */
    public void resetPlayer() {
        reset();
    }

    protected void bindCommon(String id, List<Integer> volumns, long duration) {
        if (!TextUtils.equals(voiceId, id)) {
            stopPlaying();
        }
        voiceId = id;
        durationMs = duration;
        volumes = volumns == null ? new ArrayList<>() : new ArrayList<>(volumns);
        waveView.setVolumes(volumes.size() > MAX_WAVE_BARS ? volumes.subList(0, MAX_WAVE_BARS) : volumes);
        durationView.setText(formatDuration(duration));
    }

    private void onPlayerClick(View v) {
        if (playing) {
            stopPlaying();
            return;
        }
        OnClickInterceptor interceptor = clickInterceptor;
        if (interceptor == null) {
            requestAudioSource();
            return;
        }
        interceptor.interceptClickEvent(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean allowed) {
                if (Boolean.TRUE.equals(allowed)) {
                    mainHandler.post(BaseVoicePlayerView.this::requestAudioSource);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Boolean data, int progress) {
            }
        });
    }

    /** Finds where the audio is and hands it to {@link #play(String)}; subclasses may fetch it first. */
    protected abstract void requestAudioSource();

    /** Plays the audio at the path or URL through the shared player; another view's playback stops. */
    protected void play(final String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (playingView != null && playingView != this) {
            playingView.stopPlaying();
        }
        playingView = this;
        playing = true;
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        PLAYER.play(source, new OnPlayListener() {
            @Override
            public void onRequestStart(String url) {
            }

            @Override
            public void onProgressListener(String url, int position, int duration) {
            }

            @Override
            public void onPlayStateListener(String url, int state) {
                if (state == AudioManager.STATE_PLAYING && playStartListener != null) {
                    playStartListener.onPlayStart(BaseVoicePlayerView.this);
                } else if (state == AudioManager.STATE_COMPLETED || state == AudioManager.STATE_STOPPED) {
                    onPlayEnded();
                }
            }

            @Override
            public void onRequestFinsh(String url, int code) {
            }

            @Override
            public void onPlayErrorListener(String url, int code, String errorMsg) {
                onPlayEnded();
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlaying() {
        if (playing && playingView == this) {
            PLAYER.stop();
        }
        onPlayEnded();
    }

    private void onPlayEnded() {
        playing = false;
        if (playingView == this) {
            playingView = null;
        }
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlaying();
    }

    protected int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The length as seconds with a closing mark, e.g. 12000 ms gives 12". */
    protected static String formatDuration(long durationMs) {
        long seconds = Math.max(1, Math.round(durationMs / 1000f));
        return String.format(Locale.ROOT, "%d\"", seconds);
    }
}
