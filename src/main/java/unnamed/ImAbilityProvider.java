package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * What the IM client of this app can do (AI summaries, PC state, group creation entries ...).
 * Each ability is a switch of the "im" config module: a value stored on the device, else off.
 */
public final class ImAbilityProvider {
    private static final ImAbilityProvider INSTANCE = new ImAbilityProvider();

    private final Abilities abilities = new Abilities();

    private ImAbilityProvider() {
    }

    public static ImAbilityProvider getInstance() {
        return INSTANCE;
    }

    /** Mentions (@) work in group chats. */
    public static boolean supportsAt(Conversation conversation) {
        return ChatConversationUtils.isGroupChat(conversation);
    }

    public Abilities getAbility() {
        return abilities;
    }

    public Abilities getAbilityConfig() {
        return abilities;
    }

    public Abilities getConfig() {
        return abilities;
    }

    public Abilities getSceneConfig() {
        return abilities;
    }

    public Abilities getSettings() {
        return abilities;
    }

    public static final class Abilities {
        private static boolean on(String key) {
            GaeaConfigInterface config = GaeaConfigInterface.getInstance();
            return config != null && config.getBoolean("im", key, false);
        }

        public boolean isAISummaryEnable() {
            return on("ai_summary_enable");
        }

        public boolean isChatListDetailAIEnable() {
            return on("chat_list_detail_ai_enable");
        }

        public boolean isCreateGroupExternalMemberHintEnable() {
            return on("create_group_external_member_hint_enable");
        }

        public boolean isEnablePCStateFeature() {
            return on("enable_pc_state_feature");
        }

        /** Group type tags show on group conversations, when the switch allows them. */
        public boolean isGroupTypeTagVisible(Conversation conversation) {
            return ChatConversationUtils.isGroupChat(conversation) && on("group_type_tag_visible");
        }

        public boolean isImmediateVoiceTranscribe() {
            return on("immediate_voice_transcribe");
        }

        public boolean isMsgHolderAllowShowAtAllOption() {
            return on("msg_holder_allow_show_at_all_option");
        }

        public boolean isPicBrowserAISummaryEnable(String conversationId) {
            return conversationId != null && on("pic_browser_ai_summary_enable");
        }

        public boolean isShowGroupCreateCustomizeGroupEntry() {
            return on("show_group_create_customize_group_entry");
        }

        public boolean isVoiceInputTranscribeEnable() {
            return on("voice_input_transcribe_enable");
        }
    }
}
