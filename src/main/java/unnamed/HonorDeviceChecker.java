package unnamed;

import android.os.Build;

/**
 * Tells the devices of one phone maker (by the brand or manufacturer the system reports).
 */
public final class HonorDeviceChecker {

    private HonorDeviceChecker() {
    }

    public static boolean isHonorDevice() {
        return "honor".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
