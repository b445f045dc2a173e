package com.alibaba.android.flash.home.shortcut

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel
import unnamed.AppLogger4
import unnamed.UtTracker

/**
 * The quick entries of the home for users without a current device: the shortcuts in a grid of
 * four columns; a tap opens the shortcut's link.
 */
class FlashHomeShortcutsWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val recyclerView = RecyclerView(context)
    private val adapter = FlashHomeShortcutAdapter { item ->
        UtTracker.track(item.utPointKey)
        AppLogger4.openUrl(context, item.linkUrl)
    }

    var shortcuts: List<DeviceHomeShortcutItemModel> = emptyList()
        set(value) {
            field = value
            visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
            adapter.setData(value)
        }

    init {
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
