package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * Experiment switches of the chat input. No experiment server is reachable here, so each switch
 * reads the value stored for its "im" key and is off otherwise.
 */
public final class ExperimentConfig {

    public static final ExperimentConfig instance = new ExperimentConfig();

    private ExperimentConfig() {
    }

    /** Whether "/" commands may be typed in the input. */
    public static boolean isCommandAllowed() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "exp_input_command_android", false);
    }

    /** Whether the toolbar shows the AI reply button in this conversation. */
    public boolean isAiReplyAvailable(Conversation conversation) {
        return AIReplyConfig.isAIReplyAvailable(conversation)
                && GaeaConfigInterface.getInstance().getBoolean("im", "exp_ai_reply_toolbar_button_android", false);
    }
}
