/*
 * Adds to SettingPageConfig three yes-or-no queries, each deciding whether one optional user
 * setting entry is shown.
 */
package com.alibaba.android.user.settings.config

import com.alibaba.android.dingtalk.userbase.config.SettingPageConfig

/**
 * userSetting 的配置文件
 */
interface UserSettingPageConfig : SettingPageConfig{
    fun isShowSystemAccountNotificationSetting(): Boolean;

    fun isShowNotificationExtensionSetting() : Boolean;

    fun isShowMyProfileDingTalkId():Boolean;

}
