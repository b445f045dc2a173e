package unnamed

import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message

/**
 * Told how a sent voice text fared (progress, the sent message, or failure), next to the send
 * callback of the same send.
 */
interface SendResultListener : Callback<Message>
