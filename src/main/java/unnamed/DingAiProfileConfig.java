package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.extensionpoint.UserProfilePageConfig;

/**
 * The profile page of the AI edition: the bottom function entries stay, the certification badge
 * of the person's titles shows only when the "user" config switch "ding_ai_cert_visible" is on.
 */
public class DingAiProfileConfig implements UserProfilePageConfig {

    @Override
    public boolean isShowNameCardBottomFunctionEntry() {
        return true;
    }

    public boolean isShowDingAiCert() {
        return GaeaConfigInterface.getInstance().getBoolean("user", "ding_ai_cert_visible", false);
    }
}
