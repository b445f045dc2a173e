package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.BaseMsgViewModel
import unnamed.InitParam
import unnamed.R

/**
 * A bubble that shows a picture of its message (pictures, ding pictures, video covers) loaded by
 * the app's image loader.
 */
abstract class ImageContentRVViewHolder(initParam: InitParam, itemView: View) :
    AbsUserMsgRVViewHolder(initParam, itemView) {
    @JvmField
    var imageView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.chatting_item_content_image
    }

    override fun initItemView(view: View) {
        super.initItemView(view)
        imageView = view.findViewById(R.id.chatting_content_iv)
    }

    override fun bindItem(viewModel: BaseMsgViewModel) {
        super.bindItem(viewModel)
        val image = imageView ?: return
        val url = imageUrl(viewModel.getMessage())
        val magician = Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT) as? ImageMagician
        if (TextUtils.isEmpty(url) || magician == null) {
            image.setImageDrawable(null)
        } else {
            magician.setImageDrawable(image, url, "chat")
        }
        image.contentDescription = getMessageText()
    }

    /** The picture's URL, media id or local path; the media of the message by default. */
    open fun imageUrl(message: Message): String? {
        return (message.messageContent() as? MessageContent.MediaContent)?.url()
    }

    override fun getMessageText(): String {
        return getStringRes(R.string.last_msg_image_text)
    }
}
