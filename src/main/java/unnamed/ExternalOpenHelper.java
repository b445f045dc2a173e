package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/** Opens downloaded files in other apps, and tells which files the page can show itself. */
public final class ExternalOpenHelper {
    private ExternalOpenHelper() {
    }

    /** Pictures, videos, audio, plain text and PDF can be shown without another app. */
    public static boolean canLocalPreview(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        return mimeType.startsWith("image/") || mimeType.startsWith("video/") || mimeType.startsWith("audio/")
                || mimeType.startsWith("text/") || "application/pdf".equals(mimeType);
    }

    /** Offers the file to the apps that can view it; the user is told when none can. */
    public static void open(Activity activity, String mimeType, String path) {
        if (activity == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            AndroidUtils.showToast(R.string.cspace_file_donot_exist);
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(activity, FileCopier.getFileProviderAuthority(activity), new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            AndroidUtils.showToast(R.string.cspace_file_donot_exist);
        }
    }
}
