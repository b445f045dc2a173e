package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * Rules about the signed-in account: whether it signs in with an email, whether it is a limited
 * or an overseas account, and whether the lab entry is hidden from it. The account kinds are
 * config values of the "user" module, off unless configured.
 */
public final class AccountRules {
    private AccountRules() {
    }

    /** The account has a login email. */
    public static boolean hasLoginEmail(UserProfileExtensionObject profile) {
        return profile != null && !TextUtils.isEmpty(profile.accountEmail);
    }

    /** The account may only use part of the app (name cards and QR codes are left out). */
    public static boolean isLimitedAccount() {
        return GaeaConfigInterface.getInstance().getBoolean("user", "account_limited", false);
    }

    /** The account belongs to the overseas edition. */
    public static boolean isGlobalAccount() {
        return ChannelUtils.isGlobalChannel()
                || GaeaConfigInterface.getInstance().getBoolean("user", "account_global", false);
    }

    /** The lab entry of the settings is hidden (limited accounts never see it). */
    public static boolean isLabHidden() {
        return isLimitedAccount() || GaeaConfigInterface.getInstance().getBoolean("user", "setting_lab_hidden", false);
    }
}
