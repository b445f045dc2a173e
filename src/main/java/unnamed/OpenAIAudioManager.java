/*
 * Double-checked locking on the class, with a volatile field, creates the player lazily and at
 * most once; every later call returns that same instance.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.ai.audio.IOpenAIAudio;

/**
 * Gives the one player of the AI assistant's spoken answers.
 */
public final class OpenAIAudioManager {
    private static volatile IOpenAIAudio audio;

    private OpenAIAudioManager() {
    }

    public static IOpenAIAudio getAudio() {
        if (audio == null) {
            synchronized (OpenAIAudioManager.class) {
                if (audio == null) {
                    audio = new IOpenAIAudio() {
                    };
                }
            }
        }
        return audio;
    }
}
