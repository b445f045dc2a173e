package com.alibaba.android.dingtalkbase.widgets.views.chatapp

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.alibaba.android.dingtalkbase.widgets.views.chatapp.v3.V3Renderer
import unnamed.AddAppConfig

/**
 * The footer under the chat input that holds the chat's apps ("add app" entries). With the V3
 * add-app panel it shows the V3 layout (a grid of apps, a quick-pick slot and a drag handle that
 * resizes the footer); the handle can be switched off, e.g. while photos are picked in the slot.
 */
class ChatAppFooterContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val v3Renderer = V3Renderer(context)

    init {
        if (AddAppConfig.isAddAppPanelV3()) {
            v3Renderer.inflateFooter(this)
        }
    }

    fun setV3DragHandleEnabled(enabled: Boolean) {
        v3Renderer.getDragHandle()?.setDragEnabled(enabled)
    }
}
