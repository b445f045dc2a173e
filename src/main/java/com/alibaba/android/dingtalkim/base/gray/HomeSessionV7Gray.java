package com.alibaba.android.dingtalkim.base.gray;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The gray release of the v7 session home (the session list this build ships). Its switches in
 * the "im" group of the config lookup are on unless a stored value turns them off.
 */
public final class HomeSessionV7Gray {
    private static final HomeSessionV7Gray INSTANCE = new HomeSessionV7Gray();

    private HomeSessionV7Gray() {
    }

    public static HomeSessionV7Gray getInstance() {
        return INSTANCE;
    }

    /** The user is in the gray release of the v7 session home. */
    public boolean isGrayEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "home_session_v7_gray_android", true);
    }

    /** The v7 session home is on: in the gray release and not switched off. */
    public boolean isEnabled() {
        return isGrayEnabled()
                && GaeaConfigInterface.getInstance().getBoolean("im", "enable_home_session_v7_android", true);
    }
}
