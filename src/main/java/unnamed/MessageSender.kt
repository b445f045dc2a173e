package unnamed

import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message

/**
 * The voice path's side of sending a message.
 */
object MessageSender {
    /** Told how one sent message fared: progress, success, or failure with code and reason. */
    interface SendCallback : Callback<Message>
}
