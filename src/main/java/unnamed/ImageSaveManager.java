package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.lightapp.runtime.net.HydroNetStack;
import com.alibaba.wukong.Callback;
import com.uc.webview.export.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves pictures the user keeps (from a page, ...) into the app's pictures folder, unchanged: a
 * file on the device is copied, a web address fetched. The work runs in the background; the
 * callback hears the saved file's path or the error, on that thread.
 */
public final class ImageSaveManager {
    public static final String ERROR_SOURCE = "1";
    public static final String ERROR_WRITE = "2";
    private static final ImageSaveManager INSTANCE = new ImageSaveManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "image-save");
        thread.setDaemon(true);
        return thread;
    });

    private ImageSaveManager() {
    }

    public static ImageSaveManager getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the picture at the address (a file path or a web address) as fileName in saveDir, or,
     * without a folder, under the file name's last part in the app's pictures folder.
     */
    public void saveOriginImage2File(final String imageUrl, final String saveDir, final String fileName,
            final Callback<String> callback) {
        executor.execute(() -> {
            Context context = AppContextHolder.getAppContext();
            String name = TextUtils.isEmpty(fileName) ? System.currentTimeMillis() + ".jpg" : new File(fileName).getName();
            File dir = TextUtils.isEmpty(saveDir) ? FileCopier.getImageDir(context) : new File(saveDir);
            File target = new File(dir, name);
            InputStream in = open(imageUrl);
            if (in == null) {
                fail(callback, ERROR_SOURCE, "cannot read " + imageUrl);
                return;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                close(in);
                fail(callback, ERROR_WRITE, "cannot make " + dir);
                return;
            }
            try (InputStream source = in; OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = source.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                target.delete();
                fail(callback, ERROR_WRITE, e.getMessage());
                return;
            }
            FileCopier.notifyDirChanged(context, dir);
            if (callback != null) {
                callback.onSuccess(target.getAbsolutePath());
            }
        });
    }

    private static InputStream open(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            WebResourceResponse response = HydroNetStack.getInstance().getResponse(imageUrl, new HashMap<>(), true, null);
            return response == null ? null : response.getData();
        }
        String path = imageUrl.startsWith("file://") ? imageUrl.substring("file://".length()) : imageUrl;
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    private static void fail(Callback<String> callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
            // nothing was written
        }
    }
}
