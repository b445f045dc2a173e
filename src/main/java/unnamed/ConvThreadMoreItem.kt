package unnamed

import com.alibaba.android.dingtalkim.thread.view.ConvThreadBaseItem

/** The row that opens a thread's older replies. */
class ConvThreadMoreItem : ConvThreadBaseItem()
