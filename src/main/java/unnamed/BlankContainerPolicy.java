package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Whether a preview opens in the blank container (the page is drawn empty while the online viewer
 * loads): only for documents, and only while the remote switch is on (off by default).
 */
public final class BlankContainerPolicy {
    private BlankContainerPolicy() {
    }

    public static boolean isEnabled(DentryModel dentry) {
        return dentry != null && FileTypeChecker.isDocument(dentry.getExtension())
                && GaeaConfigInterface.getInstance().getBoolean("cspace", "preview_blank_container_enabled", false);
    }
}
