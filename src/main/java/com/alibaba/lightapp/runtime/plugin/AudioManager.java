/*
 * Playback keeps one MediaPlayer, with its URL and listener, in fields. play first stops the
 * current player, then prepares the new one asynchronously and reports request start, request
 * finish, playing, completed, stopped or error states through the listener. release clears the
 * fields only when they still refer to the released player, so a late callback from an old player
 * cannot wipe out a newer one. Recording is delegated to the AudioMagician artifact, and a delayed
 * task on the main looper calls stopRecord when the duration limit runs out.
 */
package com.alibaba.lightapp.runtime.plugin;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.OnPlayListener;
import com.alibaba.doraemon.audio.OnRecordListener;

/**
 * A page's audio: plays one URL or file at a time with the system player, and records through
 * the app's recorder, stopping by itself after the page's longest duration.
 */
public class AudioManager {
    public static final int STATE_PLAYING = 1;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_COMPLETED = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks can cancel the pending automatic stop.
     */
    private final Runnable stopRecordTask = this::stopRecord;
    private MediaPlayer player;
    private String playingUrl;
    private OnPlayListener playListener;

    /** Plays the URL (or file path), stopping what played before. */
    public void play(final String url, final OnPlayListener listener) {
        // Stopping first means the previous listener hears STATE_STOPPED before the new request
        // starts.
        stop();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingUrl = url;
        playListener = listener;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onRequestFinsh(url, 0);
            }
            mp.start();
            if (listener != null) {
                listener.onPlayStateListener(url, STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // The duration is read before release, since a released player can no longer report
            // it; the listener then gets a final progress equal to the full duration.
            int duration = mp.getDuration();
            release(mp);
            if (listener != null) {
                listener.onProgressListener(url, duration, duration);
                listener.onPlayStateListener(url, STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release(mp);
            if (listener != null) {
                listener.onPlayErrorListener(url, what, "play error " + what + "/" + extra);
            }
            // Returning true marks the error as handled, so the completion listener is not called
            // for it as well.
            return true;
        });
        if (listener != null) {
            listener.onRequestStart(url);
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release(mediaPlayer);
            if (listener != null) {
                listener.onPlayErrorListener(url, -1, e.getMessage());
            }
        }
    }

    /** Stops what plays; its listener hears the stopped state. */
    public void stop() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer == null) {
            return;
        }
        // The URL and listener are copied out first because release clears these fields before the
        // stopped state is reported.
        String url = playingUrl;
        OnPlayListener listener = playListener;
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // not started yet: releasing is enough
        }
        release(mediaPlayer);
        if (listener != null) {
            listener.onPlayStateListener(url, STATE_STOPPED);
        }
    }

    private void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        if (player == mediaPlayer) {
            player = null;
            playingUrl = null;
            playListener = null;
        }
    }

    private static AudioMagician recorder() {
        return (AudioMagician) Doraemon.getArtifact(AudioMagician.AUDIO_ARTIFACT);
    }

    /**
     * Starts recording; the listener hears the start, the completed file and errors. A positive
     * longest duration (seconds) stops the recording by itself.
     */
    public void startRecord(OnRecordListener listener, int maxDurationSeconds) {
        AudioMagician recorder = recorder();
        if (recorder == null) {
            if (listener != null) {
                listener.onRecordErrorListener(-1, "record fail");
            }
            return;
        }
        // A recording that cannot start tells the listener itself.
        if (recorder.record(listener) == null) {
            return;
        }
        // Any earlier automatic stop is cancelled so it cannot cut this new recording short; e.g.
        // a limit of 60 stops the recording 60,000 ms later.
        mainHandler.removeCallbacks(stopRecordTask);
        if (maxDurationSeconds > 0) {
            mainHandler.postDelayed(stopRecordTask, maxDurationSeconds * 1000L);
        }
    }

    public void stopRecord() {
        // Cancelling the pending task keeps a manual stop from being followed by a second
        // automatic one.
        mainHandler.removeCallbacks(stopRecordTask);
        AudioMagician recorder = recorder();
        if (recorder != null) {
            recorder.stopRecord();
        }
    }
}
