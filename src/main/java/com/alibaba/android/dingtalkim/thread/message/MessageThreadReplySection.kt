/*
 * Shows and drives a thread-reply section under a chat message inside a recycled item view. bind
 * stores the item view, content view, click target and message, then refresh mounts the section
 * into the content view, fills the reply list from the root message's reply data, and shows or
 * hides it. Two shared dispatchers feed it: content-type changes re-run refresh, and card summary
 * changes redraw one reply. Both are posted to the item view and dropped if the row has since been
 * rebound. Taps open the half-screen thread detail unless selection mode is on, long presses go to
 * a long-click handler, and unbind releases listeners and view references before reuse.
 */
package com.alibaba.android.dingtalkim.thread.message

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode
import com.alibaba.wukong.im.Message
import unnamed.ConvThreadHelper
import unnamed.R
import unnamed.Logger
import unnamed.MessageThreadFilter
import unnamed.MessageThreadReplyData
import unnamed.MsgThreadDecorator

/**
 * When rootLongClickHandler is null, long presses fall back to the item view's own long click.
 * When rootSelectClickHandler is null, taps in selection mode do nothing.
 */
class MessageThreadReplySection(
    private val activity: DingtalkBaseActivity,
    private val architecture: MessageThreadChatArchitecture,
    private val selectionModeProvider: SelectionModeProvider,
    private val visibilityListener: VisibilityChangeListener,
    private val rootLongClickHandler: (() -> Boolean)? = null,
    private val rootSelectClickHandler: (() -> Boolean)? = null
) : MessageThreadTypeConfig.Listener, MessageThreadCardSummaryDispatcher.Listener {

    private var itemView: View? = null
    private var contentView: View? = null
    /**
     * This is an outside view that carries rootClickListener only while the section is visible.
     */
    private var clickTarget: View? = null
    private var message: Message? = null
    /**
     * The identity of this view decides in mountSection whether the list and adapter must be set
     * up again.
     */
    private var sectionView: View? = null
    private var actionIcon: IconFontTextView? = null
    private var actionText: TextView? = null
    private var replyList: RecyclerView? = null
    private var adapter: MessageThreadReplyAdapter? = null
    /**
     * Tracks the type-config registration so that detachListeners removes it at most once.
     */
    private var listeningConfig = false
    /**
     * Holds the result of addListener, so a refused registration is tried again on the next call.
     */
    private var listeningSummary = false
    /**
     * This is the last visibility reported to visibilityListener; it limits notifications to real
     * changes.
     */
    private var visible = false

    private val rootClickListener = View.OnClickListener { v -> onRootSelect(v) }

    /**
     * On reattach, the summary listener comes back only for a visible section with an editable
     * reply. Detaching always drops it, so an off-screen row gets no summary updates.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (visible && adapter?.hasEditableReply() == true) {
                registerSummaryListener()
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            unregisterSummaryListener()
        }
    }

    /**
     * Listeners go first, then hiding clears the click target's listener and reports false if the
     * section was visible. sectionView, replyList and adapter are kept, so a later bind onto the
     * same mounted section reuses them.
     */
    fun unbind() {
        detachListeners()
        setSectionVisible(false)
        adapter?.clear()
        itemView?.removeOnAttachStateChangeListener(attachStateListener)
        itemView = null
        contentView = null
        setActionClickTarget(null)
        message = null
        actionIcon = null
        actionText = null
    }

    fun registerSummaryListener() {
        if (!listeningSummary) {
            listeningSummary = MessageThreadCardSummaryDispatcher.instance.addListener(this)
        }
    }

    fun unregisterSummaryListener() {
        if (listeningSummary) {
            MessageThreadCardSummaryDispatcher.instance.removeListener(this)
            listeningSummary = false
        }
    }

    fun setActionClickTarget(target: View?) {
        // The same target returns early, so its current listener is left alone.
        if (clickTarget == target) {
            return
        }
        clickTarget?.setOnClickListener(null)
        clickTarget = target
        clickTarget?.setOnClickListener(if (visible) rootClickListener else null)
    }

    fun updateReplyCountText(totalCount: Long) {
        // For example, a totalCount of 6 gives the count string filled with "6", while 5 or 0
        // gives the topic label.
        val countText = if (totalCount > THREAD_TITLE_MAX_COUNT) {
            activity.getString(R.string.dt_im_message_reply_count, totalCount.toString())
        } else {
            activity.getString(R.string.dt_im_message_thread_reply_topic)
        }
        actionIcon?.setText(R.string.ding_icons_TopicComment_L_outlined)
        actionText?.text = countText
        // The accessibility description follows the visible action text.
        sectionView?.findViewById<View>(R.id.im_message_thread_reply_action)?.contentDescription = countText
    }

    /**
     * With a visible reply list the action sits flush; with no replies it gets the dp8 top margin.
     * The layout params are written back only when the value changes, which avoids a needless
     * layout request.
     */
    fun updateTopMargin(hasReplies: Boolean) {
        (sectionView?.findViewById<View>(R.id.im_message_thread_reply_action)?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { margin ->
            val topMargin = if (hasReplies) 0 else activity.resources.getDimensionPixelSize(R.dimen.dp8)
            if (margin.topMargin != topMargin) {
                margin.topMargin = topMargin
                sectionView?.findViewById<View>(R.id.im_message_thread_reply_action)?.layoutParams = margin
            }
        }
    }

    /**
     * The visibility and click listener are applied on every call, but the listener is told only
     * when the value flips.
     */
    fun setSectionVisible(visibleValue: Boolean) {
        sectionView?.visibility = if (visibleValue) View.VISIBLE else View.GONE
        clickTarget?.setOnClickListener(if (visibleValue) rootClickListener else null)
        if (visible != visibleValue) {
            visible = visibleValue
            visibilityListener.onVisibilityChanged(visibleValue)
        }
    }

    /**
     * Old registrations go first so a previous message's config listener does not linger. The
     * attach listener is moved only when the item view changes, so it is never added twice to one
     * view.
     */
    fun bind(itemView: View, contentView: View?, clickTarget: View?, message: Message?) {
        detachListeners()
        if (this.itemView != itemView) {
            this.itemView?.removeOnAttachStateChangeListener(attachStateListener)
            itemView.addOnAttachStateChangeListener(attachStateListener)
        }
        this.itemView = itemView
        this.contentView = contentView
        setActionClickTarget(clickTarget)
        this.message = message
        // Only threadable messages listen for content-type changes; refresh still decides whether
        // anything shows.
        if (MessageThreadFilter.isThreadableMessage(message)) {
            MessageThreadTypeConfig.instance.addListener(this)
            listeningConfig = true
        }
        refresh()
    }

    /**
     * Each failed check hides the section. Most of them also clear the adapter and the summary
     * listener, so a recycled row shows no stale replies.
     */
    fun refresh() {
        val boundView = itemView ?: return
        val currentMessage = message
        if (!MessageThreadFilter.isSupportedThreadMessage(currentMessage, architecture)) {
            setSectionVisible(false)
            adapter?.clear()
            unregisterSummaryListener()
            return
        }

        val boundMessage = currentMessage
        val conversation = boundMessage?.conversation()
        if (boundMessage == null || conversation == null) {
            setSectionVisible(false)
            adapter?.clear()
            unregisterSummaryListener()
            return
        }
        val boundContent = contentView
        if (boundContent == null) {
            setSectionVisible(false)
            return
        }

        // Mounting may return a different section view, and in that case initSection rebuilds the
        // list and adapter.
        val mountedViews = mountSection(boundView, boundContent)
        if (mountedViews == null) {
            log("reply section mount failed, mid=${boundMessage.messageId()}")
            setSectionVisible(false)
            adapter?.clear()
            unregisterSummaryListener()
            return
        }

        val replyData = MessageThreadReplyData.buildFromRootMessage(boundMessage)
        // A positive total with no items is only logged. The section still shows, with the list
        // hidden and the count text set.
        if (replyData.totalCount > 0 && replyData.items.isEmpty()) {
            log("reply list empty while totalCount=${replyData.totalCount}, mid=${boundMessage.messageId()}")
        }
        val hasReplies = replyData.items.isNotEmpty()
        replyList?.visibility = if (hasReplies) View.VISIBLE else View.GONE
        updateTopMargin(hasReplies)
        updateReplyCountText(replyData.totalCount)
        setSectionVisible(true)
        adapter?.updateData(conversation, boundMessage.messageId(), replyData)

        // Summaries are followed only while the row is on screen and some reply can change its
        // summary.
        if (boundView.isAttachedToWindow && adapter?.hasEditableReply() == true) {
            registerSummaryListener()
        } else {
            unregisterSummaryListener()
        }
    }

    /**
     * Replies not in this adapter are ignored. The captured view lets the posted work check that
     * the row still belongs to this binding.
     */
    override fun onCardSummaryChanged(messageId: Long) {
        if (adapter?.containsMessage(messageId) != true) {
            return
        }
        val boundView = itemView ?: return
        boundView.post {
            updateSummaryIfBound(boundView, messageId)
        }
    }

    /**
     * The section reacts only when the bound message's own content type changed. The message id
     * captured here is compared again after the post.
     */
    override fun onContentTypesChanged(changedContentTypes: Set<Int>) {
        val currentMessage = message ?: return
        val contentType = currentMessage.messageContent()?.type() ?: return
        if (!changedContentTypes.contains(contentType)) {
            return
        }

        val boundView = itemView ?: return
        val messageId = message?.messageId() ?: return
        boundView.post {
            refreshIfSameMessage(boundView, messageId)
        }
    }

    /**
     * Returns false when hidden or without a conversation, so the gesture detector reports the tap
     * as unhandled.
     */
    fun tryOpenThread(): Boolean {
        if (!visible || message?.conversation() == null) {
            return false
        }
        openThread(FirstScreenMode.SHOW_OLDEST, 0L)
        return true
    }

    fun detachListeners() {
        if (listeningConfig) {
            MessageThreadTypeConfig.instance.removeListener(this)
            listeningConfig = false
        }
        unregisterSummaryListener()
    }

    /**
     * Returns null when the decorator cannot mount into the content view.
     */
    fun mountSection(itemView: View, contentView: View): MsgThreadDecorator.MountedViews? {
        val mountedViews = MsgThreadDecorator.mount(contentView) ?: return null
        if (this.sectionView != mountedViews.section) {
            initSection(mountedViews.section)
        }
        return mountedViews
    }

    fun initSection(sectionView: View) {
        this.sectionView = sectionView
        replyList = sectionView.findViewById(R.id.im_message_thread_reply_list)
        // This requires the section layout to contain the reply list; otherwise it throws.
        replyList!!.let { recyclerView ->
            recyclerView.layoutManager = object : LinearLayoutManager(activity) {
                init {
                    isAutoMeasureEnabled = true
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setItemAnimator(null)

            // Gestures on a reply item are left to the item; elsewhere in the list they act on the whole section.
            var isOnTapOnChildItem = false
            val detector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(event: MotionEvent) {
                    if (!isOnTapOnChildItem) {
                        handleLongClick()
                    }
                }

                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    if (isOnTapOnChildItem) {
                        return false
                    }
                    return tryOpenThread()
                }

                // Records whether the gesture began over a reply row, which decides how the tap
                // and the long press are handled.
                override fun onDown(event: MotionEvent): Boolean {
                    val childView = recyclerView.findChildViewUnder(event.x, event.y)
                    isOnTapOnChildItem = childView != null
                    return true
                }
            })

            recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                // Every event reaches the detector, but only an ACTION_UP outside reply rows that
                // opened the thread is intercepted. Taps on rows still reach the rows themselves.
                override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                    val handled = detector.onTouchEvent(event)
                    if (event.actionMasked == MotionEvent.ACTION_UP && !isOnTapOnChildItem) {
                        return handled
                    }
                    return false
                }
            })

            // A tapped reply opens the thread anchored at that reply's cursor; a long press uses
            // the shared long-click path.
            val replyAdapter = MessageThreadReplyAdapter(
                activity,
                { cursor -> openThread(FirstScreenMode.SHOW_ANCHOR, cursor) },
                { handleLongClick() }
            )
            recyclerView.adapter = replyAdapter
            adapter = replyAdapter
        }
        actionIcon = sectionView.findViewById(R.id.im_message_thread_reply_action_icon)
        actionText = sectionView.findViewById(R.id.im_message_thread_reply_action_text)
        // The action button opens at the newest reply, while taps elsewhere on the section open at
        // the oldest.
        sectionView.findViewById<View>(R.id.im_message_thread_reply_action)?.let { actionButton ->
            actionButton.setOnClickListener { close ->
                onActionClickNewest(close)
            }
            actionButton.setOnLongClickListener { close ->
                onActionLongClick(close)
            }
        }
        sectionView.setOnClickListener { close ->
            onRootClick(close)
        }
        sectionView.setOnLongClickListener { close ->
            onRootLongPress(close)
        }
    }

    /**
     * In selection mode the tap is passed to rootSelectClickHandler and no thread opens. Otherwise
     * a missing message or conversation silently does nothing.
     */
    fun openThread(firstScreenMode: FirstScreenMode, seq: Long) {
        if (selectionModeProvider.isInSelectMode()) {
            rootSelectClickHandler?.invoke()
            return
        }
        val currentMessage = message ?: return
        val conversation = currentMessage.conversation() ?: return
        ConvThreadHelper.navigateToNewThreadDetailHalfScreen(activity, conversation, currentMessage, null, firstScreenMode, seq)
    }

    /**
     * The handler's own result is returned. Without a handler it is the item view's long click, or
     * false when nothing is bound.
     */
    fun handleLongClick(): Boolean {
        rootLongClickHandler?.let {
            return it.invoke()
        }
        return itemView?.performLongClick() == true
    }

    /**
     * There is no visibility check here, because this listener is set on the click target only
     * while the section is visible.
     */
    private fun onRootSelect(view: View) {
        openThread(FirstScreenMode.SHOW_OLDEST, 0L)
    }

    private fun onActionClickNewest(view: View) {
        openThread(FirstScreenMode.SHOW_NEWEST, 0L)
    }

    private fun onActionLongClick(view: View): Boolean {
        return handleLongClick()
    }

    private fun onRootClick(view: View) {
        tryOpenThread()
    }

    private fun onRootLongPress(view: View): Boolean {
        return handleLongClick()
    }

    /**
     * The identity check drops posted work after the row has been rebound to another item view.
     */
    fun updateSummaryIfBound(boundRootView: View, messageId: Long) {
        if (this.itemView === boundRootView) {
            adapter?.refreshSummary(messageId)
        }
    }

    /**
     * Both the view and the message id must still match, so a refresh queued for an earlier
     * binding does nothing.
     */
    fun refreshIfSameMessage(boundRootView: View, messageId: Long) {
        if (this.itemView === boundRootView && this.message?.messageId() == messageId) {
            refresh()
        }
    }

    companion object {
        private const val TAG_MESSAGE_THREAD_REPLY_SECTION = "MessageThreadReplySection"

        // Above this many replies the action shows the reply count instead of the topic label.
        private const val THREAD_TITLE_MAX_COUNT = 5L

        /**
         * Every note goes out at error level under the class tag, including non-error ones like
         * the empty-list case.
         */
        fun log(text: String) {
            Logger.e(TAG_MESSAGE_THREAD_REPLY_SECTION, text)
        }
    }
}
