package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio set-up of the assistant's spoken prompts: they play on the voice call stream, so the
 * output is switched to the loudspeaker in communication mode before they play.
 */
public final class AudioHelper {

    private AudioHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void prepareOutput(Context context) {
        AudioManager audio = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        if (audio == null) {
            return;
        }
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audio.setSpeakerphoneOn(true);
    }
}
