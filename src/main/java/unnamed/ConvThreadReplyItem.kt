package unnamed

import com.alibaba.android.dingtalkim.thread.view.ConvThreadBaseItem

/** The row of one thread reply. */
class ConvThreadReplyItem(val key: ThreadMessageKey) : ConvThreadBaseItem()
