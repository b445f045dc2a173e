package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.io.File;
import java.util.Locale;

/**
 * Where the virtual background pictures are kept on the device: the user's own pictures and the
 * pictures the meeting's assistant made (downloaded from their address).
 */
public final class VBImageStore {
    private static final String BIZ_TYPE = "vb_ai_image";

    private VBImageStore() {
    }

    /** Pictures of these formats can be backgrounds: JPEG and PNG. */
    public static boolean isSupportedFormat(String path) {
        String ext = VBImageFiles.getExtension(path);
        return ext != null && ("jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext));
    }

    /** The folder of the user's own pictures, ending with a separator. */
    public static String getSaveDir(Context context) {
        return dir(context, "custom");
    }

    /** The folder of the assistant's pictures, ending with a separator. */
    public static String getDownloadDir(Context context) {
        return dir(context, "ai");
    }

    private static String dir(Context context, String name) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        File dir = new File(new File(ctx.getFilesDir(), "virtual_background"), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** A new file name for a picture of the extension. */
    public static String buildFileName(String extName) {
        String ext = TextUtils.isEmpty(extName) ? "jpg" : extName.toLowerCase(Locale.ROOT);
        return "vb_" + System.currentTimeMillis() + "." + ext;
    }

    public static String getBizType() {
        return BIZ_TYPE;
    }

    /** Downloads the picture at the address into the folder; the callback hears the file's path, on the main thread. */
    public static void download(String bizType, String dir, String url, DDCallback<String> callback) {
        String ext = VBImageFiles.getExtension(url);
        String fileName = buildFileName(ext != null && ext.length() <= 4 ? ext : "png");
        new FileDownloaderTask(new FileDownloaderTask.DownloadTaskListener() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onDownloadBegin(long totalLength, String taskId) {
            }

            @Override
            public void onDownloading(int percent, long speed) {
            }

            @Override
            public void onDownloadFinished(String taskId, String filePath) {
                MainHandler2.getHandler().post(() -> CallbackUtils2.notifySuccess(callback, filePath));
            }

            @Override
            public void onDownloadError(FileDownloaderTask.DownloaderError error) {
                MainHandler2.getHandler().post(() -> CallbackUtils2.notifyFail(callback,
                        ErrorInfo.of(error.code, error.message)));
            }

            @Override
            public void onDownloadCancel() {
                MainHandler2.getHandler().post(() -> CallbackUtils2.notifyFail(callback, ErrorInfo.of("cancelled")));
            }
        }).startDownload(url, dir, fileName, null, null);
    }
}
