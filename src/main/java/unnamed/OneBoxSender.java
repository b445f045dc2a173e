package unnamed;

import com.alibaba.android.dingtalkim.base.model.OneBoxParam;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/**
 * Sends content to a group's one-box. The box is kept by the server, which is not reachable
 * here, so the callback hears the error of a device without a network.
 */
public final class OneBoxSender {

    private OneBoxSender() {
    }

    public static void send(OneBoxParam param, Callback<Void> callback) {
        if (param == null) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR");
            return;
        }
        CallbackUtils.onException(callback, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
    }
}
