package unnamed

import android.view.View
import com.alibaba.android.dingtalk.userbase.IChooseControl
import com.alibaba.android.dingtalkim.chat.member.arg.SelectMode
import com.alibaba.wukong.im.Conversation

/**
 * What the rows of a member list are bound with: the members in order, the group, how the list
 * is used (chatType 1 for an organization's list, 2 sorted by name; identifyType for the special
 * "@ outside members" pages), how members are chosen and which are chosen or locked, and the
 * listeners that restyle each row after it is bound.
 */
class MemberListArgs(
    val members: List<GroupMember>,
    val conversation: Conversation?
) {
    /** Told after each row is bound, to restyle its role text, section letter and divider. */
    interface ViewHolderListener {
        fun onRefreshMemberRole(roleView: View, position: Int)

        fun onRefreshItemLetter(letterView: View, position: Int)

        fun onRefreshDividerLine(divider: View, position: Int)
    }

    var chatType: Int = 0
    var identifyType: String? = null
    var isCustomRoleShown: Boolean = false
    var isCustomRoleHidden: Boolean = false
    var isSectionHeader: Boolean = false
    var selectMode: SelectMode = SelectMode.READ_ONLY
    var chooseControl: IChooseControl? = null

    /** Identities (see MemberIdentityMapper) asked for by the opener: shown chosen and locked. */
    val selectedSet: MutableSet<String> = HashSet()

    /** Identities that may not be chosen. */
    val disabledSet: MutableSet<String> = HashSet()

    /** User ids chosen on this page. */
    val selectedUids: MutableSet<Long> = HashSet()

    val viewHolderListeners: MutableList<ViewHolderListener> = ArrayList()

    fun isSelected(uid: Long): Boolean = selectedUids.contains(uid)
}
