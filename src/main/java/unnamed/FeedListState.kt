/*
 * Immutable state for a feed list, holding its items and an optional item id that waits to be
 * scrolled to.
 */
package unnamed

import com.alibaba.odyssey.bean.BaseFeedItemModel

internal data class FeedListState(
    val feeds: List<BaseFeedItemModel> = emptyList(),
    val pendingScrollToId: String? = null,
) {
    override fun toString() = "ListState(feeds=$feeds, pendingScrollToId=$pendingScrollToId)"
}
