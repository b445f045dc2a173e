/*
 * Reports whether a package is installed by asking the PackageManager for its info.
 */
package unnamed;

import android.content.Context;

public class PackageUtils {
    public static boolean isPackageInstalled(Context context, String pckName) {
        boolean installed = false;
        try {
            // A missing package makes getPackageInfo throw, and the catch turns that into false.
            installed = context.getApplicationContext().getPackageManager().getPackageInfo(pckName, 0) != null;
        } catch (Exception e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }
}
