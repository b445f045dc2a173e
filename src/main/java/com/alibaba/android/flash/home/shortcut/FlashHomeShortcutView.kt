/*
 * Shows shortcut items in one row. Up to five items fill equal grid columns, and more become a
 * list that scrolls sideways. Clicks go to a listener stored in a field, which the adapter's
 * callback reads at click time, so the listener can be set before or after data arrives. The
 * upgrade flag is only passed on to the adapter.
 */
package com.alibaba.android.flash.home.shortcut

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel
import unnamed.AppLogger4
import unnamed.R

class FlashHomeShortcutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This limit decides both the layout choice and whether the adapter is told to scroll.
     */
    private val maxShowNum = 5

    private var adapter: FlashHomeShortcutAdapter? = null
    private var recyclerView: RecyclerView? = null

    private var shortcutClickListener: ((DeviceHomeShortcutItemModel) -> Unit)? = null
    init {
        initView()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setShortcuts(list: List<DeviceHomeShortcutItemModel>) {
        // Unlike the device apps card, an empty list hides this whole view.
        if (list.isEmpty()) {
            this.visibility = View.GONE
            AppLogger4.info("FlashHomeShortcutView", "setShortcuts dataList is empty")
            return
        }
        this.visibility = View.VISIBLE
        // For example, 3 items give a 3-span grid with equal widths, and 7 items give a horizontal
        // linear list. A new layout manager is made on every call.
        if (list.size <= maxShowNum) {
            recyclerView?.layoutManager = GridLayoutManager(context, list.size)
            adapter?.setScrollable(false)
        } else {
            recyclerView?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter?.setScrollable(true)
        }

        adapter?.setData(list)

        AppLogger4.info(
            "FlashHomeShortcutView",
            "setShortcuts dataList size: ${list.size}, scrollable: ${list.size > maxShowNum}"
        )
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_flash_home_shortcut, this)
        recyclerView = findViewById(R.id.recycler_view)
        // With no listener set, clicks are ignored.
        adapter = FlashHomeShortcutAdapter { item ->
            shortcutClickListener?.invoke(item)
        }
        recyclerView?.adapter = adapter
    }

    fun setOnShortcutClickListener(listener: (DeviceHomeShortcutItemModel) -> Unit) {
        shortcutClickListener = listener
    }

    fun setUpgradeAvailable(upgradeAvailable: Boolean) {
        adapter?.setUpgradeAvailable(upgradeAvailable)
    }
}
