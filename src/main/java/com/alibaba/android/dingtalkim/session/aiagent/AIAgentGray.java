package com.alibaba.android.dingtalkim.session.aiagent;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The gray release of AI agent sessions: a remote switch of the "im" group, off without a stored
 * value.
 */
public final class AIAgentGray {
    private AIAgentGray() {
    }

    public static boolean isGrayEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "ai_agent_session_gray_android", false);
    }
}
