/*
 * Saves a message's video through IMInterface and relays its progress, success and failure to the
 * download listener under the message id, holding the wrapped callback in pendingCallbacks until
 * it finishes.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.laiwang.photokit.browser.BrowserVideoDownloadEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

public class VideoDownloader {
    public BrowserVideoDownloadEventListener downloadListener;
    // message.messageId() -> Callback<String>
    public Map<Long, Callback<String>> pendingCallbacks = new HashMap<>();

    public VideoDownloader(BrowserVideoDownloadEventListener videoDownloadEventListener) {
        downloadListener = videoDownloadEventListener;
    }

    public void downloadVideo(Activity activity, final Message message) {
        // A null message is ignored; no callback is registered or started.
        if (message == null) {
            return;
        }
        final long messageId = message.messageId();

        Callback<String> callback = ControlTracker.wrapCallback(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                ProgressDialogs.dismiss();
                // Both outcomes remove the pending entry, so only running downloads stay in the
                // map.
                pendingCallbacks.remove(messageId);
                Map<String, String> map = new HashMap<>();
                // Stores the path reported on success in the message's local extras under this
                // key.
                map.put("local_k_original_video_download_system_path", s);
                message.updateLocalExtrasByKeys(map, false);

                DtToastTool.show(ResourceUtils.getString(R.string.dt_common_saved_to_album), 0);
                downloadListener.onProgress(messageId, 100);
            }

            @Override
            public void onException(String s, String s1) {
                DensityUtils.showToast(R.string.dt_im_video_save_fail);
                pendingCallbacks.remove(messageId);
                // Failure reports progress 0 before passing the error codes on, as success reports
                // 100.
                downloadListener.onProgress(messageId, 0);
                downloadListener.onException(messageId, s, s1);
            }

            @Override
            public void onProgress(String s, int i) {
                downloadListener.onProgress(messageId, i);
            }
        }, Callback.class, activity);

        // Registered before saveVideo starts, so even a callback that fires at once finds an entry
        // to remove.
        pendingCallbacks.put(message.messageId(), callback);

        IMInterface.getInstance().saveVideo(activity, message, true, callback);
    }

}
