/*
 * Holds an IM Message together with a maxLines count as an immutable value with data-class
 * equality.
 */
package unnamed

import com.alibaba.wukong.im.Message

data class MessageThreadReplyItem(val message: Message, val maxLines: Int)
