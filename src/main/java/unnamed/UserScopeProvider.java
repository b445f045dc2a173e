package unnamed;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalkbase.settings.service.SettingScopeProvider;

/**
 * Setting scope of the signed-in user, asked of the user engine on every call.
 */
public final class UserScopeProvider implements SettingScopeProvider {

    private final UserEngine userEngine;

    public UserScopeProvider(UserEngine userEngine) {
        this.userEngine = userEngine;
    }

    @Override
    public long getCurrentUid() {
        return userEngine.getCurrentUid();
    }
}
