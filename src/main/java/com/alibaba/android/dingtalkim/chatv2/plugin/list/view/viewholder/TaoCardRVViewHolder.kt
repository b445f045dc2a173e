/*
 * Shows shopping cards (goods, red packet, coupon, resource) in a chat bubble, with the layout
 * chosen by Kind and by whether the message is outgoing. FACTORY.create derives the direction from
 * the view type. bindItemViews adds an AuthCardHelper for outgoing cards, and bindViewModel parses
 * the message into a NewRetailCardDo. It then fills the background, logo, title, description and
 * source, and wires a click that opens the sender or receiver URL in a web view. The card's
 * summary is kept in summaryText and read back by getMessageText for the accessibility
 * description.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import com.alibaba.android.dingtalkim.base.model.NewRetailCardDo
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import java.util.NoSuchElementException
import unnamed.R
import unnamed.DensityUtils
import unnamed.DisplayTypeUtils
import unnamed.InitParam
import unnamed.ItemViewFactory
import unnamed.Logger
import unnamed.UserMsgViewModel

/**
 * Card message for goods, red packets, coupons and resources.
 */
class TaoCardRVViewHolder private constructor(
    initParam: InitParam,
    itemView: View,
    private val toMessage: Boolean,
    private val kind: Kind
) : AbsUserMsgRVViewHolder(initParam, itemView) {
    /**
     * Selects the layout, summary label, default icons, source text and source color.
     */
    enum class Kind {
        GOODS,
        RED_PACKET,
        COUPON,
        RESOURCE
    }

    private val imageLoader: ImageMagician
    private var authCardHelper: AuthCardHelper? = null
    private var summaryText: String? = null

    init {
        imageLoader = Doraemon.getArtifact("IMAGE") as ImageMagician
    }

    /**
     * A null or empty URL only shows a toast; otherwise the URL goes under the key "url" to the
     * common web view.
     */
    fun openUrl(url: String?) {
        if (url == null || url.length == 0) {
            DensityUtils.showToast(R.string.dt_im_message_linkcard_nourl_error)
            return
        }
        val b = Bundle()
        b.putString("url", url)
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, b)
    }

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        // Only outgoing cards get the helper; bindViewModel checks it for null before use.
        if (toMessage) {
            authCardHelper = AuthCardHelper.create(itemView, getItemListener())
        }
    }

    /**
     * Uses the summary stored by the last bind; if that is null, it falls back to a per-kind label
     * without storing it. For example, a COUPON card with no summary yields the coupon attachment
     * string.
     */
    override fun getMessageText(): String {
        var summaryText = summaryText
        if (summaryText == null) {
            val resId = when (kind) {
                Kind.RED_PACKET -> R.string.dt_im_linkcard_attachment_type_redenvelop
                Kind.COUPON -> R.string.dt_im_linkcard_attachment_type_coupon
                Kind.GOODS -> R.string.dt_im_linkcard_attachment_type_item
                Kind.RESOURCE -> R.string.dt_im_linkcard_attachment_type_content
            }
            summaryText = getStringRes(resId)
        }
        return summaryText
    }

    override fun getLayoutRes(): Int
        {
            // Four kinds times two directions gives eight layouts; for example, an outgoing GOODS
            // card uses chatting_item_to_tao_goods.
            val layoutId = when (kind) {
                Kind.RED_PACKET -> if (toMessage) R.layout.chatting_item_to_tao_redpackage else R.layout.chatting_item_from_tao_redpackage
                Kind.COUPON -> if (toMessage) R.layout.chatting_item_to_tao_coupon else R.layout.chatting_item_from_tao_coupon
                Kind.GOODS -> if (toMessage) R.layout.chatting_item_to_tao_goods else R.layout.chatting_item_from_tao_goods
                Kind.RESOURCE -> if (toMessage) R.layout.chatting_item_to_tao_res else R.layout.chatting_item_from_tao_res
            }
            return layoutId
        }

    /**
     * bind data and populate the views
     */
    public override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        val cardObj = DisplayTypeUtils.parseCardContent(viewModel.getMessage())
        // A parse result that is null or another type ends the bind early, leaving the views from
        // the previous bind.
        val card = if (cardObj is NewRetailCardDo) cardObj else null
        if (card == null) {
            return
        }
        val body = bubbleView ?: return
        //card summary & background
        summaryText = card.msgSummary4B
        imageLoader.setImageBackground(body.findViewById(R.id.stub_tao_benefit_body), card.bgIcon, null)
        //card logo
        val logoView = body.findViewById<ImageView>(R.id.iv_taocard_image)
        if (!TextUtils.isEmpty(card.picUrl)) {
            imageLoader.setImageDrawable(logoView, card.picUrl, null)
        } else {
            // Goods and resource cards have no default logo, so the view is cleared and a recycled
            // view keeps no previous image.
            val defaultId = when (kind) {
                Kind.RED_PACKET -> R.drawable.im_ic_tao_card_redpackage
                Kind.COUPON -> R.drawable.im_ic_tao_card_coupon_icon
                else -> 0
            }
            if (defaultId != 0) {
                logoView.setImageResource(defaultId)
            } else {
                logoView.setImageDrawable(null)
            }
        }
        //card title&desc
        val titleView = body.findViewById<TextView>(R.id.tv_taocard_title)
        titleView.text = if (card.title == null) "" else card.title
        val descView = body.findViewById<TextView>(R.id.tv_taocard_desc)
        // Goods cards with a description get a currency prefix, so "19.90" shows as "¥ 19.90";
        // other kinds show the description as is, and null shows as empty.
        descView.text = if (kind == Kind.GOODS && !TextUtils.isEmpty(card.desc))
            "¥ " + card.desc
        else if (card.desc == null) "" else card.desc
        if (kind == Kind.COUPON) {
            descView.setTextColor(ContextCompat.getColor(activity, R.color.card_desc_color_opacity_80))
        }

        //card source
        bindFromInfo(body, card)

        //bind interaction
        val cardLink = card
        // Captures this bind's card; outgoing cards open senderActionUrl and incoming cards open
        // receiverActionUrl.
        body.setOnClickListener { _ ->
            openUrl(if (toMessage) cardLink.senderActionUrl else cardLink.receiverActionUrl)
        }
        // Returning false leaves the long press unconsumed.
        body.setOnLongClickListener { false }
        if (toMessage && authCardHelper != null) {
            authCardHelper!!.bind(activity, viewModel.getMessage(), conversation.isSingleChat)
        }
        itemView.contentDescription = getMessageText()
    }

    fun bindFromInfo(body: View, card: NewRetailCardDo) {
        val commonMask = body.findViewById<TextView>(R.id.tv_tao_card_from)
        // Only a null source falls back to the per-kind label; an empty string is shown as is.
        commonMask.text = card.from ?: getStringRes( //fail tolerance
            when (kind) {
                Kind.RED_PACKET -> R.string.ios_red_envelop_setting_title
                Kind.COUPON -> R.string.dt_im_cspace_coupon
                Kind.GOODS -> R.string.dt_im_cspace_shop_item
                Kind.RESOURCE -> R.string.dt_im_linkcard_attachment_shop_link
            }
        )
        var colorOfFrom: Int
        try {
            // A non-empty fromTextColor is parsed, for example "#FF5000". An empty value uses the
            // default, and a value parseColor rejects is logged and replaced by the same default:
            // the red packet color for RED_PACKET and card_from_color for every other kind.
            colorOfFrom = if (!TextUtils.isEmpty(card.fromTextColor)) {
                Color.parseColor(card.fromTextColor)
            } else {
                ContextCompat.getColor(
                    activity,
                    if (kind == Kind.RED_PACKET) R.color.card_from_text_redp_color else R.color.card_from_color
                )
            }
        } catch (e: IllegalArgumentException) {
            Logger.e("TaoCardRVViewHolder", "invalid from color=" + card.fromTextColor)
            colorOfFrom = ContextCompat.getColor(
                activity,
                if (kind == Kind.RED_PACKET) R.color.card_from_text_redp_color else R.color.card_from_color
            )
        }
        commonMask.setTextColor(colorOfFrom)

        val cardBrand = body.findViewById<View>(R.id.iv_tao_card_from)
        // The brand view's type depends on the layout. An ImageView shows fromIcon, or the red
        // packet drawable for RED_PACKET and the coupon drawable for all other kinds. An
        // IconFontTextView shows the shop glyph for GOODS and the text glyph otherwise.
        if (cardBrand is ImageView) {
            if (TextUtils.isEmpty(card.fromIcon)) {
                cardBrand.setImageResource(
                    if (kind == Kind.RED_PACKET) R.drawable.im_ic_tao_card_red_package_from
                    else R.drawable.im_ic_tao_card_coupon_from
                )
            } else {
                imageLoader.setImageDrawable(cardBrand, card.fromIcon, null)
            }
        } else if (cardBrand is IconFontTextView) {
            cardBrand.setText(
                if (kind == Kind.GOODS)
                    R.string.icon_tb_shop_fill
                else
                    R.string.icon_tb_text_fill
            )
        }
    }

    /**
     * Factory for creating ViewHolders
     */
    companion object FACTORY {
        fun create(initParam: InitParam, kind: Kind): TaoCardRVViewHolder {
            val type = initParam.getViewType()
            // The first MsgDisplayType whose typeValue equals the view type decides the direction;
            // if none matches, NoSuchElementException is thrown.
            for (d in MsgDisplayType.values()) {
                if (d.typeValue() == type) {
                    val toMsg = d.isTo()
                    return TaoCardRVViewHolder(initParam, ItemViewFactory.createItemView(initParam, toMsg), toMsg, kind)
                }
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
