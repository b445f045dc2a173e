/*
 * Mutable holder of display flags, sizes and chat-embedding settings, with no logic of its own. A
 * fresh instance is disabled, hidden and unselected with zero sizes, while the chat feature flags
 * start enabled.
 */
package unnamed

import android.os.Bundle

class RecordState {
    var enabled: Boolean = false
    var visible: Boolean = false
    var locked: Boolean = false
    var selected: Boolean = false
    var expanded: Boolean = false
    /**
     * Null means no color index was set, which is distinct from index 0.
     */
    var colorIndex: Int? = null
    var ready: Boolean = false
    var dirty: Boolean = false
    var width: Int = 0
    var height: Int = 0
    var title: String? = null
    var offset: Int = 0
    var index: Int = 0
    var total: Int = 0
    var limit: Int = 0
    var timestamp: Long = 0L

    // How a chat shown inside another page looks (ChatPageHost.getPageConfig); zero keeps the
    // chat's own value for the numbers.
    var isHideTitleBar: Boolean = false
    var isHideInputPanel: Boolean = false
    var isEnableAt: Boolean = true
    var isEnableEmotion: Boolean = true
    var isEnableMore: Boolean = true
    var isEnableLongClick: Boolean = true
    var isEnableReply: Boolean = true
    var isShowUnreadTip: Boolean = true
    var backgroundColor: Int = 0
    var titleColor: Int = 0
    var inputHintRes: Int = 0
    var paddingTop: Int = 0
    var paddingBottom: Int = 0
    var maxInputLength: Int = 0
    var anchorMessageId: Long = 0L
    /**
     * Optional extra arguments; null when none are given.
     */
    var extras: Bundle? = null
}
