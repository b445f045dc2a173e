package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;

/** Facts about cloud drive entries that the pages decide on. */
public final class DentryUtils {
    private static final String KEY_CATEGORY_GUIDE = "cspace_app_category_guide_shown";

    private DentryUtils() {
    }

    /** Whether the uid (as text) is the file's creator, by the uid in the creator's email. */
    public static boolean isCreator(DentryModel dentry, String uid) {
        if (dentry == null || TextUtils.isEmpty(uid)) {
            return false;
        }
        long creator = com.alibaba.dingtalk.cspace.CSpaceCreatorHandler.parseUserId(dentry.getCreatorEmail());
        return creator > 0 && uid.equals(Long.toString(creator));
    }

    public static boolean hasLocalFile(DentryModel dentry) {
        return DentryLocalPaths.getEffectivePath(dentry) != null;
    }

    /** Downloaded and finished (an upload in progress does not count). */
    public static boolean isDownloaded(DentryModel dentry) {
        return hasLocalFile(dentry) && dentry.getUploadStatus() != 1;
    }

    /** Protected files may only be read. */
    public static boolean isReadOnly(DentryModel dentry) {
        return dentry != null && dentry.isLeakProtection();
    }

    /** Error codes the server sends with a message meant for the user (its 4xx range). */
    public static boolean isServerMessageError(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        try {
            int value = Integer.parseInt(code);
            return value >= 400 && value < 500;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Protected files are shown under a watermark. */
    public static boolean needWaterMark(DentryModel dentry) {
        return dentry != null && dentry.isLeakProtection();
    }

    /** The open-with menu's name, with the file type when the file has one. */
    public static String getOpenWithTitle(DentryModel dentry, int titleRes) {
        Context context = AppContextHolder.getAppContext();
        String title = context == null ? "" : context.getString(titleRes);
        String ext = dentry == null ? null : dentry.getExtension();
        return TextUtils.isEmpty(ext) ? title : title + " (" + ext.toUpperCase(java.util.Locale.ROOT) + ")";
    }

    /** The app category guide is shown once, for a file of the drive with menus on the bar. */
    public static boolean canShowAppCategoryGuide(Activity activity, DentryModel dentry, SpaceMenuBottomView menuView) {
        if (activity == null || dentry == null || menuView == null || menuView.getAllMenuCount() == 0) {
            return false;
        }
        return !ConfigStore.getBoolean(activity, KEY_CATEGORY_GUIDE, false);
    }
}
