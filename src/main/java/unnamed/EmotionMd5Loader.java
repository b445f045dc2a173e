package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Works out the MD5 of an emotion picture so the IM library can reuse an earlier upload of the
 * same picture: for a local file, from its bytes, on a background thread. A remote picture has
 * no local bytes, so the callback's error path answers.
 */
public final class EmotionMd5Loader {
    private static final EmotionMd5Loader INSTANCE = new EmotionMd5Loader();

    private EmotionMd5Loader() {
    }

    public static EmotionMd5Loader getInstance() {
        return INSTANCE;
    }

    public void loadMd5(final String url, final Callback<String> callback) {
        TaskRunner.post(() -> {
            String path = url != null && url.startsWith("file://") ? url.substring(7) : url;
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                CallbackUtils.onException(callback, "-1", "not a local file: " + url);
                return;
            }
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    hex.append(String.format("%02x", b));
                }
                CallbackUtils.onSuccess(callback, hex.toString());
            } catch (Exception e) {
                CallbackUtils.onException(callback, "-1", String.valueOf(e.getMessage()));
            }
        });
    }
}
