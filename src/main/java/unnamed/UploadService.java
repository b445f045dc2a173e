package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.wukong.upload.UploadListener;
import com.alibaba.wukong.upload.UploadParams;

import java.io.File;

/**
 * Uploads files to the media server. The server is not reachable from here, so an upload of an
 * existing file ends on the main thread as one without a network does; a missing file is refused
 * at once.
 */
public class UploadService {
    public static final int ERROR_FILE_NOT_FOUND = -2;
    public static final int ERROR_NETWORK = -1;

    private static final UploadService INSTANCE = new UploadService();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UploadService getInstance() {
        return INSTANCE;
    }

    public void doUploadFile(UploadParams params, final UploadListener<UploadResult> listener) {
        if (listener == null) {
            return;
        }
        String path = params != null ? params.getFilePath() : null;
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            listener.onException(ERROR_FILE_NOT_FOUND, "file not found: " + path);
            return;
        }
        mainHandler.post(() -> listener.onException(ERROR_NETWORK, ServiceLocator2.ERROR_REASON));
    }

    /** Uploads a file and answers with its resource id; ends like doUploadFile without a server. */
    public static void upload(UploadParams params, final UploadListener<String> listener) {
        if (listener == null) {
            return;
        }
        String path = params != null ? params.getFilePath() : null;
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            listener.onException(ERROR_FILE_NOT_FOUND, "file not found: " + path);
            return;
        }
        INSTANCE.mainHandler.post(() -> listener.onException(ERROR_NETWORK, ServiceLocator2.ERROR_REASON));
    }

    /** Deletes an uploaded (or given-up) file; a null or missing file is left alone. */
    public static void deleteFile(File file) {
        if (file != null && file.exists() && !file.delete()) {
            Logger.i("UploadService", "could not delete " + file.getPath());
        }
    }

    /** Writes a line to the module's log, which is uploaded with the logs. */
    public static void log(String tag, String message, String module) {
        Logger.i(tag, "[" + module + "] " + message);
    }
}
