/*
 * Default ScenarioConfig that answers the chat scenario's feature questions with fixed values.
 * Each method first asks InstrumentAPI whether the surgeon flag handles its id and, if so, returns
 * surgeon$dispatch's result; otherwise it returns its built-in default. Without a dispatch
 * handler, only isTextEmotionEnable, isCreateGroupExternalMemberHintEnable and
 * isGroupTypeTagVisible can answer true, and getMsgAddPanelConfig returns null.
 * isGroupTypeTagVisible is the only method that consults other code, through FeatureSwitch2 and
 * ConversationUtils.
 */
package unnamed;

import com.alibaba.android.dingtalkim.config.MsgAddPanelConfig;
import com.alibaba.android.dingtalkim.config.ScenarioConfig;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.SubDomain;

public class DefaultScenarioConfig2 implements ScenarioConfig {
    /**
     * Shared by all methods; while InstrumentAPI.support reports no handler for a method's id, the
     * defaults below apply.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Among the emotion and translation flags only isTextEmotionEnable defaults to true; the
     * report entry, both reply settings and the auto-translate guide default to false.
     */
    @Override
    public boolean isEmotionReportEntryEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "911179474")) {
            // The dispatched result is unboxed to boolean, so a handler for this id must return a
            // non-null Boolean; the same holds for every boolean method in this class.
            return (Boolean) surgeon.surgeon$dispatch("911179474", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isTextEmotionEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "597777513")) {
            return (Boolean) surgeon.surgeon$dispatch("597777513", new Object[]{this});
        }
        // Its companion isTextEmotionReplySettingEnable stays false, so this feature is on while
        // its reply setting is not offered.
        return true;
    }

    @Override
    public boolean isTextEmotionReplySettingEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1503631741")) {
            return (Boolean) surgeon.surgeon$dispatch("-1503631741", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isAutoTranslateGuideEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "900094584")) {
            return (Boolean) surgeon.surgeon$dispatch("900094584", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isEmotionReplySettingEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-166601930")) {
            return (Boolean) surgeon.surgeon$dispatch("-166601930", new Object[]{this});
        }
        return false;
    }

    /**
     * conv and domain are only forwarded to a dispatch handler; the default ignores them and
     * answers false for every conversation and sub-domain.
     */
    @Override
    public boolean isToolbarEnable(Conversation conv, SubDomain domain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54835567")) {
            return (Boolean) surgeon.surgeon$dispatch("54835567", new Object[]{this, conv, domain});
        }
        return false;
    }

    @Override
    public boolean isInputBoxV3AddAppPanelEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "595641169")) {
            return (Boolean) surgeon.surgeon$dispatch("595641169", new Object[]{this});
        }
        return false;
    }

    /**
     * The AI-related switches here (chat list detail, picture summary, rich input reply and AI
     * summary) all default to false.
     */
    @Override
    public boolean isChatListDetailAIEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "227376614")) {
            return (Boolean) surgeon.surgeon$dispatch("227376614", new Object[]{this});
        }
        return false;
    }

    /**
     * mediaId is only passed on to a dispatch handler; by default no image gets the summary entry,
     * whatever its id.
     */
    @Override
    public boolean isPicBrowserAISummaryEnable(String mediaId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1151105215")) {
            return (Boolean) surgeon.surgeon$dispatch("-1151105215", new Object[]{this, mediaId});
        }
        return false;
    }

    /**
     * The PC state feature stays off unless a handler for this id answers true.
     */
    @Override
    public boolean isEnablePCStateFeature() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1896463069")) {
            return (Boolean) surgeon.surgeon$dispatch("1896463069", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isCreateGroupExternalMemberHintEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1002576648")) {
            return (Boolean) surgeon.surgeon$dispatch("1002576648", new Object[]{this});
        }
        // Apart from isGroupTypeTagVisible, this is the only group-related flag that is on without
        // a dispatch handler.
        return true;
    }

    @Override
    public boolean isRichInputAIReplyEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "316246625")) {
            return (Boolean) surgeon.surgeon$dispatch("316246625", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isInputPanelTimelineEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-554914982")) {
            return (Boolean) surgeon.surgeon$dispatch("-554914982", new Object[]{this});
        }
        return false;
    }

    /**
     * The default is null, so callers must allow for a missing panel configuration; only a
     * dispatch handler can supply a MsgAddPanelConfig.
     */
    @Override
    public MsgAddPanelConfig getMsgAddPanelConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-914809306")) {
            return (MsgAddPanelConfig) surgeon.surgeon$dispatch("-914809306", new Object[]{this});
        }
        return null;
    }

    /**
     * Group creation and group detail entries from here through
     * isGroupQrCodeExpirationEntryVisible all default to hidden.
     */
    @Override
    public boolean isShowGroupCreateCustomizeGroupEntry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1233128800")) {
            return (Boolean) surgeon.surgeon$dispatch("-1233128800", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isMyGroupCategoryEntryVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1057323991")) {
            return (Boolean) surgeon.surgeon$dispatch("-1057323991", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isGroupRobotEntryVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "628790701")) {
            return (Boolean) surgeon.surgeon$dispatch("628790701", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isGroupNumberVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1481991538")) {
            return (Boolean) surgeon.surgeon$dispatch("-1481991538", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isGroupQrCodeExpirationEntryVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1261723458")) {
            return (Boolean) surgeon.surgeon$dispatch("-1261723458", new Object[]{this});
        }
        return false;
    }

    /**
     * Both unread-panel options default to off, so without a handler that panel shows neither Ding
     * nor the no-active-members tip.
     */
    @Override
    public boolean isGroupUnreadPanelShowDing() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1214544057")) {
            return (Boolean) surgeon.surgeon$dispatch("-1214544057", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isGroupUnreadPanelShowNoActiveMembersTip() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "825126684")) {
            return (Boolean) surgeon.surgeon$dispatch("825126684", new Object[]{this});
        }
        return false;
    }

    /**
     * The at-all option and clicking a single unread entry are both disallowed by default.
     */
    @Override
    public boolean isMsgHolderAllowShowAtAllOption() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1010309360")) {
            return (Boolean) surgeon.surgeon$dispatch("1010309360", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isSingleUnreadAllowClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-921276670")) {
            return (Boolean) surgeon.surgeon$dispatch("-921276670", new Object[]{this});
        }
        return false;
    }

    /**
     * Voice transcription, both on request and immediate, defaults to off, and
     * isVoiceMixInputEnable further down is false as well.
     */
    @Override
    public boolean isVoiceInputTranscribeEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "474257608")) {
            return (Boolean) surgeon.surgeon$dispatch("474257608", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isAISummaryEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1408114329")) {
            return (Boolean) surgeon.surgeon$dispatch("1408114329", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isImmediateVoiceTranscribe() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1161106338")) {
            return (Boolean) surgeon.surgeon$dispatch("1161106338", new Object[]{this});
        }
        return false;
    }

    /**
     * Tags can only be hidden for group chats, and only while
     * FeatureSwitch2.isGlobalBasicGroupTagsHidden is on; in that case ConversationUtils decides,
     * with true passed as its second argument. A null conv, a non-group chat or the switch being
     * off all give true.
     */
    @Override
    public boolean isGroupTypeTagVisible(Conversation conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1695061027")) {
            return (Boolean) surgeon.surgeon$dispatch("-1695061027", new Object[]{this, conv});
        }
        // The switch is read first; while it is off, conv is never touched, so a null conv does no
        // harm.
        if (FeatureSwitch2.isGlobalBasicGroupTagsHidden() && conv != null && conv.isGroupChat()) {
            return ConversationUtils.isGroupTypeTagVisible(conv, true);
        }
        return true;
    }

    /**
     * Location sharing, voice mix input, efficient session mode, image translation and session
     * category V3 below all default to false.
     */
    @Override
    public boolean isLocationShareOptionEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1744443720")) {
            return (Boolean) surgeon.surgeon$dispatch("-1744443720", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isVoiceMixInputEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1784624969")) {
            return (Boolean) surgeon.surgeon$dispatch("-1784624969", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isSessionEfficientModeEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "447806791")) {
            return (Boolean) surgeon.surgeon$dispatch("447806791", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isImageTranslateMenuEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26442179")) {
            return (Boolean) surgeon.surgeon$dispatch("26442179", new Object[]{this});
        }
        return false;
    }

    @Override
    public boolean isSessionCategoryV3Enable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1605331494")) {
            return (Boolean) surgeon.surgeon$dispatch("1605331494", new Object[]{this});
        }
        return false;
    }
}
