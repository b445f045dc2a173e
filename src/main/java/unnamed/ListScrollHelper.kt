/*
 * Brings a chat message at a given adapter index into view in a ListView, using one of three
 * strategies: a jump to the end for the last content row, a direct pixel scroll when the offset
 * fits, or a search for the row whose holder carries the message ID.
 */
package unnamed

import android.view.View
import android.widget.ListView
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.utils.ListViewUtils
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

object ListScrollHelper {

    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

    fun scrollToMessage(listView: ListView, messageId: Long, index: Int, top: Int) {
        val iSurgeon: ISurgeon? = `$surgeonFlag`
        if (InstrumentAPI.support(iSurgeon, "-1683870129")) {
            iSurgeon!!.`surgeon$dispatch`("-1683870129", arrayOf(this, listView, messageId, index, top))
            return
        }
        // Counts only content rows. For example, 25 adapter items with 2 headers and 1 footer give
        // 22, so index 21 takes the jump below.
        val footerCount: Int = listView.adapter.count - listView.headerViewsCount - listView.footerViewsCount
        if (index == footerCount - 1) {
            listView.setSelectionFromTop(footerCount, -1000000)
        } else if (listView.canScrollList(top) && top < listView.height - listView.paddingBottom - listView.paddingTop) {
            listView.scrollListBy(top)
        } else {
            ListViewUtils.scrollToMatchedItem(listView, object : ListViewUtils.Matcher {
                @Transient
                private var `$surgeonFlag`: ISurgeon? = null

                override fun match(itemView: View): Boolean {
                    val iSurgeon: ISurgeon? = `$surgeonFlag`
                    return if (InstrumentAPI.support(iSurgeon, "-316539140")) {
                        iSurgeon!!.`surgeon$dispatch`("-316539140", arrayOf(this, itemView)) as Boolean
                    } else if (itemView.getTag() == null) {
                        false
                    } else {
                        (itemView.getTag() as AbsChatViewHolder).getMessage()?.messageId()?.equals(messageId.toLong()).let {
                            return it != null && it
                        }
                    }
                }
            })
        }
    }
}
