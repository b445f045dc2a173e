package com.alibaba.laiwang.photokit.picker.v6.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.EditorResult
import unnamed.Logger
import java.util.concurrent.CancellationException

/**
 * Fills in missing image formats, converts HEIF images when the effect asks for it and hands the
 * result to the activity while it is still alive.
 */
internal class SendImageFormatsCoroutine(
    private val effect: EditorResult.Effect,
    private val activity: AlbumEditorActivity2,
) {
    suspend fun run() {
        // Detection reads files, so it runs on the IO dispatcher and finishes before any
        // conversion starts.
        withContext(Dispatchers.IO) {
            ImageFormatResolver(effect).resolve()
        }

        val conversionMap = if (!effect.needsConversion) {
            emptyMap()
        } else {
            try {
                AlbumEditorActivity2.convertHeifImages(activity, effect.items)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Exception) {
                Logger.e("AlbumEditorActivity2", "convert HEIF images failed: ${t.message}")
                emptyMap()
            }
        }

        // The activity may have closed during conversion, so results go only to a live one.
        if (!activity.isFinishing && !activity.isDestroyed) {
            AlbumEditorActivity2.finishResults(activity, effect, conversionMap)
        }
    }
}
