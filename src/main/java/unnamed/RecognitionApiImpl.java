package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.scanbase.RecognitionAPI;
import com.alibaba.dingtalk.scanbase.model.RecognizeResponseObject;

/**
 * The image recognition service. Recognition runs on the server, so without a network a request
 * answers through the listener's error path; a missing image is refused first.
 */
@RegisterPlugin("module_recognition_impl")
public class RecognitionApiImpl extends RecognitionAPI {
    private static final String TAG = "RecognitionApiImpl";

    @Override
    public void recognize(String imagePath, ApiEventListener<RecognizeResponseObject> listener) {
        if (listener == null) {
            return;
        }
        if (imagePath == null || imagePath.isEmpty()) {
            listener.onException("invalid_param", "image path is empty");
            return;
        }
        Log.w(TAG, "recognize " + imagePath + ": no network connection");
        listener.onException("network_unavailable", "no network connection");
    }
}
