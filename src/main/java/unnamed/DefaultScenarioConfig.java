/*
 * Supplies the default scenario configuration for chats. Only the two toolbar methods look at the
 * conversation. The other feature flags return constants: true for all of them except
 * isCreateGroupExternalMemberHintEnable, which is false, while getMsgAddPanelConfig gives null.
 * isToolbarEnable decides in a fixed order: restricted sub-domains first, then a toolbar plugin
 * for the conversation, then the delegated sub-conversation switch. After that it combines the
 * stored toolbar status from isToolbarOpen with the single-chat default and the
 * secondary-conversation config. Each method first defers to the static $surgeonFlag hook when
 * that hook accepts the method's id.
 */
package unnamed;

import com.alibaba.android.dingtalk.plugin.biz.Module;
import com.alibaba.android.dingtalkim.chat.toolbar.utils.SingleChatToolbarHelper;
import com.alibaba.android.dingtalkim.config.MsgAddPanelConfig;
import com.alibaba.android.dingtalkim.config.ScenarioConfig;
import com.alibaba.android.dingtalkim.config.SubConversationConfigFactory;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.plugin.extension.IChatToolbarPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.SubDomain;

public class DefaultScenarioConfig implements ScenarioConfig {
    /**
     * Static hook checked at the top of each method. When it is set and supports the method's id
     * string, its dispatch result is returned in place of the default below.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Gives false for a null conversation. Otherwise it reads the "toolbar_status" key from the
     * private or the shared extension, as ChatConversationUtils chooses.
     */
    public final boolean isToolbarOpen(Conversation conversation) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "14040940")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("14040940", new Object[]{this, conversation});
        } else if (conversation == null) {
            return false;
        } else {
            String toolbarExt = ChatConversationUtils.usesPrivateExtension(conversation) ? conversation.privateExtension("toolbar_status") : conversation.extension("toolbar_status");
            // Only the exact string "1" counts as open. A missing value, "0" or "true" all give
            // false.
            return "1".equals(toolbarExt);
        }
    }

    @Override
    public boolean isToolbarEnable(Conversation conversation, SubDomain subDomain) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-2064707022")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-2064707022", new Object[]{this, conversation, subDomain});
        } else if (DomainUtils.isRestrictedDomain(subDomain)) {
            return false;
        } else {
            IChatToolbarPlugin plugin = PluginServiceLocator.getInstance().getPluginContainer(Module.IM).getPlugin(PluginKeyUtils.getPluginKey(conversation), IChatToolbarPlugin.class);
            // A plugin registered under the conversation's plugin key decides alone. The stored
            // status and the default rules below are then ignored.
            if (plugin != null) {
                boolean canShowToolBar = plugin.canShowToolbar(conversation);
                Logger.info("DefaultScenarioConfig", new Object[]{"loadToolbar by plugin, cid: ", conversation != null ? conversation.conversationId() : null, ", canShowToolbar: ", canShowToolBar});
                return canShowToolBar;
            } else if (FeatureSwitch2.isDelegatedFeatureOn() && SubConversationUtils.isSubConversation(conversation)) {
                return false;
            } else {
                boolean isToolbarOpen = this.isToolbarOpen(conversation);
                boolean isSingleChatToolbarDefaultOpen = SingleChatToolbarHelper.getInstance().canShowToolbar(conversation);
                ChatPanelCoordinator secondaryConversation = SubConversationConfigFactory.getInstance().getConfig(conversation);
                boolean isSecondaryConvToolbarOpen = secondaryConversation != null && secondaryConversation.isToolbarOpen();
                Logger.info("DefaultScenarioConfig", new Object[]{"loadToolbar cid: ", conversation != null ? conversation.conversationId() : null, ", toolbarOpen: ", isToolbarOpen, ", isSingleChatToolbarDefaultOpen: ", isSingleChatToolbarDefaultOpen, ", isSecondaryConvToolbarOpen:", isSecondaryConvToolbarOpen});
                // The stored status or the single-chat default must allow the toolbar, and a
                // secondary conversation also needs its own config to report open. For example,
                // status "0", single-chat default true and a non-secondary conversation give
                // (false || true) && (false || true) = true. The same values in a secondary
                // conversation with no config give false.
                return (isToolbarOpen || isSingleChatToolbarDefaultOpen) && (isSecondaryConvToolbarOpen || !ConversationUtils.isSecondaryConversation(conversation));
            }
        }
    }

    @Override
    public boolean isShowGroupCreateCustomizeGroupEntry() {
        // The plain getters from here on ignore any state. Their results change only through the
        // hook.
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "637576957") ? (Boolean)$surgeonFlag.surgeon$dispatch("637576957", new Object[]{this}) : true;
    }

    @Override
    public MsgAddPanelConfig getMsgAddPanelConfig() {
        // A null result means this scenario provides no add-panel configuration of its own.
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1835364739") ? (MsgAddPanelConfig)$surgeonFlag.surgeon$dispatch("1835364739", new Object[]{this}) : null;
    }

    @Override
    public boolean isSingleUnreadAllowClick() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1839531743") ? (Boolean)$surgeonFlag.surgeon$dispatch("1839531743", new Object[]{this}) : true;
    }

    @Override
    public boolean isGroupQrCodeExpirationEntryVisible() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1201378111") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1201378111", new Object[]{this}) : true;
    }

    @Override
    public boolean isGroupUnreadPanelShowNoActiveMembersTip() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-833377031") ? (Boolean)$surgeonFlag.surgeon$dispatch("-833377031", new Object[]{this}) : true;
    }

    @Override
    public boolean isCreateGroupExternalMemberHintEnable() {
        // The only boolean default in this class that is false, so the external-member hint stays
        // off unless the hook overrides it.
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1135087029") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1135087029", new Object[]{this}) : false;
    }

    @Override
    public boolean isMyGroupCategoryEntryVisible() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-367964564") ? (Boolean)$surgeonFlag.surgeon$dispatch("-367964564", new Object[]{this}) : true;
    }

    @Override
    public boolean isMsgHolderAllowShowAtAllOption() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "2059755123") ? (Boolean)$surgeonFlag.surgeon$dispatch("2059755123", new Object[]{this}) : true;
    }

    @Override
    public boolean isGroupUnreadPanelShowDing() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1927519204") ? (Boolean)$surgeonFlag.surgeon$dispatch("1927519204", new Object[]{this}) : true;
    }

    @Override
    public boolean isLocationShareOptionEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1170236859") ? (Boolean)$surgeonFlag.surgeon$dispatch("1170236859", new Object[]{this}) : true;
    }

    @Override
    public boolean isGroupRobotEntryVisible() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-905368182") ? (Boolean)$surgeonFlag.surgeon$dispatch("-905368182", new Object[]{this}) : true;
    }

    @Override
    public boolean isImageTranslateMenuEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1126461856") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1126461856", new Object[]{this}) : true;
    }

    @Override
    public boolean isInputPanelTimelineEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1707819017") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1707819017", new Object[]{this}) : true;
    }

    @Override
    public boolean isInputBoxV3AddAppPanelEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1285000596") ? (Boolean)$surgeonFlag.surgeon$dispatch("1285000596", new Object[]{this}) : true;
    }

    @Override
    public boolean isChatListDetailAIEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1306782269") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1306782269", new Object[]{this}) : true;
    }

    @Override
    public boolean isPicBrowserAISummaryEnable(String cid) {
        // The cid argument is not read; every conversation gets the same true.
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "505113476") ? (Boolean)$surgeonFlag.surgeon$dispatch("505113476", new Object[]{this, cid}) : true;
    }

    @Override
    public boolean isRichInputAIReplyEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1217912258") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1217912258", new Object[]{this}) : true;
    }

    @Override
    public boolean isEmotionReplySettingEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1546888647") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1546888647", new Object[]{this}) : true;
    }

    @Override
    public boolean isTextEmotionEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1709215340") ? (Boolean)$surgeonFlag.surgeon$dispatch("1709215340", new Object[]{this}) : true;
    }

    @Override
    public boolean isTextEmotionReplySettingEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-454185978") ? (Boolean)$surgeonFlag.surgeon$dispatch("-454185978", new Object[]{this}) : true;
    }

    @Override
    public boolean isVoiceInputTranscribeEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "635042341") ? (Boolean)$surgeonFlag.surgeon$dispatch("635042341", new Object[]{this}) : true;
    }

    @Override
    public boolean isVoiceMixInputEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1155237370") ? (Boolean)$surgeonFlag.surgeon$dispatch("1155237370", new Object[]{this}) : true;
    }

    @Override
    public boolean isImmediateVoiceTranscribe() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "8202303") ? (Boolean)$surgeonFlag.surgeon$dispatch("8202303", new Object[]{this}) : true;
    }

    @Override
    public boolean isSessionEfficientModeEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "608591524") ? (Boolean)$surgeonFlag.surgeon$dispatch("608591524", new Object[]{this}) : true;
    }

    @Override
    public boolean isAutoTranslateGuideEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-252809451") ? (Boolean)$surgeonFlag.surgeon$dispatch("-252809451", new Object[]{this}) : true;
    }

    @Override
    public boolean isSessionCategoryV3Enable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1291046377") ? (Boolean)$surgeonFlag.surgeon$dispatch("1291046377", new Object[]{this}) : true;
    }

    @Override
    public boolean isAISummaryEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-2058881700") ? (Boolean)$surgeonFlag.surgeon$dispatch("-2058881700", new Object[]{this}) : true;
    }

    @Override
    public boolean isGroupNumberVisible() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1387157269") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1387157269", new Object[]{this}) : true;
    }

    @Override
    public boolean isEmotionReportEntryEnable() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-241724561") ? (Boolean)$surgeonFlag.surgeon$dispatch("-241724561", new Object[]{this}) : true;
    }

    @Override
    public boolean isEnablePCStateFeature() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1457084934") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1457084934", new Object[]{this}) : true;
    }

    @Override
    public boolean isGroupTypeTagVisible(Conversation conversation) {
        // The conversation argument is not read, so the tag is reported visible for every
        // conversation.
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1052507232") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1052507232", new Object[]{this, conversation}) : true;
    }
}
