package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

/**
 * Decides whether acting on a voice message (playing it, or a menu action that plays or converts
 * it) must be held back: while a phone or voice call holds the audio, the answer is true and the
 * caller leaves the message alone. The answer is given at once on the caller's thread.
 */
public final class InterceptManager {
    private static final InterceptManager INSTANCE = new InterceptManager();

    private InterceptManager() {
    }

    public static InterceptManager getInstance() {
        return INSTANCE;
    }

    /** Answers whether a menu action on the message is held back. */
    public void checkIntercept(Activity activity, Message message, Callback<Boolean> callback) {
        answer(activity, message, callback);
    }

    /** Answers whether a click on the message's player is held back. */
    public void intercept(Activity activity, Message message, Callback<Boolean> callback) {
        answer(activity, message, callback);
    }

    /** Answers whether playing the quoted message is held back. */
    public void checkPlay(Activity activity, Message message, Callback<Boolean> callback) {
        answer(activity, message, callback);
    }

    private static void answer(Activity activity, Message message, Callback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        if (activity == null || message == null) {
            callback.onSuccess(Boolean.FALSE);
            return;
        }
        callback.onSuccess(isAudioBusy(activity));
    }

    private static boolean isAudioBusy(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return false;
        }
        int mode = audio.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }
}
