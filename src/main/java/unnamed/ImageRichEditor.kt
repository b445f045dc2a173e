package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditManager
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage
import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTSpan

/**
 * Turns an RTImage into a one-character RichImageSpan: the picture is decoded from its file at the
 * image's display size; an image not on the device shows as a grey block until it is.
 */
class ImageRichEditor : RichEditSpanConverter<RTImage, RichImageSpan>() {

    override fun createSpan(video: RTImage): RTSpan<RTImage>? {
        val bitmap = RichEditManager.loadBitmapOptimized(
            video.filePath, video.displayWidth, video.displayWidth, video.displayHeight, "ImageEffect"
        )
        return RichImageSpan(video, bitmap)
    }
}
