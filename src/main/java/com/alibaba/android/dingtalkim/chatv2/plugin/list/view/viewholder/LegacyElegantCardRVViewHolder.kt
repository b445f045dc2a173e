/*
 * Renders a chat message as a square cover image with up to three text lines above or below it,
 * and opens the card's link when tapped. The content is taken from the first part of a multi-part
 * message. The Factory picks a layout by Kind and inflates the item view. bindItemViews then finds
 * the cover, the two text containers and the click target, and sizes the cover. bindViewModel
 * fills these views from the parsed card, or clears them when parsing fails. The lateinit views
 * are assigned in bindItemViews, so it must run before any binding or reset.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.dingtalkui.widget.common.RoundedImageView
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent

import kotlin.math.min

import unnamed.BooleanUtils
import unnamed.BubbleLayouts
import unnamed.R
import unnamed.DensityUtils
import unnamed.ElegantCardInfo
import unnamed.ElegantCardUtils
import unnamed.HashUtils
import unnamed.InitParam
import unnamed.UserMsgViewModel

/**
 * Kind decides the inflated layout, the cover size, whether the root width is forced, and which
 * view receives clicks.
 */
class LegacyElegantCardRVViewHolder(
    initParam: InitParam,
    itemView: View,
    val kind: Kind
) : AbsUserMsgRVViewHolder(initParam, itemView) {

    lateinit var cover: RoundedImageView
    lateinit var topContainer: LinearLayout
    lateinit var bottomContainer: LinearLayout
    lateinit var clickContainer: View
    val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
    /**
     * A 12dp radius converted to pixels. It is applied to only two of the cover's four corners,
     * depending on the text position.
     */
    val cornerRadius = DensityUtils.dp2px(activity, 12f).toFloat()

    /**
     * Returns 0 for NO_AVATAR and the forward elegant card layout for both forward kinds.
     */
    override fun getLayoutRes(): Int {
        return if (kind == Kind.NO_AVATAR) {
            0
        } else {
            R.layout.chatting_item_forward_elegant_card
        }
    }

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        // Views are looked up under bubbleView when it is non-null, otherwise under the whole item
        // view.
        val root = bubbleView ?: view
        cover = root.findViewById(R.id.iv_cover)
        topContainer = root.findViewById(R.id.ll_top)
        bottomContainer = root.findViewById(R.id.ll_bottom)
        clickContainer = if (kind == Kind.NO_AVATAR) {
            root.findViewById(R.id.chatting_content)
        } else {
            root
        }

        // NO_AVATAR caps the cover at 320dp. On a 360dp-wide screen that gives min(320, 328) =
        // 320dp, and on a 340dp screen min(320, 308) = 308dp. The other kinds use screen width
        // minus 98dp, so 262dp on a 360dp screen.
        val coverSize = if (kind == Kind.NO_AVATAR) {
            min(
                DensityUtils.dp2px(activity, 320f),
                DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 32f)
            )
        } else {
            DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 98f)
        }

        // Only the forward kinds force the root to the cover width, so the bubble is exactly as
        // wide as the image.
        if (kind != Kind.NO_AVATAR) {
            root.layoutParams = root.layoutParams.apply {
                width = coverSize
            }
        }
        // Width and height are the same value, which keeps the cover square.
        cover.layoutParams = cover.layoutParams.apply {
            width = coverSize
            height = coverSize
        }
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        val message = viewModel.message
        // Only the first part of a MultiMessageContent is used, and only when it is a
        // CustomMessageContent. Any other content type, or an empty part list, yields null.
        val customContent = (message.messageContent() as? MessageContent.MultiMessageContent)
            ?.contents()
            ?.firstOrNull() as? MessageContent.CustomMessageContent
        val info = customContent?.extension()?.let(ElegantCardUtils::parseCardInfo)
        // Resetting on either failure stops a recycled holder from keeping the previous card's
        // texts, image and click listener.
        if (customContent == null || info == null) {
            resetViews()
        } else {
            bindCustomContent(customContent, info, message)
        }
    }

    fun bindCustomContent(
        messageContent: MessageContent.CustomMessageContent,
        cardContent: ElegantCardInfo,
        message: Message
    ) {
        // Custom types 2700 and 2701 show the texts above the cover, others below it
        val isTop = messageContent.customType() == 2700 || messageContent.customType() == 2701
        val bubbleContainer = if (isTop) topContainer else bottomContainer
        topContainer.visibility = if (isTop) View.VISIBLE else View.GONE
        bottomContainer.visibility = if (isTop) View.GONE else View.VISIBLE

        // Texts on top make the last two corner arguments rounded and the first two zero. Texts
        // below reverse this.
        cover.setCornerRadii(
            if (isTop) 0f else cornerRadius,
            if (isTop) 0f else cornerRadius,
            if (isTop) cornerRadius else 0f,
            if (isTop) cornerRadius else 0f
        )

        // Selects the view ids that belong to the visible container. Each id is looked up inside
        // that container only.
        val containerKind = if (isTop) "top" else "bottom"
        val upTitle = bubbleContainer.findViewById<TextView>(
            if (containerKind == "top") R.id.tv_top_up_title else R.id.tv_bottom_up_title
        )
        val title = bubbleContainer.findViewById<TextView>(
            if (containerKind == "top") R.id.tv_top_title else R.id.tv_bottom_title
        )
        val downTitle = bubbleContainer.findViewById<TextView>(
            if (containerKind == "top") R.id.tv_top_down_title else R.id.tv_bottom_down_title
        )

        bindText(upTitle, cardContent.upperText, cardContent.secondaryColor, R.color.chat_item_gis_text_color)
        bindText(title, cardContent.titleText, cardContent.titleColor, R.color.chat_item_text_color)
        bindText(downTitle, cardContent.lowerText, cardContent.secondaryColor, R.color.chat_item_gis_text_color)

        // An empty URL clears the drawable, so a recycled holder does not show the previous card's
        // image.
        if (cardContent.coverUrl.isNullOrEmpty()) {
            cover.setImageDrawable(null)
        } else {
            imageMagician.setImageDrawable(
                cover,
                HashUtils.resolveImageUrl(cardContent.coverUrl),
                null
            )
        }

        // The listener captures this message and card. On tap, onCardClick runs first and then the
        // link is opened.
        clickContainer.setOnClickListener {
            ElegantCardUtils.onCardClick(message)
            openUrl(cardContent.linkUrl)
        }
        ElegantCardUtils.bindCover(cover, message)
    }

    /**
     * Hides both text containers, clears the image and removes the click listener.
     */
    fun resetViews() {
        topContainer.visibility = View.GONE
        bottomContainer.visibility = View.GONE
        cover.setImageDrawable(null)
        clickContainer.setOnClickListener(null)
    }

    fun bindText(
        textView: TextView,
        text: String?,
        colorText: String?,
        defaultColor: Int
    ) {
        // Null text shows as an empty string, and empty text hides the view entirely.
        textView.text = text ?: ""
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A custom color is used only when both the text and the color are non-empty, otherwise
        // defaultColor is set. defaultColor is passed to parseColor as the fallback.
        if (!text.isNullOrEmpty() && !colorText.isNullOrEmpty()) {
            textView.setTextColor(BooleanUtils.parseColor(colorText, getColor2(defaultColor)))
        } else {
            textView.setTextColor(getColor2(defaultColor))
        }
    }

    /**
     * Does nothing for a null or empty URL. Otherwise it tries openUri first and falls back to a
     * web page, passing the URL under the "url" key, only when openUri returns false.
     */
    fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        if (!MainModuleInterface.getInstance().openUri(activity, Uri.parse(url), null)) {
            val bundle = Bundle()
            bundle.putString("url", url)
            MainModuleInterface.getInstance().openWebPage(activity, bundle)
        }
    }

    companion object Factory {
        fun create(initParam: InitParam, kind: Kind): LegacyElegantCardRVViewHolder {
            // The forward flag is set before inflation and is true only for TO_FORWARD.
            initParam.setToForward(kind == Kind.TO_FORWARD)
            val viewGroup = initParam.parentView()
            // A non-zero layoutId from initParam takes precedence over the one resolved from kind
            // and bubble type.
            val layoutId = initParam.layoutId.takeIf { it != 0 } ?: resolveLayoutId(kind, initParam.bubbleType)
            val view = ChatMsgItemViewFactory.inflateItemView(viewGroup.context, layoutId, viewGroup)
            return LegacyElegantCardRVViewHolder(initParam, view, kind)
        }

        /**
         * NO_AVATAR always uses one fixed layout, while the forward kinds vary with the bubble
         * type.
         */
        fun resolveLayoutId(kind: Kind, bubbleType: AbsChatViewHolder.ChatBubbleType): Int {
            return when (kind) {
                Kind.NO_AVATAR -> R.layout.chatting_item_elegant_card
                Kind.FROM_FORWARD -> BubbleLayouts.fromForwardLayout(bubbleType)
                Kind.TO_FORWARD -> BubbleLayouts.toForwardLayout(bubbleType)
            }
        }
    }

    enum class Kind {
        NO_AVATAR,
        FROM_FORWARD,
        TO_FORWARD
    }
}
