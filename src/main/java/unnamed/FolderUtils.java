package unnamed;

import android.content.Context;

import com.alibaba.alimei.framework.model.AbsBaseModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailTagModel;

/**
 * Questions about a folder (or tag) shown in the mail list.
 */
public final class FolderUtils {
    private FolderUtils() {
    }

    public static boolean isInboxFolder(AbsBaseModel folder) {
        return folder instanceof FolderModel && ((FolderModel) folder).isInboxFolder();
    }

    public static boolean isPushFolder(FolderModel folder) {
        return folder != null && folder.isPush();
    }

    /** A push folder's last-visit time follows the user, so new mail is counted from there. */
    public static boolean needUpdateVisitTime(FolderModel folder) {
        return isPushFolder(folder);
    }

    /** The folder's or tag's name; null for anything else. */
    public static String getFolderName(Context context, AbsBaseModel folder) {
        if (folder instanceof FolderModel) {
            return ((FolderModel) folder).name;
        }
        if (folder instanceof MailTagModel) {
            return ((MailTagModel) folder).name;
        }
        return null;
    }
}
