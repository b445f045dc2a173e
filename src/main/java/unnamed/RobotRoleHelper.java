/*
 * Opens a robot role's web page by joining a fixed page prefix and the role id into one address,
 * then handing it to the light-app runtime's common web view.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.wukong.im.Message;

/**
 * Opens the page of a robot role mentioned in a message.
 */
public final class RobotRoleHelper {
    private static final String ROLE_PAGE = "https://qr.app.example/page/robot_role?roleId=";

    private RobotRoleHelper() {
    }

    public static void openRole(Activity activity, Message message, String roleId) {
        // A null activity or a null or empty role id opens nothing.
        if (activity == null || TextUtils.isEmpty(roleId)) {
            return;
        }
        Bundle args = new Bundle();
        // The id is appended as it is, since the prefix already ends with the roleId query key.
        args.putString("url", ROLE_PAGE + roleId);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, args);
    }
}
