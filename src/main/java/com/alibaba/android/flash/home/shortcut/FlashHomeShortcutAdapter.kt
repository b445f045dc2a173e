/*
 * Keeps the shortcut items plus two display flags, scrollable and upgradeAvailable, and redraws
 * the whole list from each setter. The flag setters redraw only when the value really changes.
 * onBindViewHolder reads both flags on every bind, so a tile's width and its dot follow the latest
 * setter calls.
 */
package com.alibaba.android.flash.home.shortcut

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel
import unnamed.DensityUtils

/**
 * Tiles of the home shortcut row. In a fixed row each tile fills its grid column; in a scrolling
 * row tiles keep a fixed width. While a device upgrade is available, the device settings shortcut
 * (where the upgrade is made) carries a red dot.
 */
class FlashHomeShortcutAdapter(
    private val onClick: (DeviceHomeShortcutItemModel) -> Unit
) : RecyclerView.Adapter<FlashHomeShortcutAdapter.ShortcutHolder>() {
    private val items = ArrayList<DeviceHomeShortcutItemModel>()
    private var scrollable = false
    private var upgradeAvailable = false

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<DeviceHomeShortcutItemModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setScrollable(scrollable: Boolean) {
        if (this.scrollable != scrollable) {
            this.scrollable = scrollable
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setUpgradeAvailable(upgradeAvailable: Boolean) {
        if (this.upgradeAvailable != upgradeAvailable) {
            this.upgradeAvailable = upgradeAvailable
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutHolder {
        return ShortcutHolder(ShortcutTileView(parent.context))
    }

    override fun onBindViewHolder(holder: ShortcutHolder, position: Int) {
        val item = items[position]
        val tile = holder.tile
        // The width is set on every bind because it depends on scrollable. In a horizontal scroll
        // each tile is 72 dp wide; otherwise MATCH_PARENT makes a tile fill its grid cell, so with
        // four shortcuts in a four-column grid each tile takes a quarter of the row.
        val width = if (scrollable) DensityUtils.dp2px(tile.context, 72f) else ViewGroup.LayoutParams.MATCH_PARENT
        tile.layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        tile.nameView.text = item.name.orEmpty()
        tile.bindIcon(item.iconUrl, item.darkIconUrl)
        // With top-end gravity the foreground drawable is drawn at its own 8 dp size in the tile's
        // top right corner, rather than stretched over the whole tile.
        tile.foregroundGravity = Gravity.TOP or Gravity.END
        // Set on every bind, null included. A recycled holder that showed the dot loses it when it
        // is rebound to another shortcut, or when upgradeAvailable turns false.
        tile.foreground = if (upgradeAvailable && item.actionType == ACTION_TYPE_DEVICE_SETTINGS) {
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.RED)
                val size = DensityUtils.dp2px(tile.context, 8f)
                setSize(size, size)
            }
        } else {
            null
        }
        tile.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class ShortcutHolder internal constructor(internal val tile: ShortcutTileView) : RecyclerView.ViewHolder(tile)

    companion object {
        /**
         * Compared with each item's actionType to find the shortcuts that may carry the upgrade
         * dot.
         */
        const val ACTION_TYPE_DEVICE_SETTINGS = "deviceSettings"
    }
}
