/*
 * Declares a simple tele setting for TeleSettingKey.BadNetworkCallSelfHint under the key
 * "conf_setting_bad_network_call_self_hint", with true as its third argument.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

class BadNetworkCallSelfHintSetting : AbstractSimpleTeleSetting(
    TeleSettingKey.BadNetworkCallSelfHint,
    "conf_setting_bad_network_call_self_hint",
    true
)
