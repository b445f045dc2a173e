/*
 * Builds a card that pairs a device info widget with a two-column grid of at most four app
 * shortcuts. The layout variant is chosen once from a feature flag, and it sets the inflated
 * layout, the grid spacing and an extra top padding. setShortcuts turns each shortcut model into
 * an AppItemModel whose click action tracks and then opens a link. Service binding, unbinding and
 * hasService go straight to the embedded device info view, so they do nothing if the inflated
 * layout has no device_widget.
 */
package com.alibaba.android.flash.home.shortcut

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.flash.home.dinger.service.DingerService
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel
import unnamed.AppItemModel
import unnamed.AppLogger4
import unnamed.DensityUtils
import unnamed.FeatureFlags4
import unnamed.R
import unnamed.UtTracker

class FlashHomeShortcutDeviceAppsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read only once, at construction, so changing the flag later does not affect a view that
     * already exists.
     */
    private val useV2Layout = FeatureFlags4.isFlashHomeShortcutUi9Enabled()

    private var deviceInfoView: FlashHomeShortcutDeviceInfoView? = null
    private var shortcutGrid: RecyclerView? = null
    private val adapter = FlashHomeAppsAdapter()

    init {
        initView()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setShortcuts(list: List<DeviceHomeShortcutItemModel>) {
        // Only the first four items are kept, which fills two rows of the two-column grid; six
        // items give four cells.
        val shortcutList = list.take(4)
        // The grid is hidden but the adapter is not cleared, so it keeps whatever it last held.
        if (shortcutList.isEmpty()) {
            shortcutGrid?.visibility = View.GONE
            AppLogger4.info("FlashDeviceComboView", "setShortcuts list is empty")
            return
        }

        shortcutGrid?.visibility = View.VISIBLE
        // A null name becomes an empty string, and a click tracks utPointKey before opening
        // linkUrl with this view's context.
        val appItems = shortcutList.map { item ->
            AppItemModel(
                name = item.name ?: "",
                iconUrl = item.iconUrl,
                darkIconUrl = item.darkIconUrl,
                isLoading = false,
                action = {
                    UtTracker.track(item.utPointKey)
                    AppLogger4.openUrl(context, item.linkUrl)
                }
            )
        }

        adapter.setData(appItems)

        AppLogger4.info("FlashDeviceComboView", "setShortcuts size: ${shortcutList.size}")
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(
            if (useV2Layout) R.layout.view_flash_home_shortcut_device_apps_v2 else R.layout.view_flash_home_shortcut_device_apps,
            this
        )
        deviceInfoView = findViewById(R.id.device_widget)

        shortcutGrid = findViewById(R.id.shortcut_grid)
        // The span count of 2 must match the decoration below, which puts even positions in the
        // left column and positions 0 and 1 in the first row.
        shortcutGrid?.layoutManager = GridLayoutManager(context, 2)
        val horizontalSpacing = DensityUtils.dpToPx(context, if (useV2Layout) 4f else 6f)
        val verticalSpacing = if (useV2Layout) 0 else DensityUtils.dpToPx(context, 6f)
        // Spacing between the two columns and between the first and second row
        shortcutGrid?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Each side of the gap gets the full spacing, so the real gap is doubled: in the
                // non-V2 layout the columns are 12dp apart, and the rows are 12dp apart too.
                outRect.left = if (position % 2 == 0) 0 else horizontalSpacing
                outRect.right = if (position % 2 == 0) horizontalSpacing else 0
                outRect.top = if (position < 2) 0 else verticalSpacing
                outRect.bottom = if (position < 2) verticalSpacing else 0
            }
        })
        shortcutGrid?.adapter = adapter
        if (useV2Layout) {
            // Only the V2 variant adds this 4dp top padding to the whole container.
            setPadding(0, DensityUtils.dpToPx(context, 4f), 0, 0)
        }
    }


    fun unbind() {
        deviceInfoView?.unbind()
    }

    /**
     * True only when the embedded info view exists and already has a service bound.
     */
    fun hasService() = deviceInfoView?.hasService() == true

    fun bindService(service: DingerService) {
        deviceInfoView?.bindService(service)
    }
}
