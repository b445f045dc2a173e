/*
 * Declares the feature switches for a scenario, which the IM UI queries. getMsgAddPanelConfig
 * supplies the add-panel config. Each boolean method reports whether one feature or entry is
 * enabled. Three of them take arguments, a Conversation, a Conversation with a SubDomain, or a
 * String, so their answer can depend on that context.
 */
package com.alibaba.android.dingtalkim.config;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.SubDomain;

public interface ScenarioConfig {
    /**
     * GlobalMsgAddPanelConfig is one implementation of the returned type.
     */
    MsgAddPanelConfig getMsgAddPanelConfig();

    boolean isAISummaryEnable();

    boolean isAutoTranslateGuideEnable();

    boolean isChatListDetailAIEnable();

    boolean isCreateGroupExternalMemberHintEnable();

    boolean isEmotionReplySettingEnable();

    boolean isEmotionReportEntryEnable();

    boolean isEnablePCStateFeature();

    boolean isGroupNumberVisible();

    boolean isGroupQrCodeExpirationEntryVisible();

    boolean isGroupRobotEntryVisible();

    /**
     * The answer can differ for each conversation.
     */
    boolean isGroupTypeTagVisible(Conversation conversation);

    boolean isGroupUnreadPanelShowDing();

    boolean isGroupUnreadPanelShowNoActiveMembersTip();

    boolean isImageTranslateMenuEnable();

    boolean isImmediateVoiceTranscribe();

    boolean isInputBoxV3AddAppPanelEnable();

    boolean isInputPanelTimelineEnable();

    boolean isLocationShareOptionEnable();

    boolean isMsgHolderAllowShowAtAllOption();

    boolean isMyGroupCategoryEntryVisible();

    /**
     * The result depends on the String passed in.
     */
    boolean isPicBrowserAISummaryEnable(String str);

    boolean isRichInputAIReplyEnable();

    boolean isSessionCategoryV3Enable();

    boolean isSessionEfficientModeEnable();

    boolean isShowGroupCreateCustomizeGroupEntry();

    boolean isSingleUnreadAllowClick();

    boolean isTextEmotionEnable();

    boolean isTextEmotionReplySettingEnable();

    /**
     * The answer depends on both the conversation and its SubDomain.
     */
    boolean isToolbarEnable(Conversation conversation, SubDomain subDomain);

    boolean isVoiceInputTranscribeEnable();

    boolean isVoiceMixInputEnable();
}
