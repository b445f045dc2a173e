package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

/**
 * Opens the photo browser on one picture, and reads a picture the user copied (from the
 * clipboard) into a file to send.
 */
public final class PhotoBrowserLauncher {

    private PhotoBrowserLauncher() {
    }

    /** Only from an activity, whose task the browser joins. */
    public static void launch(Context context, PhotoObject photo) {
        if (!(context instanceof Activity) || photo == null) {
            return;
        }
        MainModuleInterface.getInstance().showPhotoPreview((Activity) context, new PhotoObject[]{photo}, photo, true, null);
    }

    /**
     * The path of a copy (in the cache) of the picture on the clipboard, or null when the
     * clipboard holds no picture.
     */
    public static String getClipboardImage(Activity activity) throws IOException {
        ClipboardManager clipboard = activity == null ? null
                : (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        Uri uri = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getUri();
        if (uri == null) {
            return null;
        }
        String type = activity.getContentResolver().getType(uri);
        if (type == null || !type.startsWith("image/")) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "clipboard_" + System.currentTimeMillis() + ".img");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return file.getAbsolutePath();
    }
}
