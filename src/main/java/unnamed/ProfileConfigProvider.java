package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.extensionpoint.UserProfilePageConfig;
import com.alibaba.android.user.settings.config.UserSettingPageConfig;

/**
 * The page configs of the running edition ("user" config values): the account edition's settings
 * page (AccountSettingPageConfig) when "account_setting_page" is on, else the standard one; the AI
 * edition's profile page when "ding_ai_profile" is on, else one that shows everything; the
 * add-friend wording; and whether the org manages the member's settings.
 */
public final class ProfileConfigProvider {
    private static final String MODULE = "user";
    private static final UserProfilePageConfig STANDARD_PROFILE_PAGE = () -> true;

    private ProfileConfigProvider() {
    }

    public static UserSettingPageConfig getSettingPageConfig() {
        return GaeaConfigInterface.getInstance().getBoolean(MODULE, "account_setting_page", false)
                ? AccountSettingPageConfig.INSTANCE
                : StandardSettingPageConfig.INSTANCE;
    }

    public static UserProfilePageConfig getPageConfig() {
        return GaeaConfigInterface.getInstance().getBoolean(MODULE, "ding_ai_profile", false)
                ? new DingAiProfileConfig()
                : STANDARD_PROFILE_PAGE;
    }

    public static AddFriendConfig getAddFriendConfig() {
        return new AddFriendConfig();
    }

    /** Whether the member's org sets up their settings and layout (the pages say so). */
    public static boolean isOrgManaged() {
        return GaeaConfigInterface.getInstance().getBoolean(MODULE, "org_managed_setting", false);
    }

    /** How the add-friend button reads: the configured title, else the standard one. */
    public static final class AddFriendConfig {
        public String getAddFriendTitle() {
            String title = GaeaConfigInterface.getInstance().getString(MODULE, "add_friend_title", null);
            return TextUtils.isEmpty(title) ? ResourceUtils.getString(R.string.dt_user_add_friend) : title;
        }
    }
}
