package unnamed;

import android.os.Build;

/** Whether the device can share the sound it plays: audio playback capture needs Android 10. */
public final class AudioShareSupport {
    private AudioShareSupport() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
