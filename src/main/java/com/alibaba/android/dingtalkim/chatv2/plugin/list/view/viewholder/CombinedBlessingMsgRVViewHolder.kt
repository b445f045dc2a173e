/*
 * Renders a merged blessing card inside the chat list. bindItemViews looks up the views and wires
 * the click listeners, and it must run before any bind because those view fields are lateinit.
 * bindCombinedViewModel clears all displayed state, then fills the quote, sender strip and action
 * area from the first message carrying RobotMarkdownExContent. The detail, action and more URLs it
 * stores are later read by onClick and the sender strip's "more" item, and each one is opened
 * through openUrl.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.dingtalkim.adapters.combinedholder.blessing.BlessingMergeObject
import com.alibaba.android.dingtalkim.adapters.combinedholder.blessing.BlessingQuoteObject
import com.alibaba.android.dingtalkim.adapters.combinedholder.sendercategory.CombinedCategorySenderView
import com.alibaba.android.dingtalkim.adapters.combinedholder.senderview.viewholder.CombinedMsgSenderAdapter
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.ChatTextHelper
import unnamed.R
import unnamed.ControlTracker
import unnamed.IconFontHelper
import unnamed.ItemModel
import unnamed.ParamBase
import unnamed.SenderViewModel
import unnamed.InitParam
import java.util.Locale

/**
 * @description: 同类消息合并的祝福卡片
 */

class CombinedBlessingMsgRVViewHolder(initParam: InitParam, itemView: View) : BaseCombinedMsgRVViewHolder(initParam, itemView), View.OnClickListener {
    private lateinit var blessingTitle: TextView
    private lateinit var blessingText: TextView
    private lateinit var blessingImage: ImageView
    private lateinit var actionText: TextView
    private lateinit var actionImage: ImageView
    private lateinit var senderView: CombinedCategorySenderView
    /**
     * Assigned from the bound model's message list and passed whole to the sender strip.
     */
    private var messages: List<Message>? = null
    /**
     * Computed once in bindItemViews from blessingText with 16f as the second argument, then
     * reused on every bind for the subtitle.
     */
    private var textSize: Float = 0F
    /**
     * These three URLs are filled during binding and only read by click handlers; if one is null
     * or empty, its click does nothing.
     */
    private var detailUrl: String? = null
    private var moreUrl: String? = null
    private var actionUrl: String? = null
    /**
     * Read once when the holder is constructed, so a locale change while the holder lives is not
     * picked up by later binds.
     */
    private val language = Locale.getDefault().language

    override fun bindCombinedViewModel(viewModel: ParamBase)=run<Unit> {
        super.bindCombinedViewModel(viewModel)
        // Holders are recycled, so everything is cleared first; otherwise a card whose parsing
        // fails would still show the previous item's text, images and URLs.
        detailUrl = null
        moreUrl = null
        actionUrl = null
        blessingTitle.text = ""
        blessingText.text = ""
        blessingImage.setImageDrawable(null)
        actionText.text = ""
        actionImage.setImageDrawable(null)
        actionImage.visibility = View.GONE
        senderView.visibility = View.GONE
        val mw: ItemModel? = getCombinedModel()
        // The safe call turns a null model into null, which is not 2611, so a null model also
        // stops here and leaves the card blank.
        if (mw?.contentType != 2611) {
            return@run
        }
        val messageWrapper = mw ?: return@run
        messages = messageWrapper.messages
        // Only this one message drives the quote and action area. If no message has
        // RobotMarkdownExContent, the sender strip stays GONE from the reset.
        val message = (messages ?: emptyList()).find {
            it.messageContent() is MessageContent.RobotMarkdownExContent
        } ?: return@run
        bindQuote(message)
        // The strip is shown only once a qualifying message exists, and it receives every message,
        // not just the matched one.
        senderView.visibility = View.VISIBLE
        senderView.bindSenders(mw, messages, conversation)
        bindActionArea(message)
    }

    /**
     * 绑定祝福卡片"发祝福"区域的UI和事件
     */
    private fun bindActionArea(message: Message)=run<Unit> {
        // If parsing fails, the action text stays empty, the icon stays hidden and both action
        // URLs stay null.
        val action = BlessingMergeObject.parseFromMessage(message) ?: return@run
        actionText.text = action.actionText?.getText(language) ?: ""
        moreUrl = action.moreUrl
        actionUrl = action.actionUrl

        val mediaUrl = action.getMediaUrl()
        // The icon is made visible only for a non-empty media URL; otherwise it keeps the GONE set
        // during the reset.
        if (!mediaUrl.isNullOrEmpty()) {
            actionImage.visibility = View.VISIBLE
            IconFontHelper.loadImage(action.getMediaUrl(), actionImage)
        }
    }

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        view.findViewById<View>(R.id.combined_card_view).isLongClickable = false
        view.findViewById<View>(R.id.ll_blessing).setOnClickListener(this)
        view.findViewById<View>(R.id.ll_blessing_action).setOnClickListener(this)
        blessingTitle = view.findViewById(R.id.tv_bless_title)
        blessingText = view.findViewById(R.id.tv_bless_text)
        blessingImage = view.findViewById(R.id.iv_bless_img)
        actionText = view.findViewById(R.id.btn_send_blessing)
        actionImage = view.findViewById(R.id.imv_action_icon)
        textSize = ChatTextHelper.resolveTextSize(blessingText, 16f)
        senderView = view.findViewById(R.id.sender_view)
        senderView.setOnClickListener(this)
        // The "more" item opens moreUrl, the same URL as tapping the sender view itself.
        senderView.setOnItemClickListener(object : CombinedMsgSenderAdapter.OnItemClickListener {
            override fun onMoreItemClick() {
                openUrl(moreUrl)
            }
        })
        senderView.viewModel = SenderViewModel()
    }

    /**
     * parse引用
     */
    private fun bindQuote(message: Message)=run<Unit> {
        // If parsing fails, the title, subtitle and image stay cleared and detailUrl stays null,
        // so tapping the card opens nothing.
        val bq = BlessingQuoteObject.parseFromMessage(message) ?: return@run
        blessingTitle.text = bq.title
        ChatTextHelper.setMessageText(activity, message, blessingText, bq.subTitle, textSize, 4)
        IconFontHelper.loadImage(bq.getMediaUrl(), blessingImage)
        detailUrl = bq.detailUrl
    }

    private fun openUrl(url: String?)=run<Unit> {
        // TextUtils.isEmpty is true for both null and "", so unset URLs never reach navigation.
        if (TextUtils.isEmpty(url)) return@run
        val navToUrlParams = Bundle()
        navToUrlParams.putString("url", url)
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, navToUrlParams)
    }

    override fun onClick(view: View)=run<Unit> {
        when (view.id) {
            R.id.ll_blessing -> {
                openUrl(detailUrl)
            }
            R.id.ll_blessing_action -> {
                // Of the three clicks, only the action click reports a tracking event before
                // opening its URL.
                ControlTracker.getInstance().ctrlClicked("im_chat_quote_merge_replyaction_click")
                openUrl(actionUrl)
            }
            R.id.sender_view -> {
                openUrl(moreUrl)
            }
        }
    }

    companion object Factory {
        fun create(initParam: InitParam): CombinedBlessingMsgRVViewHolder {
            val container = initParam.parent
            val inflater = LayoutInflater.from(container.context)
            // attachToRoot is false so that the RecyclerView can attach the row itself.
            val view = inflater.inflate(R.layout.chatting_item_combine_blessing, container, false)
            return CombinedBlessingMsgRVViewHolder(initParam, view)
        }
    }
}
