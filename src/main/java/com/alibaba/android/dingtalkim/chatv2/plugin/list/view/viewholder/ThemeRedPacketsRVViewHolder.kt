/*
 * Base for chat-list holders that show themed red-packet messages. It pulls the red-packet body
 * out of a message with the message extension applied, decides whether a custom theme is set, and
 * loads a theme image. The image loader is fetched in initItemView, so loadThemeImage only clears
 * and draws images after that has run. Subclasses supply clearImage, which every load calls first.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy
import com.alibaba.wukong.im.Message
import com.laiwang.protocol.media.MediaIdEncodingException
import unnamed.DisplayTypeUtils
import unnamed.InitParam
import unnamed.MediaIdUtils
import unnamed.RedPacketsBodyUtils

abstract class ThemeRedPacketsRVViewHolder(param: InitParam, itemView: View) : AbsUserMsgRVViewHolder(param, itemView) {

    var imageMagician: ImageMagician? = null

    override fun initItemView(itemView: View) {
        super.initItemView(itemView)
        // The cast throws if the "IMAGE" artifact is not an ImageMagician.
        imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
    }

    fun parseRedPacketBody(message: Message?): RedPacketsMessageBodyDo? {
        // Returns null for a null message or any body that is not a red packet; otherwise the body
        // is fetched a second time and merged with the extension.
        return if (message != null && DisplayTypeUtils.getMessageBody(message) is RedPacketsMessageBodyDo) {
            RedPacketsBodyUtils.applyExtension(
                DisplayTypeUtils.getMessageBody(message) as RedPacketsMessageBodyDo,
                message.extension()
            )
        } else null
    }

    fun loadThemeImage(view: ImageView?, imageId: String?) {
        // Clearing comes first so that a reused holder does not keep the previous item's image
        // when imageId is empty.
        clearImage()
        imageMagician?.setImageDrawable(view, null, null)
        if (!TextUtils.isEmpty(imageId)) {
            // Media ids are converted to a URL before loading; on failure the raw id is used
            val mInImageId = if (MediaIdUtils.isMediaId(imageId)) {
                try {
                    MediaIdUtils.mediaIdToUrl(imageId)
                } catch (e: MediaIdEncodingException) {
                    e.printStackTrace()
                    imageId
                }
            } else imageId

            // The URL is built with 720, 720 and true as passed here.
            val imageStrategy = TFSImageStrategy.getInstance()
                .buildUrl(mInImageId, 720, 720, true)

            imageMagician?.setImageDrawable(view, imageStrategy, null)
        }
    }

    abstract fun clearImage()

    fun hasCustomTheme(redPacketsMessageBodyDo: RedPacketsMessageBodyDo?): Boolean {
        if (redPacketsMessageBodyDo == null) {
            return false;
        }
        // True only when both ids are non-empty: a theme id with an empty media id gives false.
        return !(TextUtils.isEmpty(redPacketsMessageBodyDo.customThemeId) || TextUtils.isEmpty(
            redPacketsMessageBodyDo.customThemeMediaId
        ))
    }

}
