package com.alibaba.lightapp.runtime.view.stick;

import unnamed.ConfigHelper;

/**
 * Whether the floating AI ball is on: it then also hears chat events.
 */
public final class AIBallSwitchDataManager {
    private AIBallSwitchDataManager() {
    }

    public static boolean isEnabled() {
        return ConfigHelper.getBoolean("ga_ai_ball_enable_android", false);
    }
}
