/*
 * Fetches a message's file into the app cache. download first hands back a kept non-empty file
 * unless refresh is set; otherwise it asks the space for the file's address, and fetch streams the
 * bytes on one background thread into a ".part" file that is then renamed into place. Results
 * reach the listener only through notifySuccess or notifyError, which post to the main looper, so
 * listeners hear results on the main thread whichever thread finished. The local path depends only
 * on conversation id and message id, so repeated calls for one message share one file.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.im.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the file of an encrypted media message (a voice clip) from the cloud space into the
 * message's local file: the space gives the file's address, the bytes are fetched on a background
 * thread, and the listener hears the local path (or the error) on the main thread.
 */
public final class EncryptFileDownloader {
    private static final EncryptFileDownloader INSTANCE = new EncryptFileDownloader();
    /**
     * With a single thread, downloads run one at a time in the order they were queued, so two
     * fetches never write the same partial file at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String VOICE_DIR = "encrypt_voice";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EncryptFileDownloader() {
    }

    public static EncryptFileDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the file of spaceDo for message; a file already kept is handed over at once unless
     * refresh asks for it again.
     */
    public void download(final Message message, boolean refresh, final SpaceDo spaceDo,
                         final ApiEventListener<String> listener) {
        final File target = new File(getVoiceFilePath(message));
        // A zero-length file counts as absent, so an empty leftover leads to a new download.
        if (!refresh && target.exists() && target.length() > 0) {
            notifySuccess(listener, target.getAbsolutePath());
            return;
        }
        // This is checked only after the kept file, so a kept file is handed over even when no
        // space file is given.
        if (spaceDo == null) {
            notifyError(listener, "param_error", "no space file");
            return;
        }
        SpaceInterface.getInstance().getFileUrl(spaceDo, new ApiEventListener<String>() {
            @Override
            public void onDataReceived(final String url) {
                // An empty address ends as "param_error" without touching the network.
                if (TextUtils.isEmpty(url)) {
                    notifyError(listener, "param_error", "no file url");
                    return;
                }
                // The network read is moved off the callback's thread onto the single background
                // thread.
                EXECUTOR.execute(() -> fetch(url, target, listener));
            }

            @Override
            public void onException(String code, String reason) {
                notifyError(listener, code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
                // Progress of the address lookup is passed on directly on the thread the space
                // calls it from, unlike results, which are posted to the main thread.
                if (listener != null) {
                    listener.onProgress(data, progress);
                }
            }
        });
    }

    /** The file that keeps the decrypted voice clip of the message (it may not exist yet). */
    public static String getVoiceFilePath(Message message) {
        // The directory is created on demand.
        File dir = new File(AppContextHolder.getAppContext().getCacheDir(), VOICE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For conversation "c1" and message 42 the file is "c1_42.voice" under the cache's
        // "encrypt_voice" folder; a null message gives "_0.voice".
        String cid = message == null || message.conversation() == null ? "" : message.conversation().conversationId();
        long messageId = message == null ? 0L : message.messageId();
        return new File(dir, cid + "_" + messageId + ".voice").getAbsolutePath();
    }

    private void fetch(String url, File target, ApiEventListener<String> listener) {
        // Bytes go to a sibling ".part" file so the target name appears only once the whole file
        // is written, and the existence check in download never sees a half-written clip.
        File partial = new File(target.getAbsolutePath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // try-with-resources closes both streams before the rename below.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!partial.renameTo(target)) {
                notifyError(listener, "io_error", "cannot keep file");
                return;
            }
            notifySuccess(listener, target.getAbsolutePath());
        } catch (Exception e) {
            // Any exception, file errors included, deletes the partial file and is reported as
            // "network_error" with the exception's message.
            partial.delete();
            notifyError(listener, "network_error", e.getMessage());
        } finally {
            // The connection is released on every path, success or failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifySuccess(final ApiEventListener<String> listener, final String path) {
        if (listener != null) {
            mainHandler.post(() -> listener.onDataReceived(path));
        }
    }

    private void notifyError(final ApiEventListener<String> listener, final String code, final String reason) {
        if (listener != null) {
            mainHandler.post(() -> listener.onException(code, reason));
        }
    }
}
