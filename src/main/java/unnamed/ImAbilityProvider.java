package unnamed;

import com.alibaba.android.dingtalkim.config.ScenarioConfig;
import com.alibaba.wukong.im.Conversation;

/**
 * What the IM client of this app can do (AI summaries, PC state, group creation entries ...):
 * the app's scenario settings (DefaultScenarioConfig), under the names its callers use.
 */
public final class ImAbilityProvider {
    private static final ImAbilityProvider INSTANCE = new ImAbilityProvider();

    private final ScenarioConfig abilities = new DefaultScenarioConfig();

    private ImAbilityProvider() {
    }

    public static ImAbilityProvider getInstance() {
        return INSTANCE;
    }

    /** Mentions (@) work in group chats. */
    public static boolean supportsAt(Conversation conversation) {
        return ChatConversationUtils.isGroupChat(conversation);
    }

    public ScenarioConfig getAbility() {
        return abilities;
    }

    public ScenarioConfig getAbilityConfig() {
        return abilities;
    }

    public ScenarioConfig getConfig() {
        return abilities;
    }

    public ScenarioConfig getSceneConfig() {
        return abilities;
    }

    public ScenarioConfig getSettings() {
        return abilities;
    }
}
