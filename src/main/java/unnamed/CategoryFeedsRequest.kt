/*
 * Holds the query for one page of a category's feeds.
 */
package unnamed

import com.alibaba.odyssey.discover.data.FetchType

data class CategoryFeedsRequest(
    val categoryId: String,
    val cursor: String? = null,
    val fetchType: FetchType = FetchType.ALL,
    val reverse: Boolean = false
)
