/*
 * Tracks the outcome of saving a picture, and of the media precheck before it, as start, success
 * and fail events under the General module. When the save-media tracking switch is off, both entry
 * points hand back the caller's callback or a reporter with no dimensions, so nothing is reported.
 * Otherwise a start event is sent first. The returned callback or reporter then sends one closing
 * event, guarded by an AtomicBoolean, even if success and failure both arrive. Each reporting call
 * swallows any Throwable, so a tracking error does not reach the caller.
 */
package unnamed

import com.alibaba.doraemon.usability.ZeroUsability
import com.alibaba.wukong.Callback
import java.util.concurrent.atomic.AtomicBoolean

object ImageSaveReporter {
    /**
     * Closes one precheck measure; a null dimension map makes both methods return at once without
     * reporting.
     */
    class MediaPrecheckReporter(private val dimension: Map<String, String>?) {
        private val reported = AtomicBoolean(false)

        fun failed(reason: String?) {
            val dim = dimension ?: return
            // compareAndSet lets only the first of failed or succeeded report, even across
            // threads; any later call returns without reporting.
            if (!reported.compareAndSet(false, true)) {
                return
            }
            try {
                // A null or empty reason is sent as "unknown", so failed("") reports reason
                // "unknown".
                ZeroUsability.reportFail(
                    GENERAL_MODULE,
                    PRECHECK_MEASURE,
                    reason.orEmpty().ifEmpty { "unknown" },
                    "message_query_failed",
                    dim,
                    emptyMap()
                )
            } catch (ignored: Throwable) {
            }
        }

        fun succeeded() {
            val dim = dimension ?: return
            if (!reported.compareAndSet(false, true)) {
                return
            }
            try {
                ZeroUsability.reportSuccess(GENERAL_MODULE, PRECHECK_MEASURE, dim, emptyMap())
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Wraps the caller's save callback, and the shared done flag decides which terminal callback
     * wins. Progress is dropped once onSuccess or onException has fired.
     */
    private class ReportingCallback(
        private val done: AtomicBoolean,
        private val delegate: Callback<String?>,
        private val dimension: Map<String, String>
    ) : Callback<String?> {
        override fun onProgress(progress: String?, code: Int) {
            if (!done.get()) {
                delegate.onProgress(progress, code)
            }
        }

        override fun onSuccess(path: String?) {
            // Only the first terminal callback reports and forwards. A second onSuccess, or an
            // onException after it, is swallowed entirely, including the delegate call.
            if (!done.compareAndSet(false, true)) {
                return
            }
            try {
                ZeroUsability.reportSuccess(GENERAL_MODULE, SAVE_IMAGE_MEASURE, dimension, emptyMap())
            } catch (ignored: Throwable) {
            }
            // The delegate is called after the report attempt and outside the try, so exceptions
            // it throws still propagate.
            delegate.onSuccess(path)
        }

        override fun onException(code: String?, reason: String?) {
            if (!done.compareAndSet(false, true)) {
                return
            }
            try {
                // The error code, not the reason, becomes the fail reason, with null or empty
                // mapped to "unknown"; the reason only goes to the delegate.
                ZeroUsability.reportFail(
                    GENERAL_MODULE,
                    SAVE_IMAGE_MEASURE,
                    code.orEmpty().ifEmpty { "unknown" },
                    "image_save_failed",
                    dimension,
                    emptyMap()
                )
            } catch (ignored: Throwable) {
            }
            delegate.onException(code, reason)
        }
    }

    private const val GENERAL_MODULE = "General"
    private const val SAVE_IMAGE_MEASURE = "pic_browser_save_image_result"
    private const val PRECHECK_MEASURE = "pic_browser_save_media_precheck"

    // Reporter without dimensions; reports nothing.
    private val NO_OP_PRECHECK = MediaPrecheckReporter(null)

    @JvmStatic
    fun wrapSaveCallback(isEncrypt: Boolean, delegate: Callback<String?>): Callback<String?> {
        // With tracking disabled the delegate is returned unwrapped, so no start event is sent.
        if (!PicFeatureSwitches.isSaveMediaTrackEnabled()) {
            return delegate
        }
        return createReportingCallback(isEncrypt, delegate)
    }

    /**
     * For example, isEncrypt=true and isVideo=false give scene=encrypt and media_type=image.
     */
    private fun buildDimensions(isEncrypt: Boolean, isVideo: Boolean): Map<String, String> {
        return mapOf(
            "scene" to if (isEncrypt) "encrypt" else "normal",
            "media_type" to if (isVideo) "video" else "image"
        )
    }

    private fun createReportingCallback(isEncrypt: Boolean, delegate: Callback<String?>): Callback<String?> {
        // Save reporting is always labelled media_type=image, because isVideo is passed as false.
        val dimension = buildDimensions(isEncrypt, false)
        val done = AtomicBoolean(false)
        // The start event is sent before the wrapper exists, so it is reported even if no callback
        // ever fires.
        try {
            ZeroUsability.reportStart(GENERAL_MODULE, SAVE_IMAGE_MEASURE, dimension, emptyMap())
        } catch (ignored: Throwable) {
        }
        return ReportingCallback(done, delegate, dimension)
    }

    /**
     * The caller closes the returned reporter with failed or succeeded; the shared no-op instance
     * ignores both.
     */
    fun startPrecheck(isEncrypt: Boolean, isVideo: Boolean): MediaPrecheckReporter {
        if (!PicFeatureSwitches.isSaveMediaTrackEnabled()) {
            return NO_OP_PRECHECK
        }
        val dimension = buildDimensions(isEncrypt, isVideo)
        try {
            ZeroUsability.reportStart(GENERAL_MODULE, PRECHECK_MEASURE, dimension, emptyMap())
        } catch (ignored: Throwable) {
        }
        return MediaPrecheckReporter(dimension)
    }

}
