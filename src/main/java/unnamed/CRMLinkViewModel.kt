package unnamed

import com.alibaba.android.dingtalkbase.models.dos.crm.CRMLinkDO
import com.alibaba.wukong.im.MessageContent

/**
 * A link to a CRM record.
 */
open class CRMLinkViewModel(param: ActionParam2) : UserMsgViewModel(param) {

    /** The record's link: the parsed body of the message, else read from its link content. */
    fun getCrmLink(): CRMLinkDO? {
        val body = DisplayTypeUtils.getMessageBody(message)
        if (body is CRMLinkDO) {
            return body
        }
        val linked = message.messageContent() as? MessageContent.LinkedContent ?: return null
        return CRMLinkDO().apply {
            title = linked.title()
            text = linked.text()
            picUrl = linked.picUrl()
            url = linked.url()
        }
    }
}
