/*
 * Helpers for picking a single image from the album, reading its path from the result intent, and
 * uploading it, with the resulting URL reported through a DDCallback. createAlbumBundle sets up a
 * single-image picker with no crop and no video, and openAlbumAsync uses it. extractImagePath
 * reads the first entry of the IMAGE_PATH JSON array. uploadImage checks the file and hands it to
 * the upload service, whose results an adapter turns into callback calls. Both album openers post
 * to the main handler instead of running inline.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.wukong.upload.UploadListener
import com.alibaba.wukong.upload.UploadParams
import java.io.File

object NoteImageGatherUtil {

    fun createAlbumBundle(): Bundle {
        // The 16 is only an initial capacity for the bundle.
        return Bundle(16).apply {
            putBoolean("is_start_for_result", true)
            putBoolean("album_need_crop", false)
            putBoolean("album_need_pre_compress", false)
            putBoolean("album_need_pre_decode", true)
            putBoolean("send_origin_picture", true)
            putBoolean("album_need_save", false)
            putBoolean("video_compress", false)
            putBoolean("album_show_video", false)
            putBoolean("album_hide_function_button", true)
            putBoolean("album_single", true)
            putString("intent_key_send_btn_name", ResourceUtils.getString(R.string.sure))
        }
    }

    /**
     * Returns null when there is no data, no extras, an empty or unparsable-to-empty array, or a
     * null first entry; only the first picked image is read, and each failure branch is logged.
     */
    fun extractImagePath(data: Intent?): String? {
        if (data == null) return null
        var path: String? = null
        val extra = data.extras
        if (extra != null) {
            val pictureResultJsonString = data.getStringExtra("IMAGE_PATH")
            if (!TextUtils.isEmpty(pictureResultJsonString)) {
                val pictureResult = JsonUtils.parseArray(pictureResultJsonString)
                if (pictureResult != null && !pictureResult.isEmpty()) {
                    val picObj = pictureResult.getJSONObject(0)
                    if (picObj != null) {
                        path = picObj.getString("path")
                    } else {
                        NoteLogger.log("NoteImageGatherUtil", "picObj is null")
                    }
                } else {
                    NoteLogger.log("NoteImageGatherUtil", "picture result is null")
                }
            } else {
                NoteLogger.log("NoteImageGatherUtil", "picture result jsonstring is null")
            }
        }
        return path
    }

    fun uploadImage(picPath: String?, callback: DDCallback<String>) {
        // A null or empty path, or a file that does not exist, fails the callback at once without
        // starting an upload.
        if (picPath == null || picPath.isEmpty()) {
            callback.onFail(ErrorInfo.fromMessage("picPath is null"))
            return
        }
        val file = File(picPath)
        if (file.exists()) {
            val params = UploadParams()
            // The file path and the string "flash_note_img" are passed to the upload params before
            // the upload starts.
            params.x(file.path)
            params.q("flash_note_img")
            UploadService.getInstance().doUploadFile(params, UploadCallbackAdapter(callback))
        } else {
            callback.onFail(ErrorInfo.fromMessage("audio file not exists"))
        }
    }

    fun openAlbumAsync(activity: Activity) {
        MainHandler4.getHandler().post {
            Router.openAlbum(activity, AppContextHolder.getInstance().application.packageName, createAlbumBundle())
        }
    }

    fun startAlbumForFragmentAsync(fragment: Fragment, requestCode: Int, setTitle: Boolean) {
        MainHandler4.getHandler().post {
            IMInterface.getInstance().startAlbumForFragment(fragment, requestCode, setTitle)
        }
    }

    /**
     * Turns upload events into callback calls: success forwards the URL, which is null when the
     * result is null, progress is ignored, and an exception becomes onFail carrying the code and
     * message.
     */
    private class UploadCallbackAdapter(private val callback: DDCallback<String>) : UploadListener<UploadResult> {
        override fun onSuccess(result: UploadResult?) {
            TraceLogger.getInstance()?.info("NoteImageGatherUtil", "upload success : ${result?.url}", null)
            callback.onSuccess(result?.url)
        }

        override fun onProgress(seqId: Long, total: Long, now: Int) {}

        override fun onException(extra: Int, errorMsg: String?) {
            callback.onFail(ErrorInfo.fromMessage("upload error: $extra , $errorMsg"))
        }
    }
}
