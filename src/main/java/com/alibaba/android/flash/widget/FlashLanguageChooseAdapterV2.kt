/*
 * Holds a copied list of FlashLanguageItem and builds each row in code as a vertical LinearLayout
 * with two TextViews. Binding finds the two views by child index, so onCreateViewHolder and
 * onBindViewHolder must keep the same order. The adapter itself is each row's click listener.
 */
package com.alibaba.android.flash.widget

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.teleconf.adapters.BaseRecyclerViewAdapter
import unnamed.DensityUtils
import unnamed.FlashLanguageItem
import unnamed.R
import unnamed.ResourceUtils

/**
 * The languages of one side of the language page: each row shows the language's own name (or its
 * title) with its title under it, the selected one in bold and blue. A tap is passed on with the
 * row's position.
 */
class FlashLanguageChooseAdapterV2(context: Context?) : BaseRecyclerViewAdapter<FlashLanguageItem>(context) {

    /**
     * The list is copied, so later changes to the caller's list do not reach the rows.
     */
    fun setItems(items: List<FlashLanguageItem>) {
        setDataList(ArrayList(items))
    }

    /**
     * Gives null for a position outside the list instead of throwing.
     */
    fun getItem(position: Int): FlashLanguageItem? = mDataList.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.gravity = Gravity.CENTER_VERTICAL
        // 12 dp is converted to pixels and used on all four sides.
        val padding = DensityUtils.dpToPx(context, 12f)
        row.setPadding(padding, padding, padding, padding)
        // Child 0 is the name, styled per item in onBindViewHolder. Child 1 is the title, in the
        // level-3 colour.
        row.addView(TextView(context))
        val title = TextView(context)
        title.setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color))
        row.addView(title)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BaseViewHolder(row)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = mDataList[position]
        val row = holder.itemView as LinearLayout
        val name = row.getChildAt(0) as TextView
        val title = row.getChildAt(1) as TextView
        // The name is the first non-null of desc, title and langKey. For example, with desc null
        // and title "French", the name shows "French".
        name.text = item.desc ?: item.title ?: item.langKey
        name.setTextColor(ResourceUtils.getColor(if (item.isSelect) R.color.ui_common_blue1_color else R.color.ui_common_level1_base_color))
        name.typeface = Typeface.defaultFromStyle(if (item.isSelect) Typeface.BOLD else Typeface.NORMAL)
        title.text = item.title
        // The title is hidden when it is empty or equal to the name, so in the example above
        // "French" is not shown twice.
        title.visibility = if (item.title.isNullOrEmpty() || item.title == name.text) ViewGroup.GONE else ViewGroup.VISIBLE
        // The position travels in the tag for the adapter's click handling. It is set on every
        // bind because recycled rows change position.
        row.tag = position
        row.setOnClickListener(this)
    }
}
