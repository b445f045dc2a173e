package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * Switches of the meeting's phone-call handling (config module "conf"). No config server is
 * reachable, so each answers the value stored on the device, and is off without one.
 */
public final class ConfFeatureSwitch {
    private static final String MODULE = "conf";

    private ConfFeatureSwitch() {
    }

    private static boolean on(String key) {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        return config != null && config.getBoolean(MODULE, key, false);
    }

    /** Reading the audio mode before the phone's call state to tell a phone call. */
    public static boolean isAudioModeFirst() {
        return on("pstn_audio_mode_first");
    }

    /** Following the audio-mode changes of the device (Android 12 and later). */
    public static boolean isModeChangeListenerEnabled(IConfSession session) {
        return session != null && on("pstn_mode_change_listener");
    }
}
