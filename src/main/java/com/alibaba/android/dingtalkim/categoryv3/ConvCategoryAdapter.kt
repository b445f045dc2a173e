/*
 * Backs the side panel's list of conversation categories. setData stores the full category list,
 * and refreshDisplayList flattens it into displayList, which the rows index. Each non-empty group
 * header is followed by its items only while that group is expanded. Clicking a group flips its
 * expanded flag, persists the flag for two specific category ids, and rebuilds the list. Clicking
 * any other row passes its first item to the click listener. selectedItem, compared by equality,
 * decides which row is bold and marked selected.
 */
package com.alibaba.android.dingtalkim.categoryv3

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import unnamed.CategorySection
import unnamed.R
import unnamed.Logger
import unnamed.ResourceUtils
import unnamed.SessionTabItem

class ConvCategoryAdapter : RecyclerView.Adapter<ConvCategoryAdapter.ConvCategoryViewHolder>() {

    /**
     * categories holds every section as given, while displayList holds only the rows currently
     * shown. Group headers in displayList are the same objects as in categories, so a flag flipped
     * on a row survives each rebuild.
     */
    val categories: MutableList<CategorySection> = ArrayList()
    val displayList: MutableList<CategorySection> = ArrayList()
    var selectedItem: SessionTabItem? = null
    private var itemClickListener: ConvGroupItemClickListener? = null

    /**
     * Replaces all data and the selection, then redraws every row.
     */
    fun setData(newData: List<CategorySection>, selectedItem: SessionTabItem?) {
        categories.clear()
        categories.addAll(newData)
        this.selectedItem = selectedItem
        refreshDisplayList()
    }

    private fun refreshDisplayList() {
        displayList.clear()
        for (category in categories) {
            // A group with no items is dropped entirely, header included. Non-group sections are
            // always added.
            if (category.isGroup && category.items
                    .isEmpty()
            ) continue
            displayList.add(category)

            // Each item of an expanded group becomes a new section inserted right after its
            // header, in item order. For example, group A expanded with 2 items, followed by group
            // B collapsed with 3 items, gives 4 rows: A, A's two items, then B.
            if (category.isGroup && category.isExpanded) {
                category.items.forEach { item ->
                    displayList.add(
                        CategorySection(
                            item,
                            true
                        )
                    )
                }
            }
        }
        // A full refresh is used because a rebuild can shift every position.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ConvCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_side_panel_conv_category, parent, false)
        return ConvCategoryViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ConvCategoryViewHolder,
        position: Int
    ) {
        val item = displayList[position]
        holder.bind(item, selectedItem)
    }

    override fun getItemCount(): Int = displayList.size

    fun setOnItemClickListener(listener: ConvGroupItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * Only categories 16 and 17 have their expanded state saved. For any other group, the toggle
     * lives only in the in-memory section.
     */
    private fun persistCategoryExpanded(category: CategorySection, expanded: Boolean) {
        val categoryId = category.categoryId
        log("persistCategoryExpanded: categoryId=$categoryId, expanded=$expanded")
        if (categoryId == 16L) {
            ConvCategoryHelper.setCategory16Expanded(expanded)
        } else if (categoryId == 17L) {
            ConvCategoryHelper.setCategory17Expanded(expanded)
        }
    }

    inner class ConvCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.item_side_panel_conv_category_name)
        val unreadCountView: TextView = itemView.findViewById(R.id.item_side_panel_conv_category_unread_count)
        val iconView: IconFontTextView = itemView.findViewById(R.id.item_side_panel_conv_category_icon)

        fun bind(
            category: CategorySection,
            selected: SessionTabItem?
        ) {
            val context = itemView.context

            // Group rows show the group name, and other rows show the first item's title, or
            // nothing if there are no items.
            titleView.text =
                if (category.isGroup) category.name else category.items.firstOrNull()?.title
            titleView.setTextColor(
                ResourceUtils.getColor(
                    context,
                    if (category.isChild) {
                        R.color.ui_common_level2_base_color
                    } else {
                        R.color.ui_common_level1_base_color
                    }
                )
            )

            val unreadCount = category.unreadCount
            if (unreadCount > 0) {
                unreadCountView.visibility = View.VISIBLE
                // Counts above 99 are capped, so 150 shows as "99+" and 5 shows as "5".
                unreadCountView.text = if (unreadCount > 99) "99+" else unreadCount.toString()
            } else {
                unreadCountView.visibility = View.GONE
            }

            // A collapsed group shows as selected when it contains the selected item
            val isSelected = if (!category.isGroup) {
                category.items.firstOrNull() == selected
            } else {
                if (!category.isExpanded) {
                    category.items.any { it == selected }
                } else {
                    false
                }
            }
            itemView.isSelected = isSelected
            if (isSelected) {
                titleView.typeface = Typeface.DEFAULT_BOLD
            } else {
                titleView.typeface = Typeface.DEFAULT
            }

            if (category.isGroup) {
                iconView.visibility = View.VISIBLE
                if (!category.isExpanded) {
                    iconView.text = ResourceUtils.getString(context, R.string.icon_XDS_Dropdown)
                } else {
                    iconView.text = ResourceUtils.getString(context, R.string.icon_XDS_Dropup)
                }
            } else {
                if (category.isChild) {
                    // INVISIBLE keeps the icon's space so child titles line up under the group
                    // titles, while GONE lets top-level rows use the full width.
                    iconView.visibility = View.INVISIBLE
                } else {
                    iconView.visibility = View.GONE
                }
            }

            // Rebound on every bind so the click acts on the section currently shown at this
            // position.
            itemView.setOnClickListener(View.OnClickListener { v ->
                if (category.isGroup) {
                    category.isExpanded = !category.isExpanded
                    persistCategoryExpanded(category, category.isExpanded)
                    refreshDisplayList()
                } else {
                    itemClickListener?.onItemClick(category.items.first())
                }
            })

        }
    }

    companion object {
        private const val TAG = "ConvCategoryAdapter"

        /**
         * Writes every message at error level under this adapter's tag.
         */
        fun log(msg: String) {
            Logger.e(TAG, msg)
        }
    }
}
