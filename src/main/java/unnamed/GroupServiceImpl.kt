/*
 * Implements GroupService by handing each call unchanged to a static helper. The external-group
 * check goes to ConversationUtils, and the QR-code org tip lookup goes to GroupQrCodeOrgTipHelper
 * with the caller's callback passed along.
 */
package unnamed

import android.content.Context
import com.alibaba.android.dingtalkim.base.service.GroupService
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation

class GroupServiceImpl : GroupService {
    override fun isExternalGroup(
        conversation: Conversation?,
        includeNewExternalGroup: Boolean
    ): Boolean {
        return ConversationUtils.isExternalGroup(conversation, includeNewExternalGroup)
    }

    override fun getGroupQrCodeOrgTip(
        context: Context?,
        conversation: Conversation?,
        callback: Callback<String>?
    ) {
        GroupQrCodeOrgTipHelper.getGroupQrCodeOrgTip(context, conversation, callback)
    }
}
