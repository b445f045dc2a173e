/*
 * Uploads a log file through UploadService and reports the outcome through HolmesLogger. upload
 * puts the file path and the string "log" into UploadParams, and also calls A(true) for files
 * larger than 5242880 bytes. On success the local file is deleted, and the resource id and extra
 * map go to handleUploadResult before a success event is logged. On failure the file is removed
 * through UploadService.deleteFile, and the error code and message are logged. The static report
 * methods forward the listener callbacks to the instance methods.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.upload.UploadListener;
import com.alibaba.wukong.upload.UploadParams;

import java.io.File;
import java.util.Map;

public class HolmesUploadTask extends SyncUploadTask {


    @Override
    public boolean isEnabled() {
        // This always returns true, so every report built below carries enabled as true.
        return true;
    }

    @Override
    public void upload(final Map extra, final File file) {

        UploadParams uploadParams = new UploadParams();

        uploadParams.x(file.getPath());
        uploadParams.q("log");
        // The length is read before the upload starts, so the size reported later is still correct
        // after the file has been deleted on success.
        final long length = file.length();
        // files over 5 MB
        if (length > 5242880L) {
            uploadParams.A(true);
        }
        UploadService.upload(uploadParams, new UploadListener<String>() {
            @Override
            public void onProgress(long progress, long max, int percent) {

            }

            @Override
            public void onSuccess(final String resourceId) {
                // The file is deleted before reporting, so only the captured length is used
                // afterwards.
                file.delete();
                HolmesUploadTask.reportSuccess(HolmesUploadTask.this,resourceId, extra, length);
            }

            @Override
            public void onException(int code, String error) {
                HolmesUploadTask.reportFailure(HolmesUploadTask.this, code, error, file, length);
            }
        });

    }

    public final void onUploadFailed(int errorCode, String error, File file, long length) {
        UploadService.deleteFile(file);
        HolmesLogger.report(new HolmesLogger.LogBuilder()
                .tag("holmes")
                .event("uploadFail")
                .errorCode(errorCode)
                .errorMessage(error)
                .enabled(this.isEnabled())
                .build(),
                length);
    }

    public final void onUploadSucceeded(String resourceId, Map extra, long length) {
        // The success event is logged only after handleUploadResult returns.
        handleUploadResult(resourceId, extra);
        HolmesLogger.report(new HolmesLogger.LogBuilder()
                .tag("holmes")
                .event("success")
                .enabled(this.isEnabled())
                .build(),
                length);
    }

    public HolmesUploadTask() {
        super(SyncType.SYNC_A, "52", 52001);
    }

    public static void reportSuccess(HolmesUploadTask instance, String resourceId, Map extra, long length) {
        instance.onUploadSucceeded(resourceId, extra, length);
    }

    public static void reportFailure(HolmesUploadTask instance, int errorCode, String error, File file, long length) {
        instance.onUploadFailed(errorCode, error, file, length);
    }
}
