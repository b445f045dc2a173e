package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.GroupAppSendMsgAsUserRequestObject;
import com.alibaba.android.dingtalkim.base.model.GroupAppSendMsgAsUserResponseObject;

/**
 * Sends a message into a group on the user's behalf for a group app. The server does the
 * sending, so without one the answer is the error of an offline device.
 */
public final class GroupAppMessageSender {

    private GroupAppMessageSender() {
    }

    public static void send(Activity activity, GroupAppSendMsgAsUserRequestObject request,
            final ApiEventListener<GroupAppSendMsgAsUserResponseObject> listener) {
        if (listener == null) {
            return;
        }
        if (request == null) {
            listener.onException("400", "request is null");
            return;
        }
        MainThreadHandler.getInstance().post(
                () -> listener.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
    }
}
