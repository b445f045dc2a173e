package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The system audio focus that the app's own focus owners share: taken through one listener for
 * whichever owner claims focus in AudioFocusManager, and given back when the app's focus is released.
 */
public final class AudioSessionHelper {
    private static final String TAG = "AudioSessionHelper";

    private static AudioManager.OnAudioFocusChangeListener heldListener;

    private AudioSessionHelper() {
    }

    private static AudioManager audioManager(Context context) {
        return context != null ? (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE) : null;
    }

    /** Takes the system focus (transient) for the app's focus owners; the listener hears its changes. */
    @SuppressWarnings("deprecation")
    public static synchronized boolean request(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager manager = audioManager(context);
        if (manager == null) {
            return false;
        }
        if (heldListener != null && heldListener != listener) {
            manager.abandonAudioFocus(heldListener);
        }
        int status = manager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        boolean granted = status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        heldListener = granted ? listener : null;
        Logger.info(TAG, "request system focus, status = ", status);
        return granted;
    }

    /** Gives back the system focus taken through {@link #request}; nothing when none is held. */
    @SuppressWarnings("deprecation")
    public static synchronized void release(Context context) {
        AudioManager manager = audioManager(context);
        if (manager == null || heldListener == null) {
            return;
        }
        manager.abandonAudioFocus(heldListener);
        heldListener = null;
    }
}
