/*
 * Shows beauty items in a RecyclerView, choosing one of three holder layouts by each item's view
 * type and letting that holder draw the item. getItemViewType reads the type from the item at the
 * position, onCreateViewHolder inflates the icon, filter or switch layout for it, and
 * onBindViewHolder hands the item to the holder and sets the row's alpha. The vbOptimize flag is
 * passed to the filter and switch holders, which change their look when they are created.
 * notifyItemsChanged lets callers refresh rows by item object rather than by position.
 */
package com.alibaba.android.teleconf.mozi.biz.beautify.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.teleconf.adapters.AbstractBaseRecyclerViewAdapter
import com.alibaba.android.teleconf.mozi.biz.beautify.data.TeleBeautifyViewType
import unnamed.BaseBeautyItem
import unnamed.R

class TeleBeautifyPaneListAdapter(context: Context?, val vbOptimize: Boolean) :
    AbstractBaseRecyclerViewAdapter<BaseBeautyItem>(context) {

    /**
     * Each given item is looked up in mInfoList with indexOf, which matches by equals and takes
     * the first match. An item not in the list, including null, gives -1 and is skipped. With no
     * arguments nothing is refreshed.
     */
    fun notifyItemsChanged(vararg items: BaseBeautyItem?) {
        if (items.isNotEmpty()) {
            for (item in items) {
                val index = mInfoList.indexOf(item)
                if (index >= 0) notifyItemChanged(index)
            }
        }
    }

    /**
     * A holder that is not a TeleBeautifyPanelItemHolder, or a position outside mInfoList, leaves
     * the row untouched. mData is set before bindData, so the holder's stored item is the one it
     * draws.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder !is TeleBeautifyPanelItemHolder) return
        val item = mInfoList.getOrNull(position) ?: return
        holder.mData = item
        holder.bindData(item)
        // Disabled items are drawn dimmed
        holder.itemView.alpha = if (item.isEnabled()) 1.0F else 0.4F
    }

    /**
     * viewType comes from getItemViewType. Any value other than Icon, Filter or Switch throws, so
     * every item must report one of these three.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return if (viewType == TeleBeautifyViewType.Icon) {
            val iconView = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_tele_beautify_panel_icon_item,
                parent, false
            )
            TeleBeautifyPanelIconItemHolder(iconView, this)
        } else if (viewType == TeleBeautifyViewType.Filter) {
            val filterView = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_tele_beautify_panel_filter_item,
                parent, false
            )
            TeleBeautifyPanelFilterItemHolder(filterView, this, vbOptimize)
        } else if (viewType == TeleBeautifyViewType.Switch) {
            val switchView = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_tele_beautify_panel_switch_item,
                parent, false
            )
            TeleBeautifyPanelSwitchItemHolder(switchView, this, vbOptimize)
        } else {
            throw IllegalStateException("invalid view type")
        }
    }

    /**
     * Indexes mInfoList directly, so a position past its end throws here instead of being skipped
     * as in onBindViewHolder.
     */
    override fun getItemViewType(position: Int) = mInfoList[position].getViewType()
}
