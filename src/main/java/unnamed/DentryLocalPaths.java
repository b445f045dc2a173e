package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.io.File;

/**
 * Where a cloud drive file lies on the device: its plain copy, or for protected files its
 * encrypted copy; and whether the file's time on the drive is over.
 */
public final class DentryLocalPaths {
    private DentryLocalPaths() {
    }

    public static String getLocalPath(DentryModel dentry) {
        return dentry == null ? null : dentry.getLocalUrl();
    }

    public static String getCryptLocalPath(DentryModel dentry) {
        return dentry == null ? null : dentry.getCryptLocalUrl();
    }

    /** The copy to open: the encrypted one for protected files, else the plain one; null when missing. */
    public static String getEffectivePath(DentryModel dentry) {
        if (dentry == null) {
            return null;
        }
        String path = dentry.isCrypt() ? dentry.getCryptLocalUrl() : dentry.getLocalUrl();
        return !TextUtils.isEmpty(path) && new File(path).exists() ? path : null;
    }

    /** Whether the file's time on the drive is over. */
    public static boolean isExpired(DentryModel dentry) {
        return dentry != null && (dentry.isExpireDeleted()
                || (dentry.getExpireTime() > 0 && dentry.getExpireTime() < System.currentTimeMillis()));
    }

    /** Why an action (such as "share") is not allowed on the file; null when it is. */
    public static String getDisableReason(DentryModel dentry, String action) {
        if (dentry == null) {
            return null;
        }
        if (isExpired(dentry)) {
            return "expired";
        }
        if (dentry.isLeakProtection() && ("share".equals(action) || "download".equals(action))) {
            return "leak_protection";
        }
        return null;
    }
}
