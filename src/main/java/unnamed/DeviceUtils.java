package unnamed;

import android.os.Build;

/** The device's system level and form factor, and whether this is the Play store build. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isPad() {
        return DensityUtils.isPad(null);
    }

    public static boolean isGooglePlayBuild() {
        return ChannelUtils.isGooglePlayChannel();
    }
}
