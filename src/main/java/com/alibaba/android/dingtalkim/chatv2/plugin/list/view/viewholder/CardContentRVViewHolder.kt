package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.BaseMsgViewModel
import unnamed.InitParam
import unnamed.Logger
import unnamed.R

/**
 * A bubble drawn as a small card: a title, a description and an optional picture (links, files,
 * places, name cards, forwarded chat histories). A tap on the card opens what it stands for. By
 * default the card shows the "title", "content" and "picUrl" of its content and opens its "url".
 */
abstract class CardContentRVViewHolder(initParam: InitParam, itemView: View) :
    AbsUserMsgRVViewHolder(initParam, itemView) {
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var iconView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.chatting_item_content_card
    }

    override fun initItemView(view: View) {
        super.initItemView(view)
        titleView = view.findViewById(R.id.tv_title)
        descView = view.findViewById(R.id.tv_desc)
        iconView = view.findViewById(R.id.iv_icon)
        bubbleView?.setOnClickListener(this)
    }

    override fun bindItem(viewModel: BaseMsgViewModel) {
        super.bindItem(viewModel)
        val msg = viewModel.getMessage()
        titleView?.text = cardTitle(msg)
        val desc = cardDesc(msg)
        descView?.text = desc
        descView?.visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
        val icon = iconView ?: return
        val url = cardImageUrl(msg)
        val magician = Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT) as? ImageMagician
        if (TextUtils.isEmpty(url) || magician == null) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            magician.setImageDrawable(icon, url, "chat")
        }
    }

    override fun onClick(v: View) {
        val msg = message ?: return
        if (enabledFlag && canOperate()) {
            onCardClick(msg)
        }
    }

    /** Opens the address in the app that handles it. */
    fun openUri(uri: String?) {
        if (TextUtils.isEmpty(uri)) {
            return
        }
        try {
            itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            Logger.e("CardContentRVViewHolder", "no app for $uri")
        }
    }

    /** A value of the content's extension (links, custom contents), else of the message's; null for none. */
    fun extensionValue(message: Message, key: String): String? {
        val extension = when (val content = message.messageContent()) {
            is MessageContent.LinkedContent -> content.extension()
            is MessageContent.CustomMessageContent -> content.extension()
            else -> null
        }
        return extension?.get(key) ?: message.extension(key)
    }

    /** The card's title; by default the content's "title". */
    open fun cardTitle(message: Message): CharSequence? {
        return extensionValue(message, "title")
    }

    /** The card's description; by default the content's "content". */
    open fun cardDesc(message: Message): CharSequence? {
        return extensionValue(message, "content")
    }

    /** The picture of the card, a URL or media id; by default the content's "picUrl". */
    open fun cardImageUrl(message: Message): String? {
        return extensionValue(message, "picUrl")
    }

    /** What a tap on the card does; by default it opens the content's "url". */
    open fun onCardClick(message: Message) {
        openUri(extensionValue(message, "url"))
    }
}
