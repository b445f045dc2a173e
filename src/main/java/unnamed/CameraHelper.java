package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alibaba.laiwang.photokit.picker.edit.activity.CameraActivity;
import com.alibaba.wukong.Callback;

import java.io.File;

/**
 * Takes photos for a screen: with the device's camera app into a file of the app's "Pissarro"
 * camera folder, or with the app's own camera screen, which answers the photo's address.
 */
public final class CameraHelper {
    private static final String TAG = "CameraHelper";
    private static final String CAMERA_DIR = "Pissarro";

    private CameraHelper() {
    }

    /**
     * Opens the camera app to take a photo into a new file; the file's address (read its path once
     * the result arrives), or null when no camera can be opened.
     */
    public static Uri startCameraForUri(Activity activity, int requestCode, boolean frontCamera) {
        if (activity == null) {
            return null;
        }
        File dir = new File(FileCopier.getCacheDir(activity), CAMERA_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File photo = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            capture.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, FileCopier.getFileProviderAuthority(activity), photo));
        } catch (IllegalArgumentException e) {
            AppLogger.log(TAG, "no file provider for the capture: " + e.getMessage());
            return null;
        }
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (frontCamera) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        try {
            activity.startActivityForResult(capture, requestCode);
        } catch (ActivityNotFoundException e) {
            AppLogger.log(TAG, "no camera app");
            return null;
        }
        return Uri.fromFile(photo);
    }

    /** Opens the app's own camera screen; its result's data is the photo. */
    public static void startCamera(Activity activity, int requestCode, boolean frontCamera) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("front_camera", frontCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The path of the photo the app's camera screen answered; null when it answered none. */
    public static String getPhotoPath(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        return "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : uri.toString();
    }

    /** Hands on a photo that was taken: its path when the file is there, else the error. */
    public static void handlePhoto(String path, Callback<String> callback) {
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            callback.onSuccess(path);
        } else {
            callback.onException("-1", "photo missing: " + path);
        }
    }
}
