/*
 * Binds a RecyclerView list of replies under one root message; each row shows the sender's avatar
 * and a decorated text summary. updateData and clear replace the whole list and bump an
 * adapter-wide generation, while refreshSummary sends a payload so only the summary is rebuilt.
 * Each holder records rootMid, replyMid and generation at bind time, and async avatar callbacks
 * and summary rebuilds pass through isBindingCurrent before writing. The summary comes from
 * LastMessageHelper, then refreshDecorations adds a recalled/deleted suffix, a coloured tag and a
 * leading icon placeholder. onViewRecycled resets holder state so late callbacks no longer match.
 */
package com.alibaba.android.dingtalkim.thread.message

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView
import com.alibaba.android.dingtalkim.chatv2.utils.LastMessageParam
import com.alibaba.wukong.im.Conversation
import unnamed.AiIconSpan
import unnamed.AvatarIconDrawable
import unnamed.R
import unnamed.ControlTracker
import unnamed.DigitalEmployeeTaskChecker
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.LastMessageHelper
import unnamed.Logger
import unnamed.MessageThreadReplyData
import unnamed.MessageThreadReplyItem
import unnamed.MessageUtils
import unnamed.ResourceUtils

/**
 * 消息归类回复列表 Adapter：payload 刷新时只重建回复摘要。
 */
class MessageThreadReplyAdapter(
    private val activity: DingtalkBaseActivity,
    private val onReplyClick: (Long) -> Unit,
    private val onRootLongClick: () -> Boolean
) : RecyclerView.Adapter<MessageThreadReplyAdapter.MessageThreadReplyViewHolder>() {

    companion object {
        /**
         * Marker payload: the payload onBindViewHolder overload rebuilds only the summary when it
         * finds this value.
         */
        private const val PAYLOAD_SUMMARY = "message_thread_summary"
    }

    /**
     * Stays null until updateData; both bind paths return early while it is null, leaving the
     * row's previous content.
     */
    private var conversation: Conversation? = null
    private var rootMid: Long = 0L
    private var items: List<MessageThreadReplyItem> = emptyList()
    /**
     * Raised by each updateData and clear; holders compare against it, so a callback started
     * before a reload is discarded afterwards.
     */
    private var generation: Long = 0L
    /**
     * Read once at construction, so changing the switch later does not affect an existing adapter.
     */
    private val syncEnabled: Boolean =
        FeatureSwitches2.enableThreadSummaryPreload()

    fun updateData(conversation: Conversation, rootMid: Long, data: MessageThreadReplyData) {
        this.conversation = conversation
        this.rootMid = rootMid
        this.items = data.items
        // Must rise before notifyDataSetChanged so the rebinds it triggers carry the new value and
        // older callbacks mismatch.
        generation++
        if (syncEnabled) {
            // Preload runs before the list is rebound and only when syncEnabled was true at
            // construction.
            MessageUtils.preloadMessages(conversation, data.items.map { it.message })
        }
        notifyDataSetChanged()
    }

    fun refreshSummary(messageId: Long) {
        // Only the first row with a matching id is refreshed; an unknown id does nothing.
        val position = items.indexOfFirst { it.message.messageId() == messageId }
        if (position >= 0) {
            notifyItemChanged(position, PAYLOAD_SUMMARY)
        }
    }

    fun clear() {
        conversation = null
        rootMid = 0L
        items = emptyList()
        generation++
        notifyDataSetChanged()
    }

    fun containsMessage(messageId: Long): Boolean {
        return items.any { it.message.messageId() == messageId }
    }

    /**
     * Returns false when both feature switches are off or the list is empty; otherwise true if any
     * reply is not excluded, not recalled, is plain or rich text and passes canEdit.
     */
    fun hasEditableReply(): Boolean {
        if (!FeatureSwitch2.isGroupImCardSummaryEnabled() && !FeatureSwitch2.isMessageThreadEnabled()) {
            return false
        }
        return items.any { replyItem ->
            val message = replyItem.message
            !MessageUtils.isExcludedFromEdit(message) && !MessageUtils.isRecalled(message) && (MessageUtils.isTextMessage(message) || MessageUtils.isRichTextMessage(message)) && MessageUtils.canEdit(message, true)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageThreadReplyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.im_item_message_thread_reply, parent, false)
        return MessageThreadReplyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageThreadReplyViewHolder, position: Int) {
        val conversation = this.conversation ?: return
        holder.bind(conversation, rootMid, items[position], generation)
    }

    /**
     * Without the summary payload (including an empty payload list) super falls back to the full
     * bind, which also rebinds the avatar and click listeners.
     */
    override fun onBindViewHolder(holder: MessageThreadReplyViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains(PAYLOAD_SUMMARY)) {
            val conversation = this.conversation ?: return
            holder.bindSummary(conversation, rootMid, items[position], generation)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: MessageThreadReplyViewHolder) {
        // Reset runs first so any fetch still pending for this holder fails isBindingCurrent when
        // it returns.
        holder.reset()
        super.onViewRecycled(holder)
    }

    /**
     * @param rootMid       根消息 ID。
     * @param replyMid      回复项自身的消息 ID。
     * @param generation    列表绑定代次。
     * @param summaryGeneration 摘要构建代次。
     */
    data class SummaryBindingToken(
        val rootMid: Long,
        val replyMid: Long,
        val generation: Long,
        val summaryGeneration: Long
    )

    /**
     * Holds the binding identity (rootMid, replyMid, generation) that async work checks, plus the
     * per-summary flags that the decoration steps read.
     */
    inner class MessageThreadReplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarView: AvatarImageView = itemView.findViewById(R.id.im_message_thread_reply_avatar)
        private val summaryView: EmojiconTextView = itemView.findViewById(R.id.im_message_thread_reply_summary)
        private val lastMessageHelper = LastMessageHelper(
            LastMessageParam(itemView.context).apply {
                textView = summaryView
                expanded = true
                enabled = true
                useDraft = true
                highlighted = true
                collapsed = true
                // The lambda reads the holder's fields when it is called, so each token reflects
                // the binding at that moment, not at construction.
                textSupplier = { SummaryBindingToken(rootMid, replyMid, generation, summaryGeneration) }
                onClick = {
                    refreshDecorations()
                    updateContentDescription()
                }
                // Colours the sender prefix first, then re-applies the other decorations on top of
                // the recoloured text.
                onLinkClick = { senderName ->
                    applySenderHighlight(summaryView.text, senderName)
                    refreshDecorations()
                }
            }
        )
        private val replyIcon = AvatarIconDrawable(
            avatarView,
            itemView.resources.getDimensionPixelSize(R.dimen.dp16),
            itemView.resources.getDimensionPixelSize(R.dimen.dp8)
        )
        private var rootMid: Long = 0L
        private var replyMid: Long = 0L
        private var generation: Long = 0L
        private var summaryGeneration: Long = 0L
        /**
         * messageType, taskInfo, showPrefix and deleted are set in bindSummary and read by the
         * decoration steps; reset returns them to defaults.
         */
        private var messageType: Int = 0
        private var taskInfo: String? = null
        private var showPrefix: Boolean = false
        private var deleted: Boolean = false

        init {
            val resources = itemView.resources
            // Width available for the summary: chat_item_max_width minus two dp12 margins, floored
            // at 0 when the margins exceed it.
            summaryView.maxWidth = (
                resources.getDimensionPixelSize(R.dimen.chat_item_max_width) -
                    resources.getDimensionPixelSize(R.dimen.dp12) * 2
                ).coerceAtLeast(0)
        }

        fun bind(conversation: Conversation, rootMid: Long, item: MessageThreadReplyItem, generation: Long) {
            // The ids and generation are stored before bindSender and bindSummary, whose
            // isBindingCurrent checks compare against these fields.
            this.rootMid = rootMid
            this.replyMid = item.message.messageId()
            this.generation = generation
            // The lambda reads replyMid when clicked, so after a rebind it reports the newly bound
            // reply.
            itemView.setOnClickListener { onReplyClick(replyMid) }
            itemView.setOnLongClickListener { onRootLongClick() }
            bindSender(item.message.senderId(), rootMid, item.message.messageId(), generation)
            bindSummary(conversation, rootMid, item, generation)
        }

        /**
         * 绑定头像。缓存未命中时异步拉取，并在回调中校验 rootMid/replyMid/generation 仍与当前绑定一致，
         * 防止异步回调触发时 ViewHolder 已被 [reset] 或复用为其他消息导致错绑。
         */
        private fun bindSender(senderId: Long, rootMid: Long, replyMid: Long, generation: Long) {
            val contactInterface = ContactInterface.getInstance()
            // A cache hit sets the avatar and returns without rebuilding the summary.
            contactInterface.getUserProfileFromCache(senderId)?.let { userProfile ->
                bindAvatar(userProfile)
                return
            }
            // Shows a placeholder built from the sender id with no media until the fetch returns.
            avatarView.setAvatar(senderId.toString(), null)
            contactInterface.fetchUserProfile(senderId, ControlTracker.wrap(object : ApiEventListener<UserProfileObject> {
                override fun onDataReceived(userProfile: UserProfileObject?) {
                    if (userProfile == null || !isBindingCurrent(rootMid, replyMid, generation)) return
                    bindAvatar(userProfile)
                    // After the avatar changes, the summary is rebuilt from the adapter's current
                    // item with this replyMid; if the reply is no longer listed nothing is
                    // rebuilt.
                    val conversation = this@MessageThreadReplyAdapter.conversation ?: return
                    items.firstOrNull { it.message.messageId() == replyMid }?.let { replyItem ->
                        bindSummary(conversation, rootMid, replyItem, generation)
                    }
                }

                override fun onException(code: String?, reason: String?) {
                }

                override fun onProgress(data: Any?, progress: Int) {
                }
            }, ApiEventListener::class.java, activity) as ApiEventListener<UserProfileObject>)
        }

        private fun bindAvatar(userProfile: UserProfileObject) {
            avatarView.setAvatar(userProfile.nick.orEmpty(), userProfile.avatarMediaId)
            summaryView.invalidate()
        }

        fun bindSummary(conversation: Conversation, rootMid: Long, item: MessageThreadReplyItem, generation: Long) {
            // Example: a holder bound with generation 3 rejects a rebuild carrying 3 once
            // updateData has raised the adapter to 4.
            if (!isBindingCurrent(rootMid, item.message.messageId(), generation)) return
            // Increments on each build, so successive tokens from textSupplier differ even for the
            // same row.
            summaryGeneration++
            messageType = MessageUtils.getMessageType(conversation, item.message)
            taskInfo = item.message.extension("digitalEmployeeTaskInfo")
            deleted = MessageUtils.isDeleted(item.message)
            // Recalled and deleted replies both take the suffix path, and the tag step skips them.
            showPrefix = MessageUtils.isRecalled(item.message) || deleted
            summaryView.maxLines = item.maxLines
            summaryView.tag = conversation.conversationId()
            lastMessageHelper.buildSummary(conversation, item.message)
            // An empty build falls back to the error string and logs both ids.
            if (TextUtils.isEmpty(summaryView.text)) {
                summaryView.setText(R.string.dt_lst_msg_tip_error)
                Logger.e("MessageThreadReplyAdapter", "summary fallback, rootMid=$rootMid, replyMid=${item.message.messageId()}")
            }
            // Order matters: the suffix replaces the text, the tag is skipped when showPrefix is
            // set, and the icon is added last so its placeholder ends up at index 0.
            refreshDecorations()
            updateContentDescription()
        }

        private fun refreshDecorations() {
            applyRecalledHint()
            applyTagSpan()
            applyReplyIcon()
        }

        private fun applyRecalledHint() {
            if (!showPrefix) return
            val source = summaryView.text ?: return
            // Finds the first ASCII or full-width colon after any leading placeholder. Example:
            // "Ann: hi" gives 3, so the text becomes "Ann:", a space and the suffix. A second call
            // finds the same colon and produces the same text.
            val index = ((if (hasTagPrefix(source)) 1 else 0) until source.length).firstOrNull { position ->
                source[position] == ':' || source[position] == '：'
            }
            val suffix = ResourceUtils.getString(
                itemView.context,
                if (deleted) R.string.dt_im_thread_detail_reply_message_deleted else R.string.dt_im_thread_detail_reply_message_recalled
            )
            val replaced = if (index != null) {
                SpannableStringBuilder(source.subSequence(0, index + 1)).append(' ').append(suffix)
            } else {
                // With no colon the whole summary, including any placeholder, becomes just the
                // suffix.
                suffix
            }
            summaryView.text = replaced
        }

        private fun applyTagSpan() {
            if (showPrefix) return
            // The tag applies only to type 8 messages whose task info matches the current user's
            // uid, as DigitalEmployeeTaskChecker decides.
            val span = messageType == 8 && DigitalEmployeeTaskChecker.matchesTaskUid(
                messageType,
                taskInfo,
                UserEngineInterface.getInstance().getCurrentUid()
            )
            if (!span) return
            val source = summaryView.text ?: return
            val tag = ResourceUtils.getString(itemView.context, R.string.dt_im_message_thread_reply_flow_confirming)
            if (source.isEmpty() || tag.isEmpty()) return
            val index = findColonIndex(source)
            // Returns if the tag already sits at the insertion point, so repeated
            // refreshDecorations calls do not insert it twice.
            if (source.length >= index + tag.length && TextUtils.equals(source.subSequence(index, index + tag.length), tag)) return
            val hasSpace = index < source.length && source[index] == ' '
            // Example: "Ann: ok" gives index 4, which already holds a space, so the result is
            // "Ann:" + tag + " ok"; with "Ann:ok" a space is added after the tag. Only the tag
            // characters are coloured.
            val spannable = SpannableStringBuilder(source).insert(index, if (hasSpace) tag else "$tag ")
            spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(itemView.context, R.color.ui_common_orange1_color)), index, index + tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            summaryView.text = spannable
        }

        private fun findColonIndex(content: CharSequence): Int {
            // Returns the position just past the first colon, or the start (0, or 1 after a
            // placeholder) when there is no colon.
            val start = if (hasTagPrefix(content)) 1 else 0
            for (index in start until content.length) {
                if (content[index] == ':' || content[index] == '：') return index + 1
            }
            return start
        }

        private fun applySenderHighlight(source: CharSequence, senderName: String) {
            val start = if (hasTagPrefix(source)) 1 else 0
            // The strict length check keeps colorEnd a valid index, because a character must
            // follow the name.
            if (senderName.isEmpty() || source.length <= start + senderName.length) return
            if (!TextUtils.equals(source.subSequence(start, start + senderName.length), senderName)) return
            val colorEnd = start + senderName.length
            // Example: "Ann：hi" with sender "Ann" colours positions 0 to 3, the name plus the
            // full-width colon; any other character after the name leaves the text unchanged.
            if (source[colorEnd] != ':' && source[colorEnd] != '：') return
            val spannable = SpannableStringBuilder(source).apply {
                setSpan(
                    ForegroundColorSpan(ResourceUtils.getColor(itemView.context, R.color.ui_common_level1_base_color)),
                    start,
                    colorEnd + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            summaryView.text = spannable
        }

        private fun applyReplyIcon() {
            val source = summaryView.text ?: return
            if (source.isEmpty() || hasTagPrefix(source)) return
            // Prepends U+FFFC carrying AiIconSpan(replyIcon); the hasTagPrefix check above keeps
            // repeated calls from stacking icons.
            val spannable = SpannableStringBuilder().append('\uFFFC').append(source)
            spannable.setSpan(AiIconSpan(replyIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            summaryView.text = spannable
        }

        /** 检测摘要开头是否已经包含头像占位符（\uFFFC）。 */
        private fun hasTagPrefix(content: CharSequence): Boolean =
            content.isNotEmpty() && content[0] == '\uFFFC'

        private fun updateContentDescription() {
            // Drops the leading placeholder so the accessibility text holds only the readable
            // summary.
            val contentText = summaryView.text?.let {
                if (hasTagPrefix(it)) {
                    it.subSequence(1, it.length)
                } else {
                    it
                }
            }
            itemView.contentDescription = itemView.context.getString(
                R.string.dt_im_message_thread_reply_accessibility,
                contentText
            )
        }

        /**
         * 校验异步回调与当前绑定状态是否一致：根消息、回复消息、绑定代次及 Adapter 当前代次需同时吻合，
         * 否则视为旧回调丢弃，避免错位写入头像或摘要。
         *
         * @param rootMid      回调中传入的根消息 ID。
         * @param replyMid     回调中传入的回复消息 ID。
         * @param generation   回调中传入的绑定代次。
         * @return true 表示回调依然有效。
         */
        private fun isBindingCurrent(rootMid: Long, replyMid: Long, generation: Long): Boolean {
            // The holder's own generation must equal the adapter's too, so a holder not yet
            // rebound after updateData fails even when its ids still match.
            return rootMid == this.rootMid && replyMid == this.replyMid && generation == this.generation && generation == this@MessageThreadReplyAdapter.generation
        }

        /**
         * The zeroed ids and generation make pending callbacks fail isBindingCurrent, since the
         * adapter's generation is at least 1 once data has been set.
         */
        fun reset() {
            rootMid = 0L
            replyMid = 0L
            generation = 0L
            summaryGeneration = 0L
            messageType = 0
            taskInfo = null
            showPrefix = false
            deleted = false
            itemView.setOnClickListener(null)
            itemView.setOnLongClickListener(null)
            itemView.contentDescription = null
            summaryView.text = null
            avatarView.setAvatar("", null)
        }
    }
}
