package unnamed

import android.view.View
import com.alibaba.android.flash.widget.agent.AgentConnectEntryView
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps the home's agent entry in view: when the entry shows, the app bar expands so the entry and
 * the tab bar under it are seen; as the app bar collapses the entry fades with it.
 */
class AgentEntryHelper(
    private var appBar: AppBarLayout?,
    private var tabLayout: View?,
    private var entryView: AgentConnectEntryView?
) {
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { bar, offset ->
        val range = bar.totalScrollRange
        entryView?.alpha = if (range <= 0) 1f else 1f + offset.toFloat() / range
    }

    init {
        appBar?.addOnOffsetChangedListener(offsetListener)
    }

    /** The entry's visibility changed. */
    fun refreshState() {
        if (entryView?.visibility == View.VISIBLE) {
            appBar?.setExpanded(true, true)
        }
        tabLayout?.requestLayout()
    }

    fun release() {
        appBar?.removeOnOffsetChangedListener(offsetListener)
        appBar = null
        tabLayout = null
        entryView = null
    }
}
