package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Desktop-like capabilities the system declares (a PC form factor, free-form windows), read from
 * the package manager. Where they are present, content is dragged between windows by default.
 */
public final class SystemFeatureUtil {
    private static final String FEATURE_PC = "android.hardware.type.pc";
    private static final String FEATURE_FREEFORM = "android.software.freeform_window_management";

    private SystemFeatureUtil() {
    }

    private static boolean hasSystemFeature(String feature) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm != null && pm.hasSystemFeature(feature);
    }

    /** The device is a PC (or runs in a PC mode). */
    public static boolean hasPrimaryFeature() {
        return hasSystemFeature(FEATURE_PC);
    }

    /** The system manages free-form (desktop) windows. */
    public static boolean hasSecondaryFeature() {
        return hasSystemFeature(FEATURE_FREEFORM);
    }

    public static boolean isDragEnabledByDefault() {
        return hasPrimaryFeature() || hasSecondaryFeature();
    }
}
