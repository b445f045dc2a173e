/*
 * Holds one MediaPlayer at a time for raw-resource prompts and prepares it synchronously on the
 * calling thread. play stops any current player, then makes the new player and its callback
 * current. finish runs on completion, on a playback error or on a setup failure, but acts only if
 * its player is still current. A replaced or stopped player therefore never reaches a callback.
 */
package com.alibaba.android.sharpeyes.fragment.guide;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import unnamed.SeLogger;

/** Plays the guide's spoken prompts (raw resources), one at a time. */
public class OnboardingGuideAudioPlayer {
    private static final String TAG = "OnboardingGuideAudioPlayer";

    /** Told how the prompt ended. */
    public interface Callback {
        void onCompleted();

        void onError(@NonNull Throwable error);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Callback callback;

    public OnboardingGuideAudioPlayer(Context context) {
        // The application context is kept so the player holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    /** Plays the prompt; one still playing is stopped without telling its callback. */
    public void play(int resId, @NonNull Callback callback) {
        stop("new prompt");
        this.callback = callback;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            // An android.resource URI built from the package name and the resource id points at
            // the raw prompt.
            mediaPlayer.setDataSource(context, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + context.getPackageName() + "/" + resId));
            mediaPlayer.setOnCompletionListener(mp -> finish(mp, null));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                finish(mp, new IllegalStateException("playback error " + what + "/" + extra));
                return true;
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception | LinkageError e) {
            // Told after play returns, as a player reports its errors.
            handler.post(() -> finish(mediaPlayer, e));
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Stops the prompt playing; its callback is not told. */
    public void stop(@NonNull String reason) {
        if (player == null) {
            return;
        }
        SeLogger.log(TAG, "[stop] " + reason);
        callback = null;
        MediaPlayer mediaPlayer = player;
        // With player cleared, any completion or error already queued for the old player fails
        // finish's identity check.
        player = null;
        try {
            mediaPlayer.release();
        } catch (RuntimeException ignored) {
            // already released
        }
    }

    public void release() {
        stop("release");
    }

    private void finish(MediaPlayer mediaPlayer, Throwable error) {
        if (mediaPlayer != player) {
            return;
        }
        Callback current = callback;
        // Both are cleared before the callback runs, so a callback that calls play starts a new
        // prompt that this finish does not touch.
        callback = null;
        player = null;
        try {
            mediaPlayer.release();
        } catch (RuntimeException ignored) {
            // already released
        }
        if (current == null) {
            return;
        }
        if (error == null) {
            current.onCompleted();
        } else {
            current.onError(error);
        }
    }
}
