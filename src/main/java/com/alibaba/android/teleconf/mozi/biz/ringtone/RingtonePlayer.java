/*
 * Plays one Ringtone at a time with MediaPlayer on a background thread. RingtonePlayer holds the
 * current Playback and stops it before starting a new one. Each Playback owns its own
 * HandlerThread: start() posts media preparation to it, and stop() posts the release and then
 * quits the thread. Because the thread is quit, a Playback cannot be started again after stop().
 */
package com.alibaba.android.teleconf.mozi.biz.ringtone;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;

import java.io.IOException;

import unnamed.Ringtone;

public class RingtonePlayer {
    public Context context;
    /**
     * The current playback, or null when idle. It is replaced on every play().
     */
    public Playback player;

    public RingtonePlayer(Context context) {
        this.context = context;
    }

    public void play(Ringtone ringtone) {
        if (ringtone == null) {
            return;
        }
        if (player != null) {
            // Stops the previous ringtone first so the two sounds do not overlap.
            stop();
        }
        player = new Playback(context, ringtone);
        player.start();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            // The stopped Playback's thread is quitting, so it cannot be reused.
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public static class Playback {
        public Context context;
        public Ringtone ringtone;
        public HandlerThread thread;
        public Handler handler;
        public MediaPlayer mediaPlayer;
        public boolean playing;

        public Playback(Context context, Ringtone ringtone) {
            this.context = context;
            this.ringtone = ringtone;
            // The thread is started here so that getHandler() can obtain its looper.
            this.thread = new HandlerThread("ringtone-play");
            this.thread.start();
        }

        public final Handler getHandler() {
            if(handler == null) {
                // Created lazily on the playback thread's looper. All MediaPlayer work runs there,
                // so prepare and release run one after the other.
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }

        public final void prepareMedia() {
            mediaPlayer = new MediaPlayer();
            try {
                if (ringtone.isRawResource()) {
                    // Raw resources are played from a file descriptor range; other ringtones are
                    // played by URI.
                    AssetFileDescriptor afd = context.getResources().openRawResourceFd(ringtone.getRawResId());
                    if (afd == null)
                        return;
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                } else {
                    mediaPlayer.setDataSource(Doraemon.getContext(), ringtone.getUri());
                }
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
            } catch (IOException e) {
                // Only IOException is caught here, and the failure is only logged.
                DDLog.e("RingtonePlayer", "play ringtone failed " + ringtone + ", " + e.getMessage());
            }
        }

        public void start() {
            // This flag is set on the caller's thread before the media is prepared, so isPlaying()
            // reports the request, not the audio state.
            playing = true;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    prepareMedia();
                }
            });
        }

        public void stop() {
            playing = false;
            // The release is posted to the same handler, so it runs after any prepareMedia() that
            // is still pending.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } catch (Throwable e) {
                            DDLog.e("RingtonePlayer", "stop ringtone failed " + ringtone + ", " + e.getMessage());
                        }
                        // Cleared so that a later stop task finds nothing to release.
                        mediaPlayer = null;
                    }
                }
            });
            // quitSafely() lets tasks already posted, including the release above, run before the
            // looper ends.
            thread.quitSafely();
        }

        public boolean isPlaying() {
            return playing;
        }
    }
}
