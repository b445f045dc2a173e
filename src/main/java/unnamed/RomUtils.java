/*
 * Detects HarmonyOS on Huawei and Honor devices, and finds a settings screen where the user can
 * change the app's permissions. isHarmonyOs reads Build fields plus values fetched by reflection
 * and passes them to isHarmonyDevice. That method checks the vendor, then the "harmony" keyword,
 * then the version threshold. getPermissionIntent tries the vendor intents from getSettingsIntents
 * in order, then the generic app-details screen. canOpenPermissionSettings combines a failed
 * sensor registration with both of these checks.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;

import com.alibaba.dingtalk.dock.device.idock.device.OrientationSensorAccessState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RomUtils {

    /**
     * Each match is one run of decimal digits. isHarmonyVersionValid reads these runs in order as
     * version components.
     */
    public static final Pattern DIGIT_PATTERN = Pattern.compile("\\d+");

    private RomUtils() {
    }

    @Nullable
    public static String getHarmonyVersion() {
        return getSystemProperty("hw_sc.build.platform.version");
    }

    @Nullable
    public static String getOsBrand() {
        // Any reflective or runtime failure, or a result that is not a String, yields null.
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(null);
            return osBrand instanceof String ? (String) osBrand : null;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    @Nullable
    public static String getSystemProperty(String key) {
        try {
            // Reached through reflection because android.os.SystemProperties is a hidden platform
            // class.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Object value = systemPropertiesClass.getMethod("get", String.class).invoke(null, key);
            return value instanceof String ? (String) value : null;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    public static boolean isHarmonyOs() {
        return isHarmonyDevice(Build.MANUFACTURER, Build.BRAND, getOsBrand(), getHarmonyVersion(), Build.DISPLAY);
    }

    public static boolean isHarmonyDevice(@Nullable String manufacturer, @Nullable String brand,
                                          @Nullable String osBrand, @Nullable String harmonyVersion, @Nullable String display) {
        // Vendor check first: only Huawei or Honor devices can pass, whatever the other values
        // say.
        if (!isHuaweiOrHonor(manufacturer, brand)) {
            return false;
        }

        boolean isHarmony = containsIgnoreCase(osBrand, "harmony")
                || containsIgnoreCase(harmonyVersion, "harmony")
                || containsIgnoreCase(display, "harmony");
        if (!isHarmony) {
            return false;
        }

        String versionToVerify = harmonyVersion;
        if (isNullOrEmpty(versionToVerify) && containsIgnoreCase(display, "harmony")) {
            String display0 = display.toLowerCase(Locale.ROOT);
            int harmonyKeywordIndex = display0.indexOf("harmony");
            versionToVerify = display.substring(harmonyKeywordIndex);
        }
        return isHarmonyVersionValid(versionToVerify);
    }

    public static boolean isNullOrEmpty(@Nullable String s) {
        return s == null || s.isEmpty();
    }

    public static boolean containsIgnoreCase(@Nullable String source, String keyword) {
        return source != null && source.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    public static String normalizeBrand(@Nullable String brand) {
        // Null becomes "". Trimming and upper-casing with Locale.ROOT make "honor " match "HONOR".
        return brand == null ? "" : brand.trim().toUpperCase(Locale.ROOT);
    }

    public static boolean isHuaweiOrHonor(@Nullable String manufacturer, @Nullable String brand) {
        String normalizedManufacturer = normalizeBrand(manufacturer);
        String normalizedBrand = normalizeBrand(brand);
        return "HUAWEI".equals(normalizedManufacturer)
                || "HUAWEI".equals(normalizedBrand)
                || "HONOR".equals(normalizedManufacturer)
                || "HONOR".equals(normalizedBrand);
    }

    public static boolean canOpenPermissionSettings(Context context, @Nullable OrientationSensorAccessState state) {
        // True only after sensor registration failed, on HarmonyOS, when some settings intent
        // resolves.
        return state == OrientationSensorAccessState.REGISTRATION_FAILED
                && isHarmonyOs()
                && getPermissionIntent(context) != null;
    }

    @Nullable
    public static Intent getPermissionIntent(Context context) {
        String packageName = context.getPackageName();
        List<Intent> intents = getSettingsIntents(packageName);
        for (Intent intent : intents) {
            // The first intent that resolves to an activity wins, so the vendor action is
            // preferred over the explicit vendor component.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        }

        // Generic fallback screen for the package. Returns null if even this does not resolve.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.parse("package:" + packageName));
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    /**
     * Diagnostic summary. The reflective values print as "null" when unavailable.
     */
    public static String getDeviceInfo() {
        return "manufacturer=" + Build.MANUFACTURER
                + ", brand=" + Build.BRAND
                + ", model=" + com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL()
                + ", sdk=" + Build.VERSION.SDK_INT
                + ", display=" + Build.DISPLAY
                + ", osBrand=" + getOsBrand()
                + ", platformVersion=" + getHarmonyVersion();
    }

    public static List<Intent> getSettingsIntents(String packageName) {
        List<Intent> intents = new ArrayList<>();
        String manufacturer = normalizeBrand(Build.MANUFACTURER);
        String brand = normalizeBrand(Build.BRAND);

        // Huawei is checked before Honor, so a device reporting both gets the Huawei intents.
        // Other vendors get an empty list.
        if ("HUAWEI".equals(manufacturer) || "HUAWEI".equals(brand)) {
            intents.add(new Intent("huawei.intent.action.HSM_PERMISSION_DETAIL")
                    .setPackage("com.huawei.systemmanager")
                    .putExtra("packageName", packageName));
            intents.add(new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"))
                    .putExtra("packageName", packageName));
        } else if ("HONOR".equals(manufacturer) || "HONOR".equals(brand)) {
            intents.add(new Intent("hihonor.intent.action.HSM_PERMISSION_DETAIL")
                    .setPackage("com.hihonor.systemmanager")
                    .putExtra("packageName", packageName));
            intents.add(new Intent().setComponent(new ComponentName("com.hihonor.systemmanager",
                    "com.hihonor.permissionmanager.ui.MainActivity"))
                    .putExtra("packageName", packageName));
        }

        return intents;
    }

    public static boolean isHarmonyVersionValid(@Nullable String version) {
        if (isNullOrEmpty(version)) {
            return false;
        }

        Matcher matcher = DIGIT_PATTERN.matcher(version);
        int[] numbers = new int[4];
        int count = 0;
        while (matcher.find() && count < 4) {
            try {
                numbers[count++] = Integer.parseInt(matcher.group());
            } catch (NumberFormatException ignored) {
                return false;
            }
        }

        if (count < 1 || numbers[0] < 4) {
            return false;
        } else if (numbers[0] > 4 || numbers[1] > 0 || numbers[2] > 0) {
            return true;
        }
        return count >= 4 && numbers[3] >= 200;
    }

}
