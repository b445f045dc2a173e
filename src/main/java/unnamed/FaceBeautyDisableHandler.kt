/*
 * Turns off the FaceBeauty setting for a session, but only when
 * FeatureFlags4.isLegacyAndroidBelow24() is true and ConfUtils does not exclude the session;
 * otherwise nothing changes.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.FaceBeautySetting

class FaceBeautyDisableHandler : ConfFeatureBase() {
    override fun disableFaceBeauty(session: IConfSession) {
        if (FeatureFlags4.isLegacyAndroidBelow24() && !ConfUtils.isExcludedSession(session)) {
            (SettingManager.getSetting(session, TeleSettingKey.FaceBeauty) as? FaceBeautySetting)?.setEnabled(false)
        }
    }
}
