package com.alibaba.android.dingtalkim.chat.plussetting

/**
 * Tells whether a plus-panel item (live, mail, transfer, ...) is available in this build: true or
 * false when the plug-in knows the item, null to leave the answer to the next plug-in.
 */
interface ChatPlusPanelItemAvailabilityPlugin {
    fun isAvailable(itemId: String): Boolean?
}
