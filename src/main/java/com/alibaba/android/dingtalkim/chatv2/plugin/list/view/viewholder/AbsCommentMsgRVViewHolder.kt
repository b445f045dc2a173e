/*
 * Binds the like and comment bar inside a user message bubble. bindItemViews finds the bar after
 * the superclass has set up the bubble, and bindCommentView later fills it from a message, hiding
 * it for unsent or unsupported messages. Taps on the bar go to itemListener. Like and unlike calls
 * also pass processingListener, so each result comes back to this holder's bar through
 * onLikeFinish or resetLike. The returned flag tells the caller whether the bar ended up hidden.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.android.dingtalkbase.widgets.views.comment.CommentView
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.wukong.im.Message
import unnamed.Analytics
import unnamed.BurnChatSupport
import unnamed.ChatConversationUtils
import unnamed.ChatTrackUtils
import unnamed.ConfigReader
import unnamed.InitParam
import unnamed.MessageUtils
import unnamed.R

abstract class AbsCommentMsgRVViewHolder(initParam: InitParam, itemView: View) :
    AbsUserMsgRVViewHolder(
        initParam,
        itemView
    ) {
    /**
     * Null until bindItemViews runs, or when the bubble has no comment_view; bindCommentView then
     * reports the bar as hidden.
     */
    var commentView: CommentView? = null

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        // Depends on super.bindItemViews having run first, because bubbleView is looked up only
        // after it.
        commentView = bubbleView?.findViewById(R.id.comment_view)
    }

    /**
     * Binds the like and comment bar of a message.
     *
     * @return true if the comment view is hidden, false if it is shown
     */
    fun bindCommentView(b: Message?): Boolean {
        // With no bar in the layout there is nothing to show, so this counts as hidden.
        val view = commentView ?: return true
        // Only messages whose status is SENT get a bar; a null message or any other status hides
        // it.
        if (b == null || b.status() != Message.MessageStatus.SENT) {
            view.visibility = View.GONE
            return true
        }
        if (!ChatConversationUtils.supportsComment(b)) {
            view.visibility = View.GONE
            return true
        } else {
            // Read once per bind. A self-liked message shows the button as selected and also
            // disables it.
            val r0 = ChatConversationUtils.isLikedBySelf(b)
            // The message id string is the key that later onFinish and resetLike callbacks carry
            // for this message.
            view.setKey(b.messageId().toString())
            view.visibility = View.VISIBLE
            view.setLikeGoodCount(ChatConversationUtils.getExtensionCount(b, "reaction_like_count"))
            view.setCommentCount(ChatConversationUtils.getExtensionCount(b, "reaction_comment_count"))
            view.setLikeGoodSelected(r0)
            view.setLikeGoodEnable(!r0)
            view.setCommentViewListener(object : CommentView.CommentViewListener {
                override fun commentClick() {
                    // Defaults to true when the config has no value.
                    val a: Boolean =
                        ConfigReader.instance.getBoolean("im_is_work_report_enable", true)
                    // Work report comments are blocked only when the config is explicitly false.
                    if (MessageUtils.isWorkReportMessage(b) && !a) {
                        BurnChatSupport.showUnsupportedToast()
                        return
                    }
                    // ut
                    ChatTrackUtils.trackMessageEvent(b, "FileComment")
                    // With no itemListener the click is tracked and nothing else happens.
                    if (itemListener != null) {
                        itemListener?.onComment(b)
                        // A ding id takes precedence, so a message with both is tracked only as a
                        // ding card.
                        if (b.privateExtension("dingId") != null) {
                            Analytics.track("ding_card_enter_click")
                        } else if (MessageUtils.isWorkReportMessage(b)) {
                            Analytics.track("cloud_report_chat_comment")
                        }
                    }
                }

                override fun likeGoodClick() {
                    // ut
                    ChatTrackUtils.trackMessageEvent(b, "FileLike")
                    if (itemListener != null) {
                        itemListener?.onGoodLike(b, processingListener)
                    } else {
                        // With no listener the bar is told at once that the like finished without
                        // success, keyed by the message id.
                        processingListener.onFinish(b.messageId().toString(), false)
                    }
                }

                override fun likeGoodCancelClick() {
                    if (itemListener != null) {
                        itemListener?.onGoodLikeCancel(b, processingListener)
                    } else {
                        processingListener.onFinish(b.messageId().toString(), false)
                    }
                }
            })
            return false
        }
    }

    /**
     * One instance per holder, reused on every bind. It reads commentView when called, not when
     * the like started.
     */
    private val processingListener = object : AbsChatViewHolder.OnProcessingListener {
        override fun onFinish(key: String?, success: Boolean) {
            commentView?.onLikeFinish(key, false, success)
        }

        override fun resetLike(key: String?, liked: Boolean, selfLiked: Boolean) {
            commentView?.resetLike(key, liked, selfLiked)
        }
    }
}
