package com.alibaba.laiwang.photokit.browser2.base

import com.alibaba.wukong.Callback
import java.io.Serializable

/**
 * Loads pictures for the picture browser a page at a time, around an anchor picture.
 */
interface IFetcher {

    /** Which page to load: [count] pictures before or after the picture [anchorId] (0: the start). */
    data class FetchParam(
        val anchorId: Long = 0L,
        val forward: Boolean = true,
        val count: Int = 20,
    ) : Serializable

    fun fetch(param: FetchParam, callback: Callback<FetchResult>)
}
