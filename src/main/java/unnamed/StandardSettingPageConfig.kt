/*
 * Answers every display query overridden here with a constant true, so the settings, profile and
 * chat pages that consult this config show every entry and section they ask about. Being a Kotlin
 * object, one shared instance serves all callers, and nothing about the account, the device or a
 * remote switch is read.
 */
package unnamed

import com.alibaba.android.user.settings.config.UserSettingPageConfig

/**
 * The settings and profile pages of the standard edition: every entry and section is shown.
 */
object StandardSettingPageConfig : UserSettingPageConfig {
    /**
     * Each answer is fixed at compile time. Hiding an entry for this edition means changing the
     * value returned here, because nothing else in this object decides it.
     */
    override fun isShowSystemAccountNotificationSetting(): Boolean = true
    override fun isShowNotificationExtensionSetting(): Boolean = true
    override fun isShowMyProfileDingTalkId(): Boolean = true
    override fun isShowAccountAndSecurity(): Boolean = true
    override fun isShowAddExternalContactEntry(): Boolean = true
    override fun isShowAddFriendEntry(): Boolean = true
    override fun isShowAddMeTypeBizCard(): Boolean = true
    override fun isShowAttendanceMessage(): Boolean = true
    override fun isShowCompanyIdentitySection(): Boolean = true
    override fun isShowDingMessage(): Boolean = true
    override fun isShowFriendPermissionSection(): Boolean = true
    override fun isShowHelpAndFeedback(): Boolean = true
    override fun isShowIntelligentAssistance(): Boolean = true
    override fun isShowInvite2OrgEntry(): Boolean = true
    override fun isShowMyPageWorkStatusEntry(): Boolean = true
    override fun isShowNameCardEntry(): Boolean = true
    override fun isShowNewChatPage(): Boolean = true
    override fun isShowOrgAndContact(): Boolean = true
    override fun isShowOrgManagerEntry(): Boolean = true
    override fun isShowPersonalization(): Boolean = true
    override fun isShowProfilePageBottomMore(): Boolean = true
    override fun isShowQRCodeEntry(): Boolean = true
    override fun isShowQuickSearch(): Boolean = true
    override fun isShowRecommendFriendEntry(): Boolean = true
    override fun isShowRedPacketMessage(): Boolean = true
    override fun isShowSecretChat(): Boolean = true
    override fun isShowSecurityCenter(): Boolean = true
    override fun isShowSilenceMode(): Boolean = true
    override fun isShowSmartTodo(): Boolean = true
    override fun isShowSpecialAttentionMessage(): Boolean = true
    /**
     * Youth protection, like the secret chat and red packet entries above, is shown without any
     * condition.
     */
    override fun isShowYouthProtection(): Boolean = true
}
