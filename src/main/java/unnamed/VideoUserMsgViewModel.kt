package unnamed

import android.text.TextUtils
import com.alibaba.wukong.im.MessageContent

/**
 * A video message of the chat list (plain or encrypted): the address of its cover picture, its
 * length and size, read from the attachment values of the message's video.
 */
open class VideoUserMsgViewModel(param: ActionParam2) : UserMsgViewModel(param) {

    private val video: MessageContent.MediaContent?
        get() = message.messageContent() as? MessageContent.MediaContent

    /** Whether the message carries a video whose cover can be shown. */
    val isValid: Boolean
        get() = video != null && !TextUtils.isEmpty(url)

    /** The cover picture's address: the video's cover value, else the video's own address. */
    val url: String?
        get() {
            val content = video ?: return null
            val cover = content.attachmentExtension(KEY_COVER)
            return if (TextUtils.isEmpty(cover)) content.url() else cover
        }

    /** The drawable shown until the cover has loaded. */
    val placeholder: Int
        get() = R.drawable.chat_media_placeholder

    /** The video's length in milliseconds; 0 when unknown. */
    val duration: Long
        get() = readLong(KEY_DURATION)

    /** The video's size in pixels; 0 when unknown. */
    val width: Int
        get() = readLong(KEY_WIDTH).toInt()

    val height: Int
        get() = readLong(KEY_HEIGHT).toInt()

    private fun readLong(key: String): Long =
        video?.attachmentExtension(key)?.toLongOrNull() ?: 0L

    companion object {
        const val KEY_COVER = "picUrl"
        const val KEY_DURATION = "duration"
        const val KEY_WIDTH = "width"
        const val KEY_HEIGHT = "height"
    }
}
