/*
 * Handles the reply of the server password check that checkPwdInit starts when the user taps sign
 * out. On a reply it hides the loading dialog and stores whether a password still needs setting.
 * If the activity is still alive, it then either asks the user to set a password or opens the
 * activity's exit dialog. On an error it shows the message and opens the exit dialog.
 */
package com.alibaba.android.user.settings.activity;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.contact.utils.UserUtils;

import unnamed.DensityUtils;
import unnamed.BooleanHelper;
import unnamed.R;
import unnamed.Logger5;

class PwdCheckCallback implements ApiEventListener<Boolean> {

    /**
     * These fields are package-visible so that ResetPwdClickListener can read them when its button
     * is pressed.
     */
    final UserSettingsActivity activity;
    final Activity context;
    /**
     * This already starts with "+", because checkPwdInit adds the sign when it is missing.
     */
    final String countryCode;
    final UserProfileExtensionObject profile;

    public PwdCheckCallback(UserSettingsActivity activity, Activity context, String countryCode, UserProfileExtensionObject profile) {
        this.activity = activity;
        this.context = context;
        this.countryCode = countryCode;
        this.profile = profile;
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onDataReceived(Boolean needInitPwd) {
        activity.dismissLoadingDialog();
        // True is passed as the fallback for the reply, so a missing answer leads to the
        // set-password prompt rather than straight to sign-out.
        boolean needInit = BooleanHelper.valueOrDefault(needInitPwd, true);
        Logger5.info("UserSettingsActivity", "checkHasPwd, needInit: %b", needInit);
        // This is saved before the liveness check, so the flag is stored even when the screen has
        // already closed.
        UserUtils.setNeedInitPwd(needInit);
        if (!DensityUtils.isActivityAlive(context)) {
            return;
        }
        if (needInit) {
            // Cancel only closes the prompt. OK passes this callback on, so the reset flow gets
            // the dial code and mobile number.
            new DDAppCompatAlertDialog.Builder(context)
                .setMessage(context.getString(R.string.dt_user_set_password))
                .setPositiveButton(R.string.ok, new ResetPwdClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
        } else {
            activity.showExitDialog();
        }
        // Clearing the flag lets the next sign-out tap start a new check.
        activity.isCheckingPwd = false;
    }

    @Override
    public void onException(String errorCode, String errorMsg) {
        activity.dismissLoadingDialog();
        Logger5.info("checkNeedInitPwd", errorCode, errorMsg);
        if (!DensityUtils.isActivityAlive(context)) {
            return;
        }
        // A failed check still offers the exit dialog, so sign-out is not blocked by the error.
        DensityUtils.showToastText(errorMsg);
        activity.showExitDialog();
        activity.isCheckingPwd = false;
    }
}
