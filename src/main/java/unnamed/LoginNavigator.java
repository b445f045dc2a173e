package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the login page: for the account of a login record (its open id filled in), or to sign up
 * when nobody has signed in on this device.
 */
public final class LoginNavigator {
    static final String LOGIN_ROUTE = "dingtalk://dingtalkclient/page/login";

    private LoginNavigator() {
    }

    public static void navigateToLogin(Activity activity, LoginRecordObject record, boolean signUp) {
        if (activity == null) {
            return;
        }
        Uri.Builder route = Uri.parse(LOGIN_ROUTE).buildUpon();
        if (record != null && record.openId > 0) {
            route.appendQueryParameter("switch_open_id", String.valueOf(record.openId));
        }
        if (signUp) {
            route.appendQueryParameter("sign_up", "true");
        }
        ((Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT)).from(activity).to(route.build().toString());
    }
}
