/*
 * Shows categories in a RecyclerView beneath one or two fixed rows: an optional create row at
 * position 0 and a header row at headerCount - 1, so each category's adapter position is its list
 * index plus headerCount. Callers load data through setCategories, then change edit mode,
 * selection and interactivity, and each of these refreshes the category rows and reports the
 * selection count through Listener. In edit mode a tap on a row toggles its id in selectedIds, and
 * drags reorder the list through canSortAt and moveItem, which report the new order.
 * conversationSelectionMode judges selectability by canMoveV2 instead of canModifyV2 and turns off
 * the edit buttons, drag handles and sorting.
 */
package com.alibaba.android.dingtalkim.categoryv2

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.wukong.im.category.CategoryObject

import unnamed.R
import unnamed.ResourceUtils
import unnamed.SessionTabItem

class GlobalCategoryManageAdapter(
    private val listener: Listener,
    private val showCreateSection: Boolean = true,
    private val conversationSelectionMode: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onCreateSection()
        fun onOpenSection(category: CategoryObject)
        fun onEditSection(category: CategoryObject)
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
        fun onOrderChanged(ordered: List<CategoryObject>)
        fun onSelectionChanged(selectedCount: Int)
    }

    companion object {
        private const val TYPE_CREATE = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_SECTION = 2
    }

    /**
     * With the create row shown, positions 0 and 1 are fixed rows and the first category is at 2;
     * without it, only the header at 0 comes before the categories.
     */
    private val headerCount = if (showCreateSection) 2 else 1
    private val categories = mutableListOf<CategoryObject>()
    /**
     * Stores ids, not objects, so a selection still matches after setCategories brings in new
     * instances; the linked set keeps selection order for getSelectedCategoryIds.
     */
    private val selectedIds = linkedSetOf<Long>()

    /**
     * Public fields: assigning editMode or enabled directly skips the row refresh and selection
     * clearing that setEditMode and setInteractive perform.
     */
    @JvmField
    var editMode = false
    @JvmField
    var enabled = true

    init {
        // Stable ids tie holders to category ids across notifyDataSetChanged; getItemId supplies
        // them.
        setHasStableIds(true)
    }

    fun setCategories(categoryList: List<CategoryObject>) {
        categories.clear()
        categories.addAll(categoryList)
        // Drops selections whose category is gone. For example, selected {3, 7} with new ids {7,
        // 9} leaves {7}, and the listener then gets 1.
        selectedIds.retainAll(categoryList.map { it.id }.toSet())
        notifyDataSetChanged()
        listener.onSelectionChanged(selectedIds.size)
    }

    /**
     * toList returns a new list, so callers cannot change the adapter's order through it.
     */
    fun getCategories(): List<CategoryObject> = categories.toList()

    fun getSelectedCategoryIds(): List<Long> = selectedIds.toList()

    /**
     * Returns early when nothing changes, so the listener gets no repeated count. Leaving edit
     * mode clears the selection, and the listener then gets 0.
     */
    fun setEditMode(enabled: Boolean) {
        if (editMode == enabled) {
            return
        }
        editMode = enabled
        if (!enabled) {
            selectedIds.clear()
        }
        notifyItemRangeChanged(headerCount, categories.size, "edit_mode_changed")
        listener.onSelectionChanged(selectedIds.size)
    }

    fun setInteractive(enabled: Boolean) {
        if (this.enabled == enabled) {
            return
        }
        this.enabled = enabled
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole selection with those ids that exist in the current list and ignores
     * unknown ids. Unlike toggleSelection, it checks neither editMode, enabled nor
     * canModifyV2/canMoveV2.
     */
    fun selectCategories(categoryIds: Collection<Long>) {
        selectedIds.clear()
        val availableIds = categories.mapTo(linkedSetOf()) { it.id }
        categoryIds.forEach { categoryId ->
            if (availableIds.contains(categoryId)) {
                selectedIds.add(categoryId)
            }
        }
        notifyItemRangeChanged(headerCount, categories.size)
        listener.onSelectionChanged(selectedIds.size)
    }

    /**
     * A category is selectable by canMoveV2 when choosing a conversation target, otherwise by
     * canModifyV2; null, disabled or unselectable input changes nothing.
     */
    fun toggleSelection(category: CategoryObject?) {
        val selectable = if (conversationSelectionMode) {
            category != null && category.canMoveV2()
        } else {
            category != null && category.canModifyV2()
        }
        if (!enabled || category == null || !selectable) {
            return
        }
        // add returns false when the id is already present, so one call selects an unselected row
        // or deselects a selected one.
        if (!selectedIds.add(category.id)) {
            selectedIds.remove(category.id)
        }
        notifyItemChanged(categories.indexOf(category) + headerCount)
        listener.onSelectionChanged(selectedIds.size)
    }

    /**
     * Skips the refresh and the callback when nothing is selected.
     */
    fun clearSelection() {
        if (selectedIds.isEmpty()) {
            return
        }
        selectedIds.clear()
        notifyItemRangeChanged(headerCount, categories.size)
        listener.onSelectionChanged(0)
    }

    fun notifySectionsChanged() {
        notifyItemRangeChanged(headerCount, categories.size)
    }

    /**
     * Header positions give a null category and so return false; sorting also needs edit mode,
     * interactivity and canSortV2.
     */
    fun canSortAt(adapterPosition: Int): Boolean {
        val category = getCategory(adapterPosition)
        return !conversationSelectionMode && editMode && enabled && category != null && category.canSortV2()
    }

    /**
     * Both ends must be sortable categories, so a drag cannot land on a fixed row or an unsortable
     * category. For example, with headerCount 2, moving 3 to 5 removes list index 1 and inserts it
     * at index 3. The full new order is reported after every move.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        if (conversationSelectionMode) {
            return false
        }
        val fromCategory = getCategory(fromPosition)
        val toCategory = getCategory(toPosition)
        if (fromCategory == null || toCategory == null || !fromCategory.canSortV2() || !toCategory.canSortV2()) {
            return false
        }
        val movedItem = categories.removeAt(fromPosition - headerCount)
        categories.add(toPosition - headerCount, movedItem)
        notifyItemMoved(fromPosition, toPosition)
        listener.onOrderChanged(getCategories())
        return true
    }

    override fun getItemCount(): Int = headerCount + categories.size

    override fun getItemId(position: Int): Long {
        // Fixed ids for the non-category rows so they never collide with category ids
        return when (getItemViewType(position)) {
            TYPE_CREATE -> Long.MIN_VALUE
            TYPE_HEADER -> Long.MIN_VALUE + 1
            else -> getCategory(position)?.id ?: RecyclerView.NO_ID
        }
    }

    /**
     * With the create row, 0 is create and 1 is header. Without it, headerCount is 1, so 0 is the
     * header. Every later position is a section.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            showCreateSection && position == 0 -> TYPE_CREATE
            position == headerCount - 1 -> TYPE_HEADER
            else -> TYPE_SECTION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_CREATE -> PlainViewHolder(
                inflater.inflate(R.layout.item_im_global_category_create, parent, false)
            )

            TYPE_HEADER -> PlainViewHolder(
                inflater.inflate(R.layout.item_im_global_category_header, parent, false)
            )

            else -> SectionViewHolder(
                inflater.inflate(R.layout.item_im_global_category_section, parent, false)
            )
        }
    }

    /**
     * Header rows bind nothing. When not enabled, the create row is disabled, dimmed to 0.4 and
     * has no click listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_CREATE -> {
                val createRow = holder.itemView.findViewById<View>(R.id.global_category_create_section)
                createRow.isEnabled = enabled
                createRow.alpha = if (enabled) 1f else 0.4f
                createRow.setOnClickListener(
                    if (enabled) {
                        View.OnClickListener { listener.onCreateSection() }
                    } else {
                        null
                    }
                )
            }

            TYPE_SECTION -> {
                // Guards against a position that no longer maps to a category.
                val category = getCategory(position) ?: return
                (holder as SectionViewHolder).bind(
                    category = category,
                    positionInSection = position - headerCount,
                    sectionCount = categories.size
                )
            }
        }
    }

    /**
     * Returns null for fixed rows and for any position past the list.
     */
    private fun getCategory(adapterPosition: Int): CategoryObject? {
        val categoryIndex = adapterPosition - headerCount
        return if (categoryIndex in categories.indices) {
            categories[categoryIndex]
        } else {
            null
        }
    }

    /**
     * An inner class, so bind reads the adapter's current editMode, enabled,
     * conversationSelectionMode and selectedIds.
     */
    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val background = itemView.findViewById<View>(R.id.global_category_section_background)
        private val checkbox = itemView.findViewById<IconFontTextView>(R.id.global_category_section_checkbox)
        private val title = itemView.findViewById<TextView>(R.id.global_category_section_title)
        private val arrow = itemView.findViewById<View>(R.id.global_category_section_arrow)
        private val editButton = itemView.findViewById<View>(R.id.global_category_section_edit)
        private val dragHandle = itemView.findViewById<View>(R.id.global_category_section_drag)
        private val divider = itemView.findViewById<View>(R.id.global_category_section_divider)

        fun bind(category: CategoryObject, positionInSection: Int, sectionCount: Int) {
            // Uses the same rule as toggleSelection, so a dimmed checkbox marks a row that a tap
            // will not select.
            val canMove = if (conversationSelectionMode) {
                category.canMoveV2()
            } else {
                category.canModifyV2()
            }
            val canModify = category.canModifyV2()
            val canSort = category.canSortV2()
            val selected = selectedIds.contains(category.id)
            val item = SessionTabItem(category)
            val displayTitle = item.title
            title.text = displayTitle
            itemView.contentDescription = displayTitle
            itemView.isEnabled = enabled
            itemView.alpha = if (enabled) 1f else 0.4f

            // Picks the rounded group background by position. For example, with 3 sections the
            // rows get first, middle, last, and a lone section gets single.
            when {
                sectionCount == 1 -> background.setBackgroundResource(R.drawable.im_global_category_section_single)
                positionInSection == 0 -> background.setBackgroundResource(R.drawable.im_global_category_section_first)
                positionInSection == sectionCount - 1 -> background.setBackgroundResource(R.drawable.im_global_category_section_last)
                else -> background.setBackgroundResource(R.drawable.im_global_category_section_middle)
            }

            // The last section has no divider below it.
            divider.visibility = if (positionInSection == sectionCount - 1) View.GONE else View.VISIBLE
            checkbox.visibility = if (editMode) View.VISIBLE else View.GONE
            arrow.visibility = if (editMode) View.GONE else View.VISIBLE
            editButton.visibility = if (editMode && !conversationSelectionMode) View.VISIBLE else View.GONE
            dragHandle.visibility = if (editMode && !conversationSelectionMode) View.VISIBLE else View.GONE

            checkbox.setText(
                if (selected) {
                    R.string.ding_icons_CheckCircle_L_filled
                } else {
                    R.string.ding_icons_Round_L_outlined
                }
            )
            val checkboxColorRes = if (selected) {
                R.color.ui_common_blue1_color
            } else {
                R.color.ui_common_level3_base_color
            }
            checkbox.setTextColor(ResourceUtils.getColor(
                itemView.context,
                checkboxColorRes
            ))
            checkbox.alpha = if (canMove) 1f else 0.4f
            editButton.alpha = if (canModify) 1f else 0.4f
            dragHandle.alpha = if (canSort) 1f else 0.4f

            // Reads editMode at tap time, not bind time. In edit mode, toggleSelection checks
            // enabled and selectability itself; otherwise the section opens only while enabled.
            itemView.setOnClickListener {
                if (editMode) {
                    toggleSelection(category)
                } else if (enabled) {
                    listener.onOpenSection(category)
                }
            }
            editButton.setOnClickListener(
                if (enabled && canModify) {
                    View.OnClickListener { listener.onEditSection(category) }
                } else {
                    null
                }
            )
            // Starts a drag on touch-down only for enabled, sortable rows. Returning false leaves
            // the event unconsumed, so other touch handling still gets it.
            dragHandle.setOnTouchListener { _, event ->
                if (enabled && canSort && event.actionMasked == MotionEvent.ACTION_DOWN) {
                    listener.onStartDrag(this)
                }
                false
            }
        }
    }

    /**
     * Used for the create and header rows, which keep no view references.
     */
    class PlainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
