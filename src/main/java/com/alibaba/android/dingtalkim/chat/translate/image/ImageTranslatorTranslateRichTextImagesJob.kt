/*
 * Translates every image of a rich-text message concurrently through the given ImageTranslator and
 * records the outcome on the message. Each URL gets its own async job, and the finished results
 * are merged into the caller's shared allResults map, keyed by URL. If every image succeeds, the
 * translation is applied to the parsed rich-text model, or only stored in local extras when
 * parsing fails, and success is reported. If any image fails, the failure is logged and reported,
 * and successes are kept when some images did translate. The finally block clears the message from
 * activeTranslations and calls onTranslateCleanup on every exit path.
 */
package com.alibaba.android.dingtalkim.chat.translate.image

import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel
import com.alibaba.wukong.im.Message
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import unnamed.DensityUtils
import unnamed.Logger
import unnamed.MessageUtils
import unnamed.R
import unnamed.TranslateReport

/**
 * Translate rich text images
 * Call translateRichTextImage for each image in parallel, and handle the case where some images fail while others succeed (report partial failure)
 * 
 * @param message The message to translate
 * @param isManual Whether this is a manual translation
 */
private suspend fun kotlinx.coroutines.CoroutineScope.translateRichTextImagesJob(
    translator: ImageTranslator,
    deduplicatedImageUrls: List<String>,
    startTime: Long,
    message: Message,
    isManual: Boolean,
    allResults: MutableMap<String, ImageTranslateResult>,
    finalTransTo: String?
) {
    // awaitAll throws if any job throws, so that case skips the result checks and ends in the
    // catch block below.
    try {
        // Call translateRichTextImage for each image in parallel
        val deferredResults = deduplicatedImageUrls.map { imageUrl ->
            async {
                // Each call returns one result carrying its url, so an image's result is stored
                // under its own URL.
                translator.translateRichTextImage(message, imageUrl, finalTransTo)
            }
        }
        
        // Wait for all image translation tasks to complete
        val results = deferredResults.awaitAll()
        
        // Update results
        results.forEach { result ->
            allResults[result.url] = result
        }
        
        // Check results
        if (results.all { it.isSuccess }) {
            // All succeeded
            val elapsedTime = System.currentTimeMillis() - startTime
            
            // The message is removed from pendingTranslations only on this all-success path.
            translator.pendingTranslations.remove(message.messageId())
            
            // An empty URL list also reaches this branch, because all on an empty list is true.
            val richTextJson = MessageUtils.getRichTextJson(message)
            RichTextModel.fromJson(richTextJson)?.let { translationModel ->
                translator.applyRichTextTranslation(message, translationModel, allResults, isManual)
            } ?: run {
                // The rich text could not be parsed, so the results are stored without replacing
                // the images and marked as needing replacement.
                Logger.e("ImageTranslator", "translateRichTextImages, translationModel is null, mid:${message.messageId()}")
                val extras = mutableMapOf<String, String>()
                extras["image_translate"] = translator.buildTranslateResultJson(allResults)
                extras["image_translate_need_replace"] = "true"
                extras["image_translate_replaced"] = "false"
                if (!finalTransTo.isNullOrEmpty()) {
                    // The target language is saved only when it is non-null and non-empty.
                    extras["image_trans_to"] = finalTransTo
                }
                if (isManual) {
                    // Manual and automatic translations record their status under separate keys.
                    extras["manual_translate_status"] = "1"
                } else {
                    extras["translate_status"] = "1"
                }
                message.updateLocalExtrasByKeys(extras)
                Logger.e("ImageTranslator", "translateRichTextImages, saved translation result without replacing, mid:${message.messageId()}")
            }
            
            // Report success
            TranslateReport.reportSuccess(message, elapsedTime, isManual)
            
        } else if (results.any { !it.isSuccess }) {
            // Partial failure or total failure
            val elapsedTime = System.currentTimeMillis() - startTime
            
            // This branch sees at least one failure, so firstOrNull below is non-null here.
            val failureReasons = results.filter { !it.isSuccess }
            failureReasons.forEach { result ->
                Logger.e("ImageTranslator", "translateRichTextImages, failed url:${result.url}, error:${result.errorCode}, mid:${message.messageId()}")
            }
            
            // Partial failure: keep results, report partial failure
            if (results.any { it.isSuccess }) {
                // If some images succeeded, their results are saved; if none did, nothing is
                // written to extras.
                Logger.e("ImageTranslator", "translateRichTextImages, partial failed, mid:${message.messageId()}")
                
                // Save translation results
                val resultJson = translator.buildTranslateResultJson(allResults)
                
                val richTextJson = MessageUtils.getRichTextJson(message)
                val extras = mutableMapOf<String, String>()
                extras["image_translate"] = resultJson
                // need_replace is "true" only when the message has no rich-text JSON; for a
                // message with JSON it is "false".
                extras["image_translate_need_replace"] = richTextJson.isNullOrEmpty().toString()
                extras["image_translate_replaced"] = "false"
                message.updateLocalExtrasByKeys(extras)
                
                // Show failure message
                if (isManual) {
                    // Only manual translations show a toast; automatic ones fail silently apart
                    // from logs and reports.
                    DensityUtils.showToast(
                        translator.context.getString(R.string.dt_im_image_translate_partial_failed)
                    )
                }
            }
            
            // Report failure
            val firstFailure = failureReasons.firstOrNull()
            // Only the first failed result's code and message are reported, even when several
            // images failed.
            TranslateReport.reportFailure(
                message = message,
                errorCode = firstFailure?.errorCode ?: "unknown_error",
                errorMsg = firstFailure?.errorMsg,
                isManual = isManual,
                elapsedTime = elapsedTime
            )
            
            // The failure paths call onTranslateFinished here; the success branch does not call it
            // in this function.
            translator.onTranslateFinished(message, isManual, finalTransTo)
        }
    } catch (e: Exception) {
        // Elapsed time is measured from the caller's startTime, so it includes any work done
        // before this job started.
        val elapsedTime = System.currentTimeMillis() - startTime
        // CancellationException is an Exception subclass, so a cancelled job is also logged and
        // reported here as a failure.
        Logger.e("ImageTranslator", "translateRichTextImages, exception:${e.message}, mid:${message.messageId()}")
        
        // Report failure
        TranslateReport.reportFailure(
            message = message,
            errorCode = "exception",
            errorMsg = e.message,
            isManual = isManual,
            elapsedTime = elapsedTime
        )

        translator.onTranslateFinished(message, isManual, finalTransTo)
    } finally {
        // This runs on success, failure, exception and cancellation, so the message never stays
        // marked as active.
        translator.activeTranslations.remove(message.messageId())

        translator.onTranslateCleanup(message)
    }
}
