/*
 * Saves the picture of a chat message from the browser in two ways. save hands the message and the
 * browser's current index to AlbumSaveUtils. secureSave resolves the message's "url" extension to
 * a local path, copies that file into the app's private "secure_images" folder under the same file
 * name, shows a success or error toast, and then reports the outcome to the listener.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.laiwang.photokit.browser.IBrowserFragment;
import com.alibaba.wukong.im.Message;

/**
 * Saves a chat picture from the browser: plainly to the album, or for a protected picture through
 * the secure save, which keeps it inside the app's own folder rather than the shared album.
 */
public class PhotoSaveHelper {

    /** Told whether a secure save worked. */
    public interface SaveListener {
        void onSaved(Boolean success);
    }

    public void save(Activity activity, IBrowserFragment fragment, Message message) {
        // Index 0 is used when there is no browser fragment.
        AlbumSaveUtils.saveMessage(activity, fragment, message, fragment == null ? 0 : fragment.getCurrentIndex());
    }

    public void secureSave(Message message, Activity activity, IBrowserFragment fragment, SaveListener listener,
            Object options) {
        String path = AlbumSaveUtils.localPath(message == null ? null : message.extension("url"));
        boolean saved = false;
        if (activity != null && path != null) {
            java.io.File dir = new java.io.File(activity.getFilesDir(), "secure_images");
            java.io.File target = new java.io.File(dir, new java.io.File(path).getName());
            // The folder is created on first use, and copy only runs once it exists. A second save
            // of a file with the same name overwrites the earlier copy.
            saved = (dir.isDirectory() || dir.mkdirs()) && copy(new java.io.File(path), target);
        }
        // Without an activity no toast is shown, but the listener is still told false.
        if (activity != null) {
            if (saved) {
                CommonTools.showToast(R.string.workspace_photo_saved);
            } else {
                CommonTools.showErrorToast(ServiceLocator2.ERROR_CODE, activity.getString(R.string.workspace_photo_save_failed));
            }
        }
        if (listener != null) {
            listener.onSaved(saved);
        }
    }

    private static boolean copy(java.io.File from, java.io.File to) {
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, and the copy loops until then.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
