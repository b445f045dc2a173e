package unnamed;

import android.media.AudioManager;

import com.alibaba.android.mozisdk.utils.DDLog;

/** Sets and reads the audio mode of the device, tolerating devices that refuse it. */
public final class AudioModeUtils {
    private AudioModeUtils() {
    }

    public static void setMode(AudioManager manager, int mode) {
        if (manager == null) {
            return;
        }
        try {
            manager.setMode(mode);
        } catch (RuntimeException e) {
            DDLog.warn("AudioModeUtils", "setMode failed ", mode, " ", e);
        }
    }

    /** The current mode; MODE_NORMAL when it cannot be read. */
    public static int getMode(AudioManager manager) {
        if (manager == null) {
            return AudioManager.MODE_NORMAL;
        }
        try {
            return manager.getMode();
        } catch (RuntimeException e) {
            return AudioManager.MODE_NORMAL;
        }
    }
}
