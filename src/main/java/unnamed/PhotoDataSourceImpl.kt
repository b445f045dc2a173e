/*
 * Bridges a callback-based IFetcher into a suspend load call for the photo browser. setFetcher
 * should run before load; without a fetcher, load completes at once with an empty FetchResult.
 * Fetch errors are logged and also resolve to an empty FetchResult instead of throwing. The extra
 * object is stored separately and is only used when it is a ContentUpdatablePhotoObjectsFetcher,
 * to forward OCR content updates.
 */
package unnamed

import com.alibaba.laiwang.photokit.browser.ContentUpdatablePhotoObjectsFetcher
import com.alibaba.laiwang.photokit.browser.PhotoObject
import com.alibaba.laiwang.photokit.browser2.base.FetchResult
import com.alibaba.laiwang.photokit.browser2.base.IFetcher
import com.alibaba.laiwang.photokit.browser2.datasource.IPhotoDataSource
import com.alibaba.wukong.Callback
import java.io.Serializable
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 图片数据源
 */
class PhotoDataSourceImpl : IPhotoDataSource {

    private var fetcher: IFetcher? = null
    private var fetcherExtra: Serializable? = null

    /**
     * 通过 [IFetcher] 加载图片数据
     * @param param 加载参数
     * @return [FetchResult]，未设置 fetcher 或加载失败时返回空结果
     * @see [IFetcher.FetchParam]
     */
    override suspend fun load(param: IFetcher.FetchParam): FetchResult =
        suspendCancellableCoroutine { continuation ->
            fetcher?.fetch(param, FetchCallback(continuation)) ?: run {
                // Checking isActive skips resuming a continuation that was already cancelled.
                if (continuation.isActive) {
                    continuation.resume(FetchResult())
                }
            }
        }

    /**
     * 设置 [IFetcher] 以及额外参数，注意，这两个的生命周期由调用方维护
     */
    override fun setFetcher(fetcher: IFetcher, extra: Serializable?) {
        this.fetcher = fetcher
        this.fetcherExtra = extra
    }

    override fun updateOcrContent(photo: PhotoObject, key: String, content: String) {
        val ext = this.fetcherExtra
        // Any other extra, including null, makes the update a no-op.
        if (ext is ContentUpdatablePhotoObjectsFetcher) {
            ext.updateContent(photo, key, content)
        }
    }

    private class FetchCallback(private val continuation: CancellableContinuation<FetchResult>) :
        Callback<FetchResult> {
        override fun onSuccess(fetchResult: FetchResult) {
            // The isActive guard also keeps a repeated callback from resuming the same
            // continuation a second time.
            if (continuation.isActive) {
                continuation.resume(fetchResult)
            }
        }

        override fun onException(code: String?, reason: String?) {
            PhotoLogger.log("PhotoDataSourceImpl", "load photo error code:$code, reason:$reason")
            if (continuation.isActive) {
                continuation.resume(FetchResult())
            }
        }

        override fun onProgress(data: FetchResult?, progress: Int) {
            // no-op
        }
    }

}
