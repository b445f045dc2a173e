/*
 * UserMsgViewModel built from an ActionParam2, whose bindMessage override only forwards the
 * callback to the parent.
 */
package unnamed

import com.alibaba.android.dingtalkim.chatv2.utils.MsgCallback

class MsgCallbackTask(param: ActionParam2) : UserMsgViewModel(param) {

    override fun bindMessage(callback: MsgCallback<BaseMsgViewModel>) {
        super.bindMessage(callback)
    }

}
