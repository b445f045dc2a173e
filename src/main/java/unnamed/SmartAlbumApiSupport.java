package unnamed;

import android.os.Build;

import com.alibaba.laiwang.photokit.PhotoGrayUtils;

/**
 * What the smart album can do on this device: whether it is offered at all, whether pictures
 * are indexed on the device, and whether the system's own album search is used.
 */
public final class SmartAlbumApiSupport {
    private SmartAlbumApiSupport() {
    }

    public static boolean isDeviceSupported() {
        return PhotoGrayUtils.isSmartAlbumAvailable();
    }

    public static boolean isLocalScanSupported() {
        return isDeviceSupported();
    }

    /** The system album search exists from Android 14, where it is switched on. */
    public static boolean isSystemAlbumSearchSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && PhotoGrayUtils.isUpgradeCameraDisplayAdaptationEnabled();
    }
}
