/*
 * Groups five boolean flags and a list of availability plugins into one immutable value with no
 * behavior.
 */
package unnamed

import com.alibaba.android.dingtalkim.chat.plussetting.ChatPlusPanelItemAvailabilityPlugin

class ChatPlusPanelConfig(
    val lite: Boolean,
    val isPanelV3: Boolean,
    val isAddAppPanelV3: Boolean,
    val isDisableForGp: Boolean,
    val isZhLanguage: Boolean,
    val availabilityPlugins: List<ChatPlusPanelItemAvailabilityPlugin>
)
