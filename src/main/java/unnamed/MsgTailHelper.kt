package unnamed

import android.content.Context
import com.alibaba.android.dingtalkim.chat.msgtail.MsgTailManager

/**
 * Makes the tail managers of message rows.
 */
object MsgTailHelper {

    fun createTailManager(context: Context?): MsgTailManager? {
        return context?.let { MsgTailManager(it) }
    }
}
