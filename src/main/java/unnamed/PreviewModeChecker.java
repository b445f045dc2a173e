package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/**
 * Whether a file is shown from its downloaded copy rather than online: it must be on the device,
 * and a file with a server preview version is shown online.
 */
public final class PreviewModeChecker {
    private PreviewModeChecker() {
    }

    public static boolean isLocalPreview(DentryModel dentry, boolean hasPreviewVersion) {
        return dentry != null && !hasPreviewVersion && DentryUtils.hasLocalFile(dentry);
    }
}
