package unnamed;

import android.app.Application;
import android.text.TextUtils;

/**
 * Compares version names ("8.1.5") with the app's.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Compares the app's version with the given minimum: 1 when the app is older, 0 when equal, -1
     * when newer, -2 when either cannot be read.
     */
    public static int checkVersion(String minVersion) {
        Application application = AppContextHolder.getInstance().getApplication();
        String appVersion = application != null ? DensityUtils.getVersionName(application) : null;
        int[] min = parse(minVersion);
        int[] app = parse(appVersion);
        if (min == null || app == null) {
            return -2;
        }
        for (int i = 0; i < Math.max(min.length, app.length); i++) {
            int a = i < app.length ? app[i] : 0;
            int m = i < min.length ? min[i] : 0;
            if (a != m) {
                return a < m ? 1 : -1;
            }
        }
        return 0;
    }

    private static int[] parse(String version) {
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        String[] parts = version.trim().split("\\.");
        int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Integer.parseInt(parts[i].replaceAll("[^0-9].*$", ""));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return numbers;
    }

    /** Whether a device reported a real version (not empty and not the "0.0.0" placeholder). */
    public static boolean isPresent(String version) {
        return !TextUtils.isEmpty(version) && !"0.0.0".equals(version.trim());
    }

    /** Whether two version names are the same version ("v1.2" matches "1.2.0"). */
    public static boolean matches(String expected, String actual) {
        int[] a = parse(strip(expected));
        int[] b = parse(strip(actual));
        if (a == null || b == null) {
            return false;
        }
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            if ((i < a.length ? a[i] : 0) != (i < b.length ? b[i] : 0)) {
                return false;
            }
        }
        return true;
    }

    private static String strip(String version) {
        if (version == null) {
            return null;
        }
        String v = version.trim();
        return v.startsWith("v") || v.startsWith("V") ? v.substring(1) : v;
    }
}
