package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Gray switches of the mail and recorder pages. No config server is reachable, so each answers a
 * value stored on the device through the config lookup, and is off without one.
 */
public final class FeatureToggles {
    private FeatureToggles() {
    }

    private static boolean on(String module, String key) {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        return config != null && config.getBoolean(module, key, false);
    }

    public static boolean isEnabled() {
        return on("general", "permission_guard");
    }

    public static boolean isA1RecordModeSwitchConfirmEnabled() {
        return on("flash", "a1_record_mode_switch_confirm");
    }

    public static boolean isCustomDsAccountCheckEnabled() {
        return on("mail", "custom_ds_account_check");
    }

    public static boolean isFixMailCrossAccountSyncEnabled() {
        return on("mail", "fix_mail_cross_account_sync");
    }

    public static boolean isFlashRecordSafetyReminderEnabled() {
        return on("flash", "flash_record_safety_reminder");
    }

    public static boolean isForceReloadDisplayerEnabled() {
        return on("mail", "force_reload_displayer");
    }

    public static boolean isInterpretBroadcastEnabled() {
        return on("flash", "interpret_broadcast");
    }

    public static boolean isLoginOptionDisabled() {
        return on("mail", "login_option_disabled");
    }

    public static boolean isMailListLiveDataEnabled() {
        return on("mail", "mail_list_live_data");
    }

    public static boolean isPrepareLoginEnabled() {
        return on("mail", "prepare_login");
    }

    public static boolean isSenderPickerEnabled() {
        return on("mail", "sender_picker");
    }

    /** Mail translation, switched per mail account. */
    public static boolean isTranslatorEnabled(String accountName) {
        return accountName != null && on("mail", "mail_translator_" + accountName);
    }

    public static boolean isDisplayerCacheEnabled() {
        return on("mail", "displayer_cache");
    }

    public static boolean isResetFolderOnSwitchEnabled() {
        return on("mail", "reset_folder_on_switch");
    }

    /** Whether the mail config features are fetched from the server after an account switch. */
    public static boolean getConfigFeatureSwitch() {
        return on("mail", "fetch_config_feature");
    }
}
