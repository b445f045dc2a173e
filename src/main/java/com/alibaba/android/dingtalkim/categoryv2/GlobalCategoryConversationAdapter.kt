/*
 * Drives an editing screen for one conversation category: a name field, a section header, an
 * optional add-chats row, then one row per conversation. The row layout depends on showAddButton,
 * so getHeaderCount is the offset between adapter positions and indexes into conversations. The
 * setters change shared state and then send the narrowest notify they can. Conversation rows read
 * editMode, editable, itemsEnabled and selectedIds at bind time. Selection changes, including
 * pruning after list changes, are reported through Listener.onSelectionChanged. Name edits go back
 * through Listener.onNameChanged.
 */
package com.alibaba.android.dingtalkim.categoryv2

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkim.grouptag.GroupTagUnifyService
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation

import unnamed.R
import unnamed.ConversationHelper
import unnamed.ResourceUtils

/**
 * Positions run 0 for name, 1 for header, 2 for the add row when shown, then conversations. For
 * example, with the add button and 4 conversations, itemCount is 7 and conversation index 0 sits
 * at position 3.
 */
class GlobalCategoryConversationAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val conversations = mutableListOf<Conversation>()
    /**
     * A linked set keeps the order in which ids were selected, so getSelectedIds returns them in
     * that order.
     */
    private val selectedIds = linkedSetOf<String>()
    private var categoryName: String = ""
    private var editMode: Boolean = false
    private var editable: Boolean = true
    private var nameEditable: Boolean = true
    private var itemsEnabled: Boolean = true
    private var showAddButton: Boolean = true

    interface Listener {
        fun onNameChanged(name: String)
        fun onAddChats()
        fun onSelectionChanged(count: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_NAME -> NameViewHolder(inflater.inflate(R.layout.item_im_global_category_edit_name, parent, false))
            VIEW_TYPE_CONVERSATION_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.item_im_global_category_edit_header, parent, false))
            VIEW_TYPE_ADD -> AddViewHolder(inflater.inflate(R.layout.item_im_global_category_edit_add, parent, false))
            else -> ConversationViewHolder(inflater.inflate(R.layout.item_im_global_category_edit_conversation, parent, false))
        }
    }

    /**
     * Conversation rows are the section body. The first row gets the "first" shape only when no
     * add row sits above it, and the last adapter position always gets the "last" shape.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NameViewHolder -> holder.bind()
            is HeaderViewHolder -> Unit
            is AddViewHolder -> holder.bind()
            is ConversationViewHolder -> {
                val index = position - getHeaderCount()
                holder.bind(
                    conversation = conversations[index],
                    isFirst = !showAddButton && position == getHeaderCount(),
                    isLast = position == itemCount - 1
                )
            }
        }
    }

    /**
     * Only the edit-mode payload on a conversation row takes the animated path. Every other
     * payload, including selection and shape, falls through to super, which does a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is ConversationViewHolder && payloads.contains(PAYLOAD_REFRESH_EDIT_MODE)) {
            holder.bind(
                conversation = conversations[position - getHeaderCount()],
                isFirst = !showAddButton && position == getHeaderCount(),
                isLast = position == itemCount - 1,
                animateLayout = true
            )
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = getHeaderCount() + conversations.size

    /**
     * Without the add button, position 2 is already the first conversation.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> VIEW_TYPE_NAME
        position == 1 -> VIEW_TYPE_CONVERSATION_HEADER
        position == 2 && showAddButton -> VIEW_TYPE_ADD
        else -> VIEW_TYPE_CONVERSATION
    }

    /**
     * Returns a copy, so callers cannot change the selection through it.
     */
    fun getSelectedIds(): List<String> = selectedIds.toList()

    /**
     * Drops null entries, entries with a null or empty id, and later duplicates of an id. Selected
     * ids that no longer match a conversation are pruned before the count is reported.
     */
    fun setConversations(conversations: List<Conversation>) {
        this.conversations.clear()
        this.conversations.addAll(
            conversations
                .filterNotNull()
                .filter { !it.conversationId().isNullOrEmpty() }
                .distinctBy { it.conversationId() }
        )
        selectedIds.retainAll(getConversationIds().toSet())
        notifyDataSetChanged()
        listener.onSelectionChanged(selectedIds.size)
    }

    /**
     * Skips ids already present and repeats within the incoming list. The selection is untouched,
     * so no selection callback is made.
     */
    fun addConversations(conversations: List<Conversation>) {
        val existingIds = getConversationIds().toMutableSet()
        var changed = false
        for (conversation in conversations) {
            val cid = conversation.conversationId()
            if (!cid.isNullOrEmpty() && existingIds.add(cid)) {
                this.conversations.add(conversation)
                changed = true
            }
        }
        if (changed) {
            notifyDataSetChanged()
        }
    }

    /**
     * Ids that match no row still leave the selection, and the count is reported even when no row
     * was removed.
     */
    fun removeConversations(cids: Collection<String>) {
        if (cids.isEmpty()) {
            return
        }
        val removedIds = cids.toSet()
        // 删除后同步维护已选集合，并逐项通知移除。
        selectedIds.removeAll(removedIds)
        var changed = false
        // Walking backwards keeps the indexes not yet visited valid after each removeAt. It also
        // makes each notifyItemRemoved position match the current layout.
        for (index in conversations.lastIndex downTo 0) {
            if (conversations[index].conversationId() !in removedIds) {
                continue
            }
            conversations.removeAt(index)
            notifyItemRemoved(index + getHeaderCount())
            changed = true
        }
        if (!changed) {
            listener.onSelectionChanged(selectedIds.size)
            return
        }

        when {
            // With the add row shown and the list now empty, the add row at position 2 must switch
            // to the single shape and hide its divider.
            conversations.isEmpty() -> {
                if (showAddButton) {
                    notifyItemChanged(getHeaderCount() - 1, PAYLOAD_REFRESH_ITEM_SHAPE)
                }
            }

            else -> {
                // Without the add row, the new first conversation may have just gained the "first"
                // shape.
                if (!showAddButton) {
                    notifyItemChanged(getHeaderCount(), PAYLOAD_REFRESH_ITEM_SHAPE)
                }
                val lastPosition = getHeaderCount() + conversations.lastIndex
                // 删除后末项的圆角可能变化，需要刷新；末项同时是已刷新过的首项时跳过。
                if (showAddButton || lastPosition != getHeaderCount()) {
                    notifyItemChanged(lastPosition, PAYLOAD_REFRESH_ITEM_SHAPE)
                }
            }
        }
        listener.onSelectionChanged(selectedIds.size)
    }

    /**
     * Does not touch the text field directly. The name holder rebinds and only calls setText when
     * the text differs.
     */
    fun setCategoryName(name: String) {
        if (categoryName == name) {
            return
        }
        categoryName = name
        notifyItemChanged(0)
    }

    /**
     * Leaving edit mode clears the selection. Conversation rows get the edit-mode payload, so the
     * checkbox appears or disappears with an animation.
     */
    fun setEditMode(editMode: Boolean) {
        if (this.editMode == editMode) {
            return
        }
        this.editMode = editMode
        if (!editMode) {
            selectedIds.clear()
        }
        notifyItemRangeChanged(getHeaderCount(), conversations.size, PAYLOAD_REFRESH_EDIT_MODE)
        listener.onSelectionChanged(selectedIds.size)
    }

    /**
     * Inserting or removing position 2 shifts every conversation row. The first conversation is
     * then refreshed because its isFirst flag depends on showAddButton.
     */
    fun setShowAddButton(showAddButton: Boolean) {
        if (this.showAddButton == showAddButton) {
            return
        }
        this.showAddButton = showAddButton
        if (showAddButton) {
            notifyItemInserted(2)
        } else {
            notifyItemRemoved(2)
        }
        if (conversations.isNotEmpty()) {
            notifyItemChanged(getHeaderCount(), PAYLOAD_REFRESH_ITEM_SHAPE)
        }
    }

    fun setEditable(editable: Boolean) {
        if (this.editable == editable) {
            return
        }
        this.editable = editable
        // 可编辑状态同时影响名称输入和列表操作，因此整表刷新。
        notifyDataSetChanged()
    }

    fun setNameEditable(nameEditable: Boolean) {
        if (this.nameEditable == nameEditable) {
            return
        }
        this.nameEditable = nameEditable
        // The name row has no payload handling, so this payload falls through to a full bind,
        // which updates isEnabled.
        notifyItemChanged(0, PAYLOAD_REFRESH_EDIT_MODE)
    }

    fun setItemsEnabled(itemsEnabled: Boolean) {
        if (this.itemsEnabled == itemsEnabled) {
            return
        }
        this.itemsEnabled = itemsEnabled
        // Refreshes every row except the name field at position 0. The header row binds nothing.
        notifyItemRangeChanged(1, itemCount - 1)
    }

    /**
     * Ids not in the current list are dropped. For example, selecting ["a","x"] when only "a"
     * exists leaves one selected id.
     */
    fun setSelectedIds(cids: Collection<String>) {
        // 只保留当前列表中存在的会话 id。
        selectedIds.clear()
        val validIds = getConversationIds().toSet()
        cids.forEach {
            if (it in validIds) {
                selectedIds.add(it)
            }
        }
        notifyDataSetChanged()
        listener.onSelectionChanged(selectedIds.size)
    }

    /**
     * Only works in edit mode while the adapter is editable and items are enabled. The add call
     * returns false when the id is already selected, which turns it into a toggle.
     */
    private fun toggleSelection(conversation: Conversation) {
        if (!editable || !itemsEnabled || !editMode) {
            return
        }
        val cid = conversation.conversationId()
        if (cid.isNullOrEmpty()) {
            return
        }
        if (!selectedIds.add(cid)) {
            selectedIds.remove(cid)
        }
        // Finds the row by list index, so the adapter position is that index plus the header
        // count.
        notifyItemChanged(conversations.indexOf(conversation) + getHeaderCount(), PAYLOAD_REFRESH_SELECTION)
        listener.onSelectionChanged(selectedIds.size)
    }

    /**
     * Conversations with a null id are skipped.
     */
    fun getConversationIds(): List<String> {
        val ids = ArrayList<String>()
        conversations.forEach {
            val cid = it.conversationId()
            if (cid != null) {
                ids.add(cid)
            }
        }
        return ids
    }

    fun getHeaderCount(): Int = if (showAddButton) 3 else 2

    inner class NameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameField: EditText = itemView.findViewById(R.id.global_category_edit_name)
        private var watcher: TextWatcher? = null

        /**
         * The previous watcher is removed before any setText. Otherwise the programmatic update
         * would be echoed back through onNameChanged.
         */
        fun bind() {
            watcher?.let {
                nameField.removeTextChangedListener(it)
            }
            // Skipping an unchanged setText keeps the user's cursor and input state while they
            // type.
            if (nameField.text.toString() != categoryName) {
                nameField.setText(categoryName)
                nameField.setSelection(nameField.text.length)
            }
            watcher = object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Writing categoryName here makes a later setCategoryName with the same text a
                    // no-op, so typing does not trigger a rebind loop.
                    categoryName = sequence?.toString().orEmpty()
                    listener.onNameChanged(categoryName)
                }

                override fun afterTextChanged(editable: Editable?) = Unit
            }.also { nameField.addTextChangedListener(it) }
            nameField.isEnabled = editable && nameEditable
            // Done clears focus and consumes the action. Other IME actions keep their default
            // handling.
            nameField.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    nameField.clearFocus()
                    true
                } else {
                    false
                }
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val background = itemView.findViewById<View>(R.id.global_category_edit_add_background)
        private val divider = itemView.findViewById<View>(R.id.global_category_edit_add_divider)

        /**
         * The add row is the top of the section. It gets the single shape and no divider when
         * there are no conversations below it.
         */
        fun bind() {
            background.setBackgroundResource(
                if (conversations.isEmpty()) R.drawable.im_global_category_section_single
                else R.drawable.im_global_category_section_first
            )
            divider.visibility = if (conversations.isEmpty()) View.GONE else View.VISIBLE
            val actionEnabled = editable && itemsEnabled
            itemView.isEnabled = actionEnabled
            // When disabled, the row is dimmed and its click listener is removed, not just marked
            // disabled.
            itemView.alpha = if (actionEnabled) 1f else 0.4f
            itemView.setOnClickListener(
                if (actionEnabled) {
                    View.OnClickListener {
                        listener.onAddChats()
                    }
                } else {
                    null
                }
            )
        }
    }

    inner class ConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val background = itemView.findViewById<ViewGroup>(R.id.global_category_edit_conversation_background)
        private val checkbox = itemView.findViewById<IconFontTextView>(R.id.global_category_edit_conversation_checkbox)
        private val avatar = itemView.findViewById<AvatarImageView>(R.id.global_category_edit_conversation_avatar)
        private val title = itemView.findViewById<TextView>(R.id.global_category_edit_conversation_title)
        private val tags = itemView.findViewById<LinearLayout>(R.id.global_category_edit_conversation_tags)
        private val divider = itemView.findViewById<View>(R.id.global_category_edit_conversation_divider)

        /**
         * The transition must start before any visibility change so that the checkbox showing or
         * hiding animates the layout of the background container.
         */
        fun bind(conversation: Conversation, isFirst: Boolean, isLast: Boolean, animateLayout: Boolean = false) {
            if (animateLayout) {
                // 编辑态切换时 checkbox 显隐变化，用过渡动画平滑布局变化。
                TransitionManager.beginDelayedTransition(
                    background,
                    AutoTransition().apply {
                        duration = 200L
                        ordering = TransitionSet.ORDERING_TOGETHER
                    }
                )
            }
            val cid = conversation.conversationId()
            // The selection state is read from the adapter at bind time. A selection payload
            // therefore needs a rebind to update the icon and color.
            val selected = selectedIds.contains(cid)

            // The shape follows the row's place in the section. One row with no add row gets the
            // single shape, and the top row with no add row gets the first shape.
            background.setBackgroundResource(
                when {
                    isFirst && isLast -> R.drawable.im_global_category_section_single
                    isFirst -> R.drawable.im_global_category_section_first
                    isLast -> R.drawable.im_global_category_section_last
                    else -> R.drawable.im_global_category_section_middle
                }
            )

            divider.visibility = if (isLast) View.GONE else View.VISIBLE
            checkbox.visibility = if (editMode) View.VISIBLE else View.GONE
            checkbox.setText(
                if (selected) {
                    R.string.ding_icons_CheckCircle_L_filled
                } else {
                    R.string.ding_icons_Round_L_outlined
                }
            )
            checkbox.setTextColor(
                ResourceUtils.getColor(
                    itemView.context,
                    if (selected) R.color.ui_common_blue1_color else R.color.ui_common_level3_base_color
                )
            )

            ConversationHelper.bindAvatar(avatar, conversation, null)
            title.text = ConversationUtils.getConversationTitle(conversation)
            GroupTagUnifyService.getInstance().updateConversationTagsSimple(itemView.context, tags, conversation)

            val actionEnabled = editable && itemsEnabled
            itemView.isEnabled = actionEnabled
            itemView.alpha = if (actionEnabled) 1f else 0.4f
            // Set after the title is assigned, so accessibility reads the current conversation
            // title.
            itemView.contentDescription = title.text
            // Rows are clickable only in edit mode while enabled. Otherwise the listener is
            // cleared, so recycled holders keep no stale toggle.
            itemView.setOnClickListener(
                if (actionEnabled && editMode) {
                    View.OnClickListener {
                        toggleSelection(conversation)
                    }
                } else {
                    null
                }
            )
        }
    }

    /**
     * View-type values come from getItemViewType and select the holder in onCreateViewHolder.
     * Payload strings are only matched by equality in payload lists.
     */
    companion object {
        private const val VIEW_TYPE_NAME = 0
        private const val VIEW_TYPE_CONVERSATION_HEADER = 1
        private const val VIEW_TYPE_ADD = 2
        private const val VIEW_TYPE_CONVERSATION = 3
        private const val PAYLOAD_REFRESH_EDIT_MODE = "edit_mode_changed"
        private const val PAYLOAD_REFRESH_SELECTION = "selection_changed"
        private const val PAYLOAD_REFRESH_ITEM_SHAPE = "item_shape_changed"
    }
}
