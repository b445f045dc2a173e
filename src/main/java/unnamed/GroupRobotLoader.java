package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.GroupRobotInfo;

/**
 * Loads the robots of a group chat from the server; without one, the answer is the error of an
 * offline device.
 */
public final class GroupRobotLoader {

    private GroupRobotLoader() {
    }

    public static void load(String chatId, Activity activity, final ApiEventListener<GroupRobotInfo> listener) {
        if (listener == null) {
            return;
        }
        if (chatId == null || chatId.isEmpty()) {
            listener.onException("400", "chatId is empty");
            return;
        }
        MainThreadHandler.getInstance().post(
                () -> listener.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
    }
}
