package com.alibaba.android.user.settings.utils;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import unnamed.LoadCallback;
import unnamed.PreferenceUtils2;
import unnamed.R;
import unnamed.ServiceLocator2;

/**
 * Settings of the "mine" page and its password checks. The moments (kankan) entry switch and the
 * parental control flag are the signed-in user's, kept in the user's preferences; the benefits
 * entry follows the local switch or, with the cloud layout, the "contact" config switch; the
 * password is checked by the server.
 */
public final class SettingsUtils {
    static final String KEY_KANKAN_ENTRY = "pref_key_setting_kankan_entry_switch";
    static final String KEY_PARENTAL_CONTROL = "pref_key_setting_parental_control_on";

    private SettingsUtils() {
    }

    /** Whether the user turned the moments entry off. */
    public static boolean isCircleHidden() {
        return !PreferenceUtils2.getUserBooleanWithDefault(KEY_KANKAN_ENTRY, true);
    }

    /** Whether parental control is on for the signed-in user. */
    public static boolean isParentalControlOn() {
        return PreferenceUtils2.getUserBooleanWithDefault(KEY_PARENTAL_CONTROL, false);
    }

    /** Whether the benefits entry shows: the local switch, else the cloud layout's switch. */
    public static boolean isEntryVisible(boolean local) {
        if (local) {
            return PreferenceUtils2.getBoolean("pre_key_setting_benefits_entry_switch", true);
        }
        return GaeaConfigInterface.getInstance().getBoolean("contact", "mine_layout_benefits_switch_common", true);
    }

    /** Stores the moments entry switch (1 on, 0 off) and shows it on the switch. */
    public static void switchKanKanEntry(Activity activity, int status, DtSwitchView switchView) {
        boolean on = status == 1;
        PreferenceUtils2.putUserBooleanDefault(KEY_KANKAN_ENTRY, on);
        if (switchView != null && switchView.isChecked() != on) {
            switchView.setChecked(on);
        }
    }

    /** Asks for the account password under the title; the listener hears true once it checks out. */
    public static void verifyPassword(Activity activity, ApiEventListener<Boolean> listener, String title, String message) {
        showPasswordVerify(activity, listener, message, title, true);
    }

    /**
     * Shows the password dialog; the server checks the password typed. A cancel, an empty
     * password or a refusal reach the listener's onException.
     */
    public static void showPasswordVerify(final Activity activity, final ApiEventListener<Boolean> listener,
                                          String message, String title, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(R.string.dt_login_password_hint);
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setCancelable(cancelable)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onException("user_cancel", "");
                    }
                })
                .setPositiveButton(R.string.ok, (dialog, which) -> checkPassword(input.getText().toString(), listener));
        builder.show().setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onException("user_cancel", "");
            }
        });
    }

    private static void checkPassword(String password, final ApiEventListener<Boolean> listener) {
        if (TextUtils.isEmpty(password)) {
            if (listener != null) {
                listener.onException("err_parameter", "");
            }
            return;
        }
        ServiceLocator2.getService(LoginIService.class).checkPassword(password, new LoadCallback<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean result) {
                if (listener == null) {
                    return;
                }
                if (result != null && result) {
                    listener.onDataReceived(true);
                } else {
                    listener.onException("err_password", "");
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        });
    }
}
