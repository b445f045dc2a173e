/*
 * Starts one upload through UploadService and settles the DDCallback exactly once, with a
 * non-empty media id or an ErrorInfo.
 */
package unnamed

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.utils.ResumeUploadFileType
import com.alibaba.wukong.upload.UploadListener
import com.alibaba.wukong.upload.UploadParams

/** Uploads one interview file and answers its media id. */
object ResumeUploadService {
    /**
     * Business key attached to each upload made here.
     */
    private const val BIZ = "fire_eye_resume"

    @JvmStatic
    fun upload(path: String, fileType: ResumeUploadFileType, callback: DDCallback<String>) {
        // The path, BIZ and media id version V2 go into the params through its chained calls.
        val params = UploadParams().x(path).q(BIZ).B(UploadParams.MediaIdVersion.V2)
        SeLogger.info("ResumeUploadService", "[upload] type=", fileType)
        UploadService.getInstance().doUploadFile(params, object : UploadListener<UploadResult> {
            override fun onProgress(progress: Long, total: Long, percent: Int) = Unit

            override fun onSuccess(result: UploadResult?) {
                val mediaId = result?.mediaId
                // A success with a null result or an empty id is reported as a failure, so callers
                // never receive an empty media id.
                if (mediaId.isNullOrEmpty()) {
                    callback.onFail(ErrorInfo.create("UPLOAD_EMPTY_MEDIA_ID", "upload answered no media id"))
                } else {
                    callback.onSuccess(mediaId)
                }
            }

            override fun onException(code: Int, reason: String?) {
                // The upload's numeric code and reason are passed unchanged into the ErrorInfo.
                callback.onFail(ErrorInfo.create(code, reason))
            }
        })
    }
}
