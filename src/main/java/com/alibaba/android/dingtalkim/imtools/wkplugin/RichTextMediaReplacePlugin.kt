/*
 * Rewrites media references in rich text after upload. replaceMedia checks a switch and its
 * inputs, then parses the text through RichTextModel.parse with a MediaReplaceCallback, which
 * fills each image and video item from the upload map keyed by resIdAndParam. The rebuilt model's
 * string goes to the caller. When a device feature is on, the same parse runs on the original rich
 * text in the message's "msg_trans_original" attachment extension, and that extension is updated
 * before the caller gets the first result.
 */
package com.alibaba.android.dingtalkim.imtools.wkplugin

import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageItem
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ReplaceMediaItemsCallback
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoItem
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.model.MediaUploadInfo
import unnamed.AbTestFlags
import unnamed.FeatureSwitches
import unnamed.DeviceFeature
import unnamed.WkPlugin

class RichTextMediaReplacePlugin : WkPlugin() {

    /**
     * Read once when the plugin is built, so a later change to the switch does not affect this
     * instance.
     */
    private val enabled: Boolean = FeatureSwitches.isSendRichTextVideoEnabled()

    override fun replaceMedia(
            message: Message?,
            richTextV2: String?,
            mediaUploadMap: MutableMap<String, MediaUploadInfo>?,
            callback: Callback<String>?
    ) {
        // When disabled, neither onSuccess nor onException is invoked, so the caller receives no
        // result.
        if (!enabled) {
            return
        }

        if (richTextV2 == null || richTextV2.isEmpty()) {
            callback?.onException("-1", "richTextV2 is empty")
            return
        }

        if (mediaUploadMap == null || mediaUploadMap.isEmpty()) {
            callback?.onException("-1", "mediaUploadMap is empty")
            return
        }

        parseRichText(richTextV2, mediaUploadMap) { model ->
            if (DeviceFeature.isRichTextOriginalEnabled()) {
                // If the parse yields no model, null is passed on and replaceOriginalRichTextMedia
                // reports success with null.
                replaceOriginalRichTextMedia(message, model?.toString(), mediaUploadMap, callback)
            } else {
                callback?.onSuccess(model?.toString())
            }
        }

    }

    // Also replaces the media in the original rich text kept in the message's attachment extension.
    private fun replaceOriginalRichTextMedia(
            message: Message?,
            richTextV2: String?,
            mediaUploadMap: Map<String, MediaUploadInfo>?,
            callback: Callback<String>?
    ) {
        if (richTextV2 == null) {
            callback?.onSuccess(null)
            return
        }

        val messageContent = message?.messageContent()
        val originalString = messageContent?.attachmentExtension("msg_trans_original")
        // With no stored original text, the already rewritten string is returned unchanged.
        if (messageContent == null || originalString.isNullOrEmpty()) {
            callback?.onSuccess(richTextV2)
            return
        }

        parseRichText(originalString, mediaUploadMap) { model ->
            if (model == null) {
                callback?.onSuccess(richTextV2)
                return@parseRichText
            }

            // The extension is written before onSuccess runs, so code reading it from the callback
            // sees the replaced media.
            messageContent.updateLocalAttachmentExtension(
                "msg_trans_original", model.toString()
            )
            callback?.onSuccess(richTextV2)
        }
    }

    private fun parseRichText(
            richTextV2: String?,
            mediaUploadMap: Map<String, MediaUploadInfo>?,
            function: (RichTextModel?) -> Unit
    ) {
        val replaceCallback = MediaReplaceCallback(mediaUploadMap, function)
        RichTextModel.parse(richTextV2, replaceCallback)
    }

    class MediaReplaceCallback(
            private val mediaUploadMap: Map<String, MediaUploadInfo>?,
            private val function: (RichTextModel?) -> Unit
    ) : ReplaceMediaItemsCallback {

        override fun replaceImageItem(item: ImageItem?, callback: ReplaceMediaItemsCallback.MediaItemCallback?) {
            if (item == null) {
                callback?.onResult(item)
                return
            }

            try {
                // Each early return below still runs the finally block, so onResult fires for
                // every item, left unchanged when it has no data, no matching upload or no
                // response.
                val data = item.data ?: return
                val resIdAndParam = ImageData.resIdAndParam(data)
                // replaceMedia rejects a null or empty map before parsing, so the assertion holds
                // on that path.
                val mediaUploadInfo = mediaUploadMap!![resIdAndParam] ?: return
                val uploadResponse = mediaUploadInfo.uploadResponse ?: return
                data.url = uploadResponse.url()
                data.authMediaId = uploadResponse.authMediaId()
                data.dlpStatus = uploadResponse.dlpStatus()
            } finally {
                callback?.onResult(item)
            }
        }

        override fun replaceVideoItem(item: VideoItem?, callback: ReplaceMediaItemsCallback.MediaItemCallback?) {
            if (item == null) {
                callback?.onResult(item)
                return
            }

            try {
                val data = item.data ?: return
                val resIdAndParam = VideoData.resIdAndParam(data)
                val mediaUploadInfo = mediaUploadMap!![resIdAndParam] ?: return

                // Size and duration are copied even when the upload response is missing, because
                // those values come from the upload info itself.
                data.width = mediaUploadInfo.width
                data.height = mediaUploadInfo.height
                data.duration = mediaUploadInfo.duration.toInt()

                val uploadResponse = mediaUploadInfo.uploadResponse ?: return
                // The URL is cleared so the item is referenced by media id, which is authMediaId
                // when present and otherwise the upload URL.
                data.videoURL = null
                data.videoMediaId = uploadResponse.authMediaId() ?: uploadResponse.url()
                data.dlpStatus = uploadResponse.dlpStatus()

                // Cover fields change only when a cover upload exists, after the video fields are
                // already set.
                val picUploadResponse = mediaUploadInfo.picUploadResponse ?: return
                data.coverURL = null
                data.coverMediaId = picUploadResponse.authMediaId() ?: picUploadResponse.url()
            } finally {
                callback?.onResult(item)
            }

        }

        override fun onResult(model: RichTextModel?) {
            // Passes the parsed model, possibly null, to the continuation supplied to
            // parseRichText.
            function(model)
        }
    }

    companion object
}
