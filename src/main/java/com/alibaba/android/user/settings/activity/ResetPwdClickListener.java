/*
 * Runs when the user confirms the set-password prompt. It first registers the activity's
 * password-change receiver, so the later change broadcast logs the user out. Then it opens
 * password reset with the callback's dial code and mobile number.
 */
package com.alibaba.android.user.settings.activity;

import android.content.DialogInterface;

import com.alibaba.android.user.login.alipay.PasswordResetLauncher;

import unnamed.Logger5;

class ResetPwdClickListener implements DialogInterface.OnClickListener {

    private final PwdCheckCallback callback;

    public ResetPwdClickListener(PwdCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger5.info("UserSettingsActivity", "reset password");
        callback.activity.registerPasswordReceiver();
        PasswordResetLauncher.launch(callback.context, callback.countryCode, callback.profile.mobile);
    }
}
