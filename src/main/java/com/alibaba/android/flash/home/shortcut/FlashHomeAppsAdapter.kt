/*
 * Binds a list of app items to ShortcutTileView tiles. setData replaces the whole list and redraws
 * every row, and each bind sets the name, the icon, a dimmed look for loading items and a click
 * listener.
 */
package com.alibaba.android.flash.home.shortcut

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.AppItemModel

/**
 * Tiles of the device apps grid; a tap runs the item's action unless it is still loading.
 */
class FlashHomeAppsAdapter : RecyclerView.Adapter<FlashHomeAppsAdapter.AppHolder>() {
    private val items = ArrayList<AppItemModel>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<AppItemModel>) {
        // The items are copied into the adapter's own ArrayList, so later changes to the caller's
        // list do not show until setData is called again.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder {
        val tile = ShortcutTileView(parent.context)
        tile.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return AppHolder(tile)
    }

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val item = items[position]
        holder.tile.nameView.text = item.name
        holder.tile.bindIcon(item.iconUrl, item.darkIconUrl)
        holder.tile.alpha = if (item.isLoading) 0.5f else 1f
        holder.tile.setOnClickListener {
            // isLoading is read when the tap happens, from the item captured at bind time. If the
            // flag changes without a rebind, the tap follows the current value while the
            // half-opacity look stays as it was bound.
            if (!item.isLoading) {
                item.action()
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class AppHolder internal constructor(internal val tile: ShortcutTileView) : RecyclerView.ViewHolder(tile)
}
