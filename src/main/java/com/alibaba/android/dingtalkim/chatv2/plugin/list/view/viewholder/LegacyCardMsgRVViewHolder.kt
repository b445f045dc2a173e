/*
 * Renders a chat message as a link card in a RecyclerView list. create inflates the card layout
 * and builds the holder, and bindItemViews looks up the title, text, image, time and click views.
 * bindViewModel then fills those views from the first linked content of a multi-part message, or
 * clears them through resetViews. loadImage sizes the image view and loads a scaled URL, and a tap
 * on the card goes through onCardClick to openLink. Each method first asks InstrumentAPI whether
 * surgeonFlag handles its key; if so, the call is dispatched there and the normal body is skipped.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.MessageContent
import unnamed.DensityUtils
import unnamed.InitParam
import unnamed.R
import unnamed.TimeFormatter
import unnamed.HashUtils
import unnamed.UserMsgViewModel

class LegacyCardMsgRVViewHolder(initParam: InitParam, itemView: View) : AbsUserMsgRVViewHolder(initParam, itemView) {
    /**
     * Fetched once per holder at construction; the cast throws if the registered artifact is not
     * an ImageMagician.
     */
    val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
    /**
     * These lateinit views are assigned only in bindItemViews, so bindViewModel, loadImage or
     * resetViews running before it would throw UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView
    lateinit var titleView3: TextView
    lateinit var contentView: TextView
    lateinit var timeView2: TextView
    lateinit var clickContainer: View
    fun openLink(url: String?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "940679335")) {
            surgeon!!.`surgeon$dispatch`("940679335", arrayOf<Any?>(this, url))
            return
        }
        // A null or empty URL opens nothing.
        if (url.isNullOrEmpty()) return
        // Let the app route the link first, fall back to the in-app browser
        if (!MainModuleInterface.getInstance().openUri(activity, Uri.parse(url), null)) {
            WebViewInterface.getInstance().openUrl(activity, url, null)
        }
    }

    override fun bindItemViews(view: View) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1297694113")) {
            surgeon!!.`surgeon$dispatch`(
                "-1297694113",
                arrayOf<Any?>(
                    this,
                    view
                )
            )
            return
        }
        // The base class binds its own views first, then the five card views are looked up by id
        // in the item layout.
        super.bindItemViews(view)
        titleView3 = view.findViewById(R.id.chatting_content_title)
        contentView = view.findViewById(R.id.chatting_content_tv)
        imageView = view.findViewById(R.id.chatting_content_image)
        timeView2 = view.findViewById(R.id.chatting_content_time)
        clickContainer = view.findViewById(R.id.chatting_content)
    }

    override fun getLayoutRes(): Int {
        val surgeon = surgeonFlag
        return if (InstrumentAPI.support(surgeon, "-607916217")) {
            surgeon!!.`surgeon$dispatch`("-607916217", arrayOf<Any?>(this)) as Int
        } else {
            // Without a hook this reports 0; create does not read it and inflates
            // R.layout.chatting_item_card directly.
            0
        }
    }

    override fun bindViewModel(model: UserMsgViewModel) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1479473399")) {
            surgeon!!.`surgeon$dispatch`(
                "-1479473399",
                arrayOf<Any?>(
                    this,
                    model
                )
            )
            return
        }
        super.bindViewModel(model)
        val msgModel = model.message()
        val messageContent: MessageContent? = msgModel.messageContent()
        // Only content types 201 and 101 are rendered as a link card
        if (messageContent?.type() == 201 || messageContent?.type() == 101) {
            // A matching message that is not a MultiMessageContent, has no parts, or whose first
            // part is not LinkedContent is shown as cleared views; parts after the first are
            // ignored.
            val content = messageContent as? MessageContent.MultiMessageContent
            val firstContent = content?.contents()?.firstOrNull()
            if (firstContent !is MessageContent.LinkedContent) {
                resetViews()
                return
            }
            val link = firstContent
            loadImage(link.picUrl())
            // A null title is shown as empty text, and a null or empty title hides the view; the
            // text view below follows the same rule.
            titleView3.text = if (link.title() != null) link.title() else ""
            titleView3.visibility = if (link.title().isNullOrEmpty()) View.GONE else View.VISIBLE
            contentView.text = if (link.text() != null) link.text() else ""
            contentView.visibility = if (link.text().isNullOrEmpty()) View.GONE else View.VISIBLE
            timeView2.text = TimeFormatter.format(msgModel.createdAt())
            // The listener is replaced on every bind, so a recycled holder opens the link of its
            // current message; resetViews removes it.
            clickContainer.setOnClickListener { v -> onCardClick(this, link, v) }
        } else {
            resetViews()
        }
    }

    fun loadImage(picUrl: String?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "1578105518")) {
            surgeon!!.`surgeon$dispatch`("1578105518", arrayOf<Any?>(this, picUrl))
            return
        }
        // With no picture the image view is hidden rather than left showing a previous message's
        // image.
        if (picUrl.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        // Example: on a 1080 px wide screen at density 3, 60 dp is 180 px, so width is 900 px.
        val width = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 60.0f)
        val imageInfo = HashUtils.getImageInfo(HashUtils.hash(picUrl))
        // Keep the image's aspect ratio when its size is known, otherwise use 2:1
        val height = if (imageInfo != null && imageInfo.width > 0) (width.toFloat() / imageInfo.width * imageInfo.height).toInt() else width / 2
        val lp = imageView.layoutParams
        lp.width = width
        lp.height = height
        imageView.layoutParams = lp
        // The request URL is built from the same width the view was given, so the loaded image
        // matches the laid-out size.
        val url = TFSImageStrategy.getInstance().buildUrl(picUrl, width, 10000, true)
        imageMagician.setImageBackground(imageView, null, null)
        imageMagician.setImageBackground(imageView, url, null)
    }

    fun resetViews() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "1335929116")) {
            surgeon!!.`surgeon$dispatch`("1335929116", arrayOf<Any?>(this))
            return
        }
        // Every card view is emptied and hidden so that a recycled holder shows nothing from its
        // previous message and does nothing on tap.
        titleView3.text = ""
        titleView3.visibility = View.GONE
        contentView.text = ""
        contentView.visibility = View.GONE
        timeView2.text = ""
        imageView.setImageDrawable(null)
        imageView.visibility = View.GONE
        clickContainer.setOnClickListener(null)
    }

    companion object {
        private var surgeonFlag: ISurgeon? = null
        fun create(initParam: InitParam): LegacyCardMsgRVViewHolder {
            val surgeon = surgeonFlag
            return if (InstrumentAPI.support(surgeon, "1862176697")) {
                surgeon!!.`surgeon$dispatch`(
                    "1862176697",
                    arrayOf<Any?>(this, initParam)
                ) as LegacyCardMsgRVViewHolder
            } else {
                initParam.setEnabled(false)
                val parent = initParam.parent()
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.chatting_item_card, parent, false)
                return LegacyCardMsgRVViewHolder(initParam, itemView)
            }
        }

        @JvmStatic
        fun onCardClick(holder: LegacyCardMsgRVViewHolder, content: MessageContent.LinkedContent, v: View) {
            val surgeon = surgeonFlag
            if (InstrumentAPI
                    .support(surgeon, "-126200360")
            ) {
                surgeon!!.`surgeon$dispatch`("-126200360", arrayOf<Any?>(holder, content, v))
                return
            }
            // The click delegates to the holder's openLink with the card's URL, which applies the
            // empty check and app-then-browser routing.
            holder.openLink(content.url())
        }
    }
}
