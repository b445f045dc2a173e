package com.alibaba.laiwang.photokit.browser2.datasource

import com.alibaba.laiwang.photokit.browser.PhotoObject
import com.alibaba.laiwang.photokit.browser2.base.FetchResult
import com.alibaba.laiwang.photokit.browser2.base.IFetcher
import java.io.Serializable

/**
 * Where the picture browser gets its pictures: through the fetcher its opener gave, page by page.
 */
interface IPhotoDataSource {
    suspend fun load(param: IFetcher.FetchParam): FetchResult

    fun setFetcher(fetcher: IFetcher, extra: Serializable?)

    /** Keeps text found in a picture (such as recognised text) with the opener's fetcher. */
    fun updateOcrContent(photo: PhotoObject, key: String, content: String)
}
