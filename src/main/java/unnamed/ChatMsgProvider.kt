/*
 * Extends UserMsgViewModel with the given parameter and passes bindMessage straight through to the
 * parent implementation.
 */
package unnamed

import com.alibaba.android.dingtalkim.chatv2.utils.MsgCallback

class ChatMsgProvider(
    param: ActionParam2
) : UserMsgViewModel(param) {

    override fun bindMessage(callback: MsgCallback<BaseMsgViewModel>) {
        super.bindMessage(callback)
    }

}
