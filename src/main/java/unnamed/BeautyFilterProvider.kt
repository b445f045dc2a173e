/*
 * Resolves a media id to a local filter file in the app's files directory and downloads it when no
 * regular file exists there yet. getBeautyFilterPath first checks the cache. It then converts the
 * id to a URL and starts a FileDownloaderTask that writes to a "<id>.tmp" sibling.
 * BeautyFilterDownloadListener moves that temp file onto the final name and checks it again. Every
 * result, error and progress report passes through MainThreadListener, which posts it via
 * MainHandler4 to the caller's handler, or drops it when that handler is null.
 */
package unnamed

import android.content.Context
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask
import com.laiwang.protocol.media.MediaIdEncodingException
import java.io.File

object BeautyFilterProvider {
    private const val TAG = "BeautyFilterProvider"

    /**
     * 下载并缓存美颜LUT滤镜文件。
     */
    fun getBeautyFilterPath(context: Context, filterMediaId: String?, handler: ApiEventListener<String>?) {
        // A null id is only logged, and the handler gets no callback at all, unlike the invalid-id
        // case below.
        if (filterMediaId == null) {
            Logger4.info(TAG, "getBeautyFilterPath filterMediaId null")
            return
        }
        val mainThreadListener = MainThreadListener(handler)
        val targetPath = File(context.filesDir, filterMediaId)
        // On a cache hit the path is delivered without any network work; the cached file's name is
        // the media id itself.
        if (checkFileValid(targetPath)) {
            mainThreadListener.onDataReceived(targetPath.absolutePath)
            return
        }

        // A MediaIdEncodingException is turned into null, so a failed conversion and a null URL
        // share the error path below.
        val filterUrl = try {
            MediaIdUtils.toUrl(filterMediaId)
        } catch (e: MediaIdEncodingException) {
            Logger4.info(TAG, "convert to url failed: $filterMediaId")
            null
        }
        if (filterUrl == null) {
            val errorInfo = ErrorInfo.create("invalid mediaId, $filterMediaId")
            Logger4.info(TAG, ErrorInfo.format(errorInfo))
            mainThreadListener.onException(errorInfo.errorCode(), errorInfo.errorMessage())
            return
        }
        // Downloading under a separate ".tmp" name means targetPath only appears when the finished
        // download is moved onto it.
        val tmpFilePath = File(context.filesDir, "$filterMediaId.tmp")
        FileDownloaderTask(
            BeautyFilterDownloadListener(
                filterMediaId, mainThreadListener, tmpFilePath, targetPath
            )
        ).startDownload(
            filterUrl, tmpFilePath.parent, tmpFilePath.name, null, null
        )
    }

    /**
     * 检查LUT滤镜本地缓存是否已就绪。
     */
    fun hasCachedFilter(context: Context, lutMediaId: String?): Boolean {
        // Unlike getBeautyFilterPath, this also rejects empty ids.
        if (lutMediaId.isNullOrEmpty()) return false
        return checkFileValid(File(context.filesDir, lutMediaId))
    }

    /**
     * Existence alone is not enough: a directory with the same name fails the isFile test.
     */
    private fun checkFileValid(filePath: File?): Boolean {
        return filePath != null && filePath.exists() && filePath.isFile
    }

    /**
     * Wraps a possibly null handler so callers can invoke it unconditionally; each callback is
     * posted through MainHandler4 instead of running on the calling thread.
     */
    private class MainThreadListener(private val listener: ApiEventListener<String>?) : ApiEventListener<String> {
        override fun onDataReceived(data: String?) {
            if (listener != null) {
                MainHandler4.post { listener.onDataReceived(data) }
            }
        }

        override fun onException(errCode: String?, errMsg: String?) {
            if (listener != null) {
                MainHandler4.post { listener.onException(errCode, errMsg) }
            }
        }

        override fun onProgress(data: Any?, progress: Int) {
            if (listener != null) {
                MainHandler4.post { listener.onProgress(data, progress) }
            }
        }
    }

    /**
     * Handles one download for mediaId: it holds the temp and target files and reports the outcome
     * through the wrapped listener.
     */
    private class BeautyFilterDownloadListener(
        private val mediaId: String,
        private val listener: MainThreadListener,
        private val tmpFile: File,
        private val targetFile: File
    ) : FileDownloaderTask.DownloadTaskListener {
        override fun onTaskStart() {
            Logger4.info(TAG, "download onTaskStart:$mediaId")
            // The only progress report is 0 at task start, with the media id as the data.
            listener.onProgress(mediaId, 0)
        }

        override fun onDownloadBegin(size: Long, type: String) {
            Logger4.info(TAG, "download onDownloadBegin:$mediaId")
        }

        override fun onDownloading(kbSize: Int, percent: Long) {
        }

        override fun onDownloadFinished(fileDir: String, fileName: String) {
            Logger4.info(TAG, "download onDownloadFinished:$mediaId")
            try {
                // The move and the validity check both sit inside the try, so an exception thrown
                // while moving becomes an onException callback instead of escaping into the
                // downloader.
                ImageUrlUtils.moveFile(tmpFile.absolutePath, targetFile.path)
                if (checkFileValid(targetFile)) {
                    listener.onDataReceived(targetFile.absolutePath)
                } else {
                    val errorInfo = ErrorInfo.create("download onDownloadFinished checkFileValid fail!")
                    Logger4.info(TAG, ErrorInfo.format(errorInfo))
                    listener.onException(errorInfo.errorCode(), errorInfo.errorMessage())
                }
            } catch (e: Exception) {
                val errorInfo = ErrorInfo.create("onDownloadFinished move fail")
                Logger4.info(TAG, ErrorInfo.format(errorInfo))
                listener.onException(errorInfo.errorCode(), errorInfo.errorMessage())
            }
        }

        override fun onDownloadError(error: FileDownloaderTask.DownloaderError) {
            // The temp file is deleted before the error is reported; a failed delete is only
            // logged, and the error callback still runs.
            Logger4.info(TAG, "download onDownloadError:" + mediaId + ", " + error.errorCode)
            try {
                ImageUrlUtils.deleteFile(tmpFile.path)
            } catch (e: Exception) {
                Logger4.info(TAG, "download onDownloadError delete fail!" + e.message)
            }
            val errorInfo = ErrorInfo.create("onDownloadError")
            listener.onException(errorInfo.errorCode(), errorInfo.errorMessage())
        }

        override fun onDownloadCancel() {
        }
    }
}
