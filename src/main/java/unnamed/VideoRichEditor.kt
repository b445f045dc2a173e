/*
 * Inserts videos into a rich edit text as VideoSpan thumbnails over a single character.
 * insertVideo derives a position from the cursor, insertVideoAt and insertVideoSpan normalize it,
 * clear old video spans there and attach a new one, and createSpan supplies the thumbnail by
 * choosing between a preview image and a scaled cover bitmap. Every method first offers itself to
 * the shared surgeonFlag hook and returns right after it when that hook accepts its key.
 */
package unnamed

import android.text.Spannable
import android.graphics.Bitmap
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditManager
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.ExtremeMediaPreviewLoader
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageStyle
import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTSpan
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class VideoRichEditor : RichEditSpanConverter<RTVideo, VideoSpan>() {

    override fun insertVideo(text: RichEditText, video: RTVideo) {
        val iSurgeon = surgeonFlag
        if (InstrumentAPI.support(iSurgeon, "1978167450")) {
            iSurgeon!!.`surgeon$dispatch`("1978167450", arrayOf<Any?>(this, text, video))
            return
        }
        val editable = text.text
        // The cursor is moved back two characters when possible: selection 5 gives 3, while 0 or 1
        // are kept.
        val fixSelection = text.selectionStart
        insertVideoAt(editable, if (fixSelection >= 2) fixSelection - 2 else fixSelection, video, RichEditManager.isEditorEditable(text))
        // Requests a new layout pass so the inserted span is measured.
        text.requestLayout()
    }

    fun insertVideoAt(editable: Spannable?, position: Int, video: RTVideo, allowInsertNoEditText: Boolean) {
        var iSurgeon = surgeonFlag
        if (InstrumentAPI.support(iSurgeon, "-517683671")) {
            iSurgeon!!.`surgeon$dispatch`("-517683671", arrayOf<Any?>(this, editable, position, video, allowInsertNoEditText))
            return
        }
        // Always a visible insert, so videoMode passes through unchanged.
        insertVideoSpan(editable, position, video, false, allowInsertNoEditText)
    }

    fun insertVideoSpan(editable: Spannable?, position: Int, video: RTVideo, invisible: Boolean, allowInsertNoEditText: Boolean) {
        var iSurgeon = surgeonFlag
        if (InstrumentAPI.support(iSurgeon, "-1281299623")) {
            iSurgeon!!.`surgeon$dispatch`("-1281299623", arrayOf<Any?>(this, editable, position, video, invisible, allowInsertNoEditText))
            return
        }
        if (editable == null) {
            return
        }

        var fixPosition: Int = position
        // Only one step back is taken: with length 10, position 10 becomes 9; a position already
        // on the object replacement character stays, and a position on any other character moves
        // back one.
        if (fixPosition < 0) {
            fixPosition = 0
        }
        // '\uFFFC' 为对象替换字符
        if (fixPosition > 0 && (fixPosition >= editable.length || editable[fixPosition] != '\uFFFC')) {
            fixPosition--
        }
        // Clears video spans over [p, p+1) so the placeholder carries only one; this runs before
        // creation, so if createSpan yields no VideoSpan the character is left with none.
        val spans = editable.getSpans(fixPosition, fixPosition + 1, VideoSpan::class.java)
        for (span2 in spans) {
            editable.removeSpan(span2)
        }
        // Records the normalized position, not the requested one, on the video.
        video.position = fixPosition
        // Only invisible inserts pass the mode through ImageStyle.toggleMode. Visible ones keep
        // it as is.
        video.videoMode = if (invisible) ImageStyle.toggleMode(video.videoMode) else video.videoMode

        val span: VideoSpan? = createSpan(video) as? VideoSpan
        span?.also {
            it.setUploadFail(video.isUploadFail)
            it.setDlpStatus(video.dlpStatus)
            it.setUploadProgress(video.uploadProgress)
            it.setSendOrigin(video.sendOrigin())
            it.setAllowInsertNoEditText(allowInsertNoEditText)
        }

        if (span == null) {
            return
        }
        // Exclusive-exclusive, so text typed right before or after the character does not extend
        // the span.
        editable.setSpan(span, fixPosition, fixPosition + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun createSpan(video: RTVideo): RTSpan<RTVideo>? {
        val iSurgeon = surgeonFlag
        if (InstrumentAPI.support(iSurgeon, "1359471253")) {
            return iSurgeon!!.`surgeon$dispatch`("1359471253", arrayOf<Any?>(this, video)) as RTSpan<RTVideo>?
        }
        val richEditManager = RichEditManager
        val screenWidth = richEditManager.screenWidth
        val displayWidth: Int = video.displayWidth
        val displayHeight: Int = video.displayHeight

        // A preview is tried only when adjustment is enabled and the aspect ratio is classed as
        // extreme; otherwise, or if the preview is null, the cover bitmap is used.
        val bitmap: Bitmap? = if (!richEditManager.videoAdjustEnabled || richEditManager.getExtremeAspectRatioType(video.width, video.height) == RichEditManager.ExtremeAspectRatioType.NONE) {
            loadCoverBitmap(video, screenWidth, displayWidth, displayHeight)
        } else {
            loadPreviewBitmap(video, displayWidth, displayHeight) ?: loadCoverBitmap(video, screenWidth, displayWidth, displayHeight)
        }
        // No bitmap means no span, so the caller inserts nothing.
        if (bitmap == null) {
            return null
        }
        return VideoSpan(video, bitmap, video.isSaved)
    }

    fun loadPreviewBitmap(video: RTVideo, displayWidth: Int, displayHeight: Int): Bitmap? {
        val iSurgeon = surgeonFlag
        if (InstrumentAPI.support(iSurgeon, "-622244602")) {
            return iSurgeon!!.`surgeon$dispatch`("-622244602", arrayOf<Any?>(this, video, displayWidth, displayHeight)) as Bitmap?
        }
        // Crops the cover file vertically around its centre to the display size.
        return ExtremeMediaPreviewLoader.loadPreview(ExtremeMediaPreviewLoader.PreviewRequest(video.coverFilePath, displayWidth, displayHeight, ExtremeMediaPreviewLoader.VerticalCropAlignment.CENTER, "VideoEffect"))
    }

    fun loadCoverBitmap(video: RTVideo, screenWidth: Int, displayWidth: Int, displayHeight: Int): Bitmap? {
        val iSurgeon = surgeonFlag
        if (InstrumentAPI.support(iSurgeon, "1917526330")) {
            return iSurgeon!!.`surgeon$dispatch`("1917526330", arrayOf<Any?>(this, video, screenWidth, displayWidth, displayHeight)) as Bitmap?
        }
        // Width 0 is passed when screenWidth is not positive; a failed load marks the video as not
        // saved.
        val width = if (screenWidth > 0) scaleWidth(screenWidth, video.videoMode) else 0
        val bitmap: Bitmap? = RichEditManager.loadBitmapOptimized(video.coverFilePath, width, displayWidth, displayHeight, "VideoEffect")
        if (bitmap == null) {
            video.setIsSaved(false)
        }
        return bitmap
    }

    companion object {
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }

    fun scaleWidth(screenWidth: Int, mode: Int): Int {
        val iSurgeon = surgeonFlag
        if (InstrumentAPI.support(iSurgeon, "582285182")) {
            return iSurgeon!!.`surgeon$dispatch`("582285182", arrayOf<Any?>(this, screenWidth, mode)) as Int
        }
        // Mode 0 gives half the screen width and any other mode 80%, truncated: 1081 gives 540 or
        // 864.
        return (screenWidth * if (mode == 0) 0.5f else 0.8f).toInt()
    }
}
