package com.alibaba.android.user.login.alipay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the reset-password flow for the account's mobile number (the password page of the login
 * module, by its route). A finished reset is announced with the "action_user_password_changed"
 * local broadcast.
 */
public final class PasswordResetLauncher {
    static final String RESET_PASSWORD_ROUTE = "dingtalk://dingtalkclient/page/reset_password";

    private PasswordResetLauncher() {
    }

    /** Opens the flow; false when no page handles it. */
    public static boolean launch(Context context, String countryCode, String mobile) {
        if (context == null) {
            return false;
        }
        Uri.Builder uri = Uri.parse(RESET_PASSWORD_ROUTE).buildUpon();
        if (!TextUtils.isEmpty(countryCode)) {
            uri.appendQueryParameter("country_code", countryCode);
        }
        if (!TextUtils.isEmpty(mobile)) {
            uri.appendQueryParameter("mobile", mobile);
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        return navigator.from(context).to(uri.toString());
    }
}
