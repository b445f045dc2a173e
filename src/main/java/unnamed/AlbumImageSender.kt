/*
 * Takes the picker's result intent, pulls the list of picked photos from its extras and sends them
 * to the chat, optionally passing them through ImageSendFormatNormalizer first. handleAlbumResult
 * checks its inputs and picks either the direct path or the normalizer, whose callbacks both lead
 * into the private sendImages step.
 */
package unnamed

import android.content.Intent
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.img.ImageSendFormatNormalizer
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.laiwang.protocol.android.log.TraceLogger

/**
 * 专门处理相册图片通用发送逻辑
 */
class AlbumImageSender {

    //图片是否需要格式转一遍
    private val formatNormalizeEnabled: Boolean = FeatureSwitch2.isHeicImageSendConvertEnabled()

    /**
     * 处理相册返回的结果并执行发送逻辑
     */
    fun handleAlbumResult(data: Intent?, sender: ChatMessageSender?, sendCallback: Runnable?) {
        if (data == null) {
            return
        }
        if (sender == null) {
            return
        }
        // When extras or the key is missing the lookup yields null, and casting null to the
        // non-null list throws inside this try, so that case is logged and dropped just like a
        // value that is not an ArrayList.
        val results = try {
            data.extras?.getSerializable(
                "com.workapp.choose.pictire.from.album.results") as ArrayList<PhotoPickResult>
        } catch (t: Throwable) {
            TraceLogger.log(StringUtils.toLogString("getSerializable from intent error: $t"))
            return
        }

        if (results.isEmpty()) {
            return
        }

        if (!formatNormalizeEnabled) {
            sendImages(results, sender, sendCallback)
            return
        }
        //补齐格式 -> 执行发送
        ImageSendFormatNormalizer.normalize(results, object : ImageSendFormatNormalizer.Callback {
            override fun onComplete(modifiedList: List<PhotoPickResult>?) {
                // A null list from the normalizer sends nothing, while cancellation still sends
                // the untouched picks.
                if (modifiedList == null) return

                sendImages(modifiedList, sender, sendCallback)
            }

            override fun onCancel() {
                //用户取消后仍然要发原图片
                sendImages(results, sender, sendCallback)
            }
        })
    }

    private fun sendImages(
        results: List<PhotoPickResult>,
        sender: ChatMessageSender,
        sendCallback: Runnable?
    ) {
        // A single pick is not sent here; only sendCallback runs. Two or more picks go out as one
        // rich-text message.
        if (results.size == 1) {
            sendCallback?.run()
            return
        }
        sender.sendRichTextMessage(PhotoPickResultConverter.convert(results), results)
    }
}
