/*
 * Supplies fixed visibility switches for the user settings pages through UserSettingPageConfig, as
 * one shared object. Nearly every entry is hard-coded off. The add-friend and recommend-friend
 * entries are hard-coded on, the Ding message setting follows a runtime check, and full-screen
 * voice keeps the interface default. No method holds state, so callers can read the switches in
 * any order.
 */
package unnamed

import com.alibaba.android.user.settings.config.UserSettingPageConfig
import com.alibaba.dingtalk.global.base.GlobalInterface

object AccountSettingPageConfig : UserSettingPageConfig {
    override fun isShowSmartTodo(): Boolean {
        return false
    }

    override fun isShowDingMessage(): Boolean {
        // Unlike the fixed switches, this one is evaluated on every call, so it follows whatever
        // the global check reports for the "ding" key at that moment.
        return GlobalInterface.getInstance().isEnabled("ding")
    }

    override fun isShowRedPacketMessage(): Boolean {
        return false
    }

    override fun isShowAttendanceMessage(): Boolean {
        return false
    }

    override fun isShowSpecialAttentionMessage(): Boolean {
        return false
    }

    override fun isShowYouthProtection(): Boolean {
        return false
    }

    override fun isShowSystemAccountNotificationSetting(): Boolean {
        return false
    }

    override fun isShowNotificationExtensionSetting(): Boolean {
        return false
    }

    override fun isShowAddMeTypeBizCard(): Boolean {
        return false
    }

    override fun isShowSilenceMode(): Boolean {
        return false
    }

    override fun isShowNewChatPage(): Boolean {
        return false
    }

    override fun isShowFriendPermissionSection(): Boolean {
        return false
    }

    override fun isShowAddExternalContactEntry(): Boolean {
        return false
    }

    override fun isShowHelpAndFeedback(): Boolean {
        return false
    }

    override fun isShowOrgAndContact(): Boolean {
        return false
    }

    override fun isShowNameCardEntry(): Boolean {
        return false
    }

    override fun isShowQRCodeEntry(): Boolean {
        return false
    }

    override fun isShowAddFriendEntry(): Boolean {
        // This is one of two entries hard-coded to show; the other is the recommend-friend entry.
        return true
    }

    override fun isShowOrgManagerEntry(): Boolean {
        return false
    }

    override fun isShowRecommendFriendEntry(): Boolean {
        return true
    }

    override fun isShowInvite2OrgEntry(): Boolean {
        return false
    }

    override fun isShowMyPageWorkStatusEntry(): Boolean {
        return false
    }

    override fun isShowSecurityCenter(): Boolean {
        return false
    }

    override fun isShowPersonalization(): Boolean {
        return false
    }

    override fun isShowAccountAndSecurity(): Boolean {
        return false
    }

    override fun isShowMyProfileDingTalkId(): Boolean {
        return false
    }

    override fun isShowCompanyIdentitySection(): Boolean {
        return false
    }

    override fun isShowQuickSearch(): Boolean {
        return false
    }

    override fun isShowSecretChat(): Boolean {
        return false
    }

    override fun isShowIntelligentAssistance(): Boolean {
        return false
    }

    override fun isShowFullScreenVoice(): Boolean {
        // This defers to the UserSettingPageConfig default instead of fixing a value, so the
        // switch follows that default.
        return super.isShowFullScreenVoice()
    }

    override fun isShowProfilePageBottomMore(): Boolean {
        return false
    }

}
