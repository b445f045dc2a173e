package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Checks of the device the app runs on: maker, brand, system (ROM) family and form factor, read
 * from {@link Build} and the system properties that each ROM family sets. The device switches
 * ask these to pick a device-specific key or to turn a feature off where it misbehaves.
 */
public final class DeviceProfileChecker {
    private static final int MULTI_WINDOW_SDK = Build.VERSION_CODES.N;

    private DeviceProfileChecker() {
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    private static boolean makerOrBrand(String name) {
        return lower(Build.MANUFACTURER).contains(name) || lower(Build.BRAND).contains(name);
    }

    /** A system property, or "" when it is not set or cannot be read. */
    private static String systemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
            return value instanceof String ? (String) value : "";
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    // ========== makers and brands ==========

    public static boolean isXiaomi() {
        return makerOrBrand("xiaomi") || makerOrBrand("redmi");
    }

    public static boolean isXiaomiDevice() {
        return isXiaomi();
    }

    public static boolean isHuawei() {
        return makerOrBrand("huawei");
    }

    public static boolean isHuaweiDevice() {
        return isHuawei();
    }

    public static boolean isVivo() {
        return makerOrBrand("vivo");
    }

    public static boolean isOppo() {
        return makerOrBrand("oppo");
    }

    public static boolean isOppoDevice() {
        return isOppo();
    }

    public static boolean isRealmeDevice() {
        return makerOrBrand("realme");
    }

    public static boolean isSamsung() {
        return makerOrBrand("samsung");
    }

    public static boolean isRokid() {
        return makerOrBrand("rokid");
    }

    // ========== system (ROM) families ==========

    public static boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isXiaomiRom() {
        return isMiui() || !TextUtils.isEmpty(systemProperty("ro.mi.os.version.name"));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getRomVersion());
    }

    /** The EMUI version string (for example "EmotionUI_11.0.0"), or "" off EMUI. */
    public static String getRomVersion() {
        return systemProperty("ro.build.version.emui");
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    public static boolean isColorOs() {
        return !TextUtils.isEmpty(systemProperty("ro.build.version.opporom"));
    }

    // ========== form factor ==========

    /** A device with a hinge sensor (a foldable phone). */
    public static boolean isFoldable() {
        return DensityUtils.isFoldableScreen();
    }

    public static boolean isFoldScreen() {
        return isFoldable();
    }

    public static boolean isSamsungFold() {
        return isSamsung() && isFoldable();
    }

    public static boolean isVivoFold() {
        return isVivo() && isFoldable();
    }

    public static boolean isXiaomiFoldDevice() {
        return isXiaomi() && isFoldable();
    }

    /** A device short of memory: the system reports low RAM. */
    public static boolean isLegacyDevice(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    // ========== device profiles the switches name ==========

    /** The device runs a current enough system for the newer page effects (Android 8 or later). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Split screen needs the system's multi-window support (Android 7 or later). */
    public static boolean isSplitScreenRestricted() {
        return Build.VERSION.SDK_INT < MULTI_WINDOW_SDK;
    }

    public static boolean isUnsupportedMultiTaskModel() {
        return Build.VERSION.SDK_INT < MULTI_WINDOW_SDK;
    }

    /** Headsets and glasses run the app without a task switcher. */
    public static boolean isUnsupportedMultiTaskBrand() {
        return isRokid();
    }

    /** Systems that cap how many notifications an app may show (EMUI and HarmonyOS). */
    public static boolean matchesNotificationProfile() {
        return isEmui() || isHarmonyOs();
    }

    public static boolean matchesLegacyProfile() {
        return isEmui() && !isHarmonyOs();
    }

    public static boolean matchesNewProfile() {
        return isHarmonyOs();
    }

    /** Honor devices, which carry a derived EMUI. */
    public static boolean matchesDerivedProfile() {
        return HonorDeviceChecker.isHonorDevice();
    }

    /** In multi-window or on a foldable the activity can be narrower than the screen. */
    public static boolean shouldUseActivityWidth() {
        return isFoldable() || DensityUtils.isPad(null);
    }

    /** Stock systems put a pinned shortcut on the home screen without asking the user. */
    public static boolean isShortcutAlwaysAllowedRom() {
        return !isMiui() && !isEmui() && !isHarmonyOs() && !isColorOs() && !isVivo();
    }

    public static boolean isShortcutAlwaysAllowedDevice() {
        return makerOrBrand("google") || isSamsung();
    }
}
