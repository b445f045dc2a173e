package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the page that sets or changes the account password.
 */
public final class PasswordNavigator {
    static final String PASSWORD_SETTING_ROUTE = "dingtalk://dingtalkclient/page/password_setting";

    private PasswordNavigator() {
    }

    /** Opens it; verified tells the page that the user has just proved who they are. */
    public static boolean openPasswordSetting(Context context, final boolean verified) {
        if (context == null) {
            return false;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        return navigator.from(context).to(PASSWORD_SETTING_ROUTE,
                intent -> intent.putExtra("intent_key_verified", verified));
    }
}
