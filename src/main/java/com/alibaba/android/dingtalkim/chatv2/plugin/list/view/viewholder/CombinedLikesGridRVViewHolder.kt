/*
 * Customizes the merged grid holder for "[赞]" like emoticons. The bottom row always shows the like
 * emoticon. The top plus-one button appears only when the current message carries the
 * "key_plus_one_message_tag" cache value "true". onSendMessage reports a click event and then
 * sends a "[赞]" text message, marked with plus-one cache info, through a ChatMessageSender for the
 * conversation.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkbase.widgets.animator.BaseConsecutiveClickAnimator
import com.alibaba.android.dingtalkim.adapters.combinedholder.sendergrid.CombinedLikesGridViewHolder
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.message.MessageBuilderParam
import unnamed.R
import unnamed.ControlTracker
import unnamed.Logger
import unnamed.InitParam

/**
 * 点赞表情的合并消息定制
 */
class CombinedLikesGridRVViewHolder : BaseCombinedGridRVViewHolder {
    constructor(initParam: InitParam, itemView: View) : super(initParam, itemView)

    /**
     * Each call builds and attaches a new animator on itemView.
     */
    override fun getClickAnimator(): BaseConsecutiveClickAnimator? = CombinedLikesGridViewHolder.ImConsecutiveLikeAnimator(activity)
        .apply {
            attachTo(itemView, -100)
        }

    /**
     * The messages argument is ignored, so every item shows the same emoticon, parsed at size 48f.
     */
    override fun onBindBottom(messages: List<Message>?) = run<Unit> {
        val emotionLike = EmotionUtils.parseEmotionText(activity, "[赞]", 48f, false, false)
        tvDupText?.text = emotionLike
    }

    override fun onBindTop(messages: List<Message>?) {
        // This checks the holder's message field, not the messages parameter; with no message, the
        // plus-one row is hidden.
        if (message == null) {
            plusOneView?.visibility = View.GONE
            return
        }
        // The cached tag must equal the string "true" exactly; null or any other value hides the
        // button.
        if (TextUtils.equals(message?.getMemoryCache("key_plus_one_message_tag") as String?, true.toString())) {
            plusOneView?.visibility = View.VISIBLE
            // The button text is the emoticon code, two spaces and the localized label, parsed
            // together at size 20f.
            val sb = StringUtils.concat("[赞]", "  ", getStringRes(R.string.dt_topic_emotion_like))
            btnPlusOne?.text = EmotionUtils.parseEmotionText(activity, sb, 20f, true, false)
        } else {
            plusOneView?.visibility = View.GONE
        }
    }

    /**
     * 发送点赞+1消息
     */
    override fun onSendMessage(senderListener: ChatMessageSender.ChatSenderListener?) {
        val spmD = HashMap<String, String>()
        // The report for this event includes a contentType of "2".
        spmD.put("contentType", "2")
        ControlTracker.getInstance().uploadClickPropsWithSpmD("im_chat_samemessage_merge_plusone_click", spmD)
        Logger.i("click likes add one view")

        val sender = ChatMessageSender(conversation)
        val builder = MessageBuilderParam()
        builder.text = "[赞]"
        // These flags, fromPlusOne "true" and aggregatedMsg "1", are sent alongside the builder.
        val cacheInfo = HashMap<String, String>()
        cacheInfo.put("fromPlusOne", true.toString())
        cacheInfo.put("aggregatedMsg", "1")
        // The listener is set before sending so the caller receives the send callbacks.
        sender.setChatSenderListener(senderListener)
        sender.sendBuilderMessage(builder, cacheInfo)
    }

    companion object Factory {
        fun create(initParam: InitParam): CombinedLikesGridRVViewHolder {
            val container = initParam.parent
            val inflater = LayoutInflater.from(container.context)
            // Uses the layout shared through the base grid class rather than one of its own.
            val view = inflater.inflate(BaseCombinedGridRVViewHolder.getItemLayoutId(), container, false)
            return CombinedLikesGridRVViewHolder(initParam, view)
        }
    }
}
