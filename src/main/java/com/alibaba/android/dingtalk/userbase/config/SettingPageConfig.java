/*
 * Every method here except isShowFullScreenVoice is abstract, so each edition that implements the
 * interface must decide every flag itself; no base value applies. Only isShowFullScreenVoice has a
 * default.
 */
package com.alibaba.android.dingtalk.userbase.config;

/**
 * Which entries and sections the settings and profile pages of an edition show.
 */
public interface SettingPageConfig {

    boolean isShowAccountAndSecurity();

    boolean isShowAddExternalContactEntry();

    boolean isShowAddFriendEntry();

    boolean isShowAddMeTypeBizCard();

    boolean isShowAttendanceMessage();

    boolean isShowCompanyIdentitySection();

    boolean isShowDingMessage();

    boolean isShowFriendPermissionSection();

    boolean isShowHelpAndFeedback();

    boolean isShowIntelligentAssistance();

    boolean isShowInvite2OrgEntry();

    boolean isShowMyPageWorkStatusEntry();

    boolean isShowNameCardEntry();

    boolean isShowNewChatPage();

    boolean isShowOrgAndContact();

    boolean isShowOrgManagerEntry();

    boolean isShowPersonalization();

    boolean isShowProfilePageBottomMore();

    boolean isShowQRCodeEntry();

    boolean isShowQuickSearch();

    boolean isShowRecommendFriendEntry();

    boolean isShowRedPacketMessage();

    boolean isShowSecretChat();

    boolean isShowSecurityCenter();

    boolean isShowSilenceMode();

    boolean isShowSmartTodo();

    boolean isShowSpecialAttentionMessage();

    boolean isShowYouthProtection();

    /** The full-screen voice input setting; shown unless an edition hides it. */
    default boolean isShowFullScreenVoice() {
        // A default body means an edition that never overrides this method keeps the setting
        // visible. Adding a new flag this way does not break existing implementations, while a new
        // abstract method would make them fail to compile.
        return true;
    }
}
