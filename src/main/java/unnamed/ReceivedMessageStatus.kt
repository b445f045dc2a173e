/*
 * Supplies the eye icon and read-receipt texts for a message. Group chats show the received count,
 * other chats show a fixed received text, and the clicked flag chooses between received and
 * unreceived.
 */
package unnamed

import com.alibaba.wukong.im.Message

class ReceivedMessageStatus(message: Message?) : BaseMessageStatus(message) {

    override fun getIconRes(): Int = R.string.icon_eye

    override fun getReceivedStatusText(clickCount: Int): String? {
        return if (isGroupChat()) {
            getContext().getString(R.string.dt_messagestatus_received, clickCount.toString())
        } else {
            getContext().getString(R.string.dt_messagestatus_onlyone_received)
        }
    }

    override fun getClickedStatusText(clicked: Boolean): String? {
        return if (clicked) {
            getContext().getString(R.string.dt_messagestatus_onlyone_received)
        } else {
            getContext().getString(R.string.dt_messagestatus_onlyone_unreceived)
        }
    }
}
