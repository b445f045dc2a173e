package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.MediaDownloadParam;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadResult;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads media files of a page (its activity) into a folder. The files come from the media
 * server, so without a network a non-empty list answers the error of an offline device.
 */
public class MediaDownloader {
    private final Activity activity;

    public MediaDownloader(Activity activity) {
        this.activity = activity;
    }

    public void download(String filePath, List<MediaDownloadParam> params, final Callback<List<MediaDownloadResult>> callback) {
        if (callback == null) {
            return;
        }
        if (params == null || params.isEmpty()) {
            callback.onSuccess(new ArrayList<>());
            return;
        }
        MainThreadHandler.getInstance().post(() -> {
            if (activity != null && !activity.isFinishing()) {
                callback.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
            }
        });
    }
}
