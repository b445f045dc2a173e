package unnamed

import android.content.Context
import com.alibaba.android.mozisdk.utils.DDCallback
import java.io.File

/** Downloads a built-in virtual background picture, by its file key, into the device's folder. */
object VBImageDownloader {
    /** The callback hears the file's path; a picture downloaded before is answered at once. */
    fun download(context: Context, bizType: String, name: String, fileKey: String?, callback: DDCallback<String>?) {
        val dir = File(File(context.filesDir, "virtual_background"), bizType)
        val existing = File(dir, name)
        if (existing.exists()) {
            CallbackUtils2.notifySuccess(callback, existing.absolutePath)
            return
        }
        val url = try {
            if (fileKey.isNullOrEmpty()) null else MediaIdUtils.resolveUrl(fileKey)
        } catch (e: Exception) {
            null
        }
        if (url.isNullOrEmpty()) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.of("no address for the picture $name"))
            return
        }
        // The store names the file by the time; it is kept under the picture's name, so the check above finds it.
        VBImageStore.download(bizType, dir.absolutePath + File.separator, url, object : DDCallback<String> {
            override fun onSuccess(result: String) {
                CallbackUtils2.notifySuccess(callback, if (File(result).renameTo(existing)) existing.absolutePath else result)
            }

            override fun onFail(error: ErrorInfo?) {
                CallbackUtils2.notifyFail(callback, error)
            }
        })
    }
}
