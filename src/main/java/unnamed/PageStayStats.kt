package unnamed

import com.alibaba.odyssey.discover.viewmodel.FeedPageType

/**
 * Reports how long a feed page stayed open, with the page's type.
 */
internal object PageStayStats {

    fun reportStayDuration(pageType: FeedPageType, durationMs: Long) {
        ControlTracker.getInstance().customEvent(
            "feed_page_stay",
            mapOf("pageType" to pageType.name, "duration" to durationMs.toString())
        )
    }
}
