/*
 * Stacks a RecyclerView of shortcuts over a TextView of missions and redraws each part when its
 * property is assigned. Setting shortcuts reruns updateShortcuts, and setting missions or
 * cleerDevice reruns updateMissions. The upgrade flag is passed straight to the adapter.
 */
package com.alibaba.android.flash.home.shortcut

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel
import com.alibaba.android.flash.idl.model.MissionInfoModel
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

/**
 * The home shortcut row of users with a voice memo shortcut: the shortcuts (one row of up to five,
 * else a scrolling list) and under them the voice memo missions. Cleer earphones take no voice
 * memo missions, so none are listed for them.
 */
class FlashHomeShortcutViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val maxShowNum = 5
    private val recyclerView = RecyclerView(context)
    private val missionsView = TextView(context)
    private var shortcutClickListener: ((DeviceHomeShortcutItemModel) -> Unit)? = null
    /**
     * The lambda reads shortcutClickListener when a tile is tapped, not when the adapter is built.
     * The listener may therefore be set before or after the data, and a tap made while it is null
     * is dropped.
     */
    private val adapter = FlashHomeShortcutAdapter { item -> shortcutClickListener?.invoke(item) }

    /** The device is a Cleer earphone. */
    var cleerDevice: Boolean = false
        set(value) {
            field = value
            updateMissions()
        }

    var shortcuts: List<DeviceHomeShortcutItemModel> = emptyList()
        set(value) {
            field = value
            updateShortcuts()
        }

    var missions: List<MissionInfoModel>? = null
        set(value) {
            field = value
            updateMissions()
        }

    init {
        orientation = VERTICAL
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val padding = DensityUtils.dpToPx(context, 12f)
        missionsView.setPadding(padding, 0, padding, padding)
        missionsView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color))
        missionsView.visibility = View.GONE
        addView(missionsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnShortcutClickListener(listener: (DeviceHomeShortcutItemModel) -> Unit) {
        shortcutClickListener = listener
    }

    fun setUpgradeAvailable(upgradeAvailable: Boolean) {
        adapter.setUpgradeAvailable(upgradeAvailable)
    }

    private fun updateShortcuts() {
        val list = shortcuts
        // An empty list hides the whole view, missions text included. It returns before setData,
        // so the layout manager and the adapter's old items stay as they were.
        if (list.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Up to maxShowNum shortcuts fill one grid row with one column each, so three shortcuts
        // give three equal columns. Six or more switch to a horizontal list of fixed-width tiles.
        if (list.size <= maxShowNum) {
            recyclerView.layoutManager = GridLayoutManager(context, list.size)
            adapter.setScrollable(false)
        } else {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter.setScrollable(true)
        }
        adapter.setData(list)
    }

    private fun updateMissions() {
        val list = missions
        // Missions are hidden when cleerDevice is true or the list is null or empty. Both setters
        // rerun this check, so the order in which cleerDevice and missions are set does not
        // matter.
        if (cleerDevice || list.isNullOrEmpty()) {
            missionsView.visibility = View.GONE
            return
        }
        missionsView.visibility = View.VISIBLE
        // Shows one mission title per line; a null title gives an empty line.
        missionsView.text = list.joinToString("\n") { it.title.orEmpty() }
    }
}
