/*
 * Hides the background of the native frame that hosts a Durbo schema widget, and puts it back when
 * the widget is unbound or the frame is replaced. bind records the widget and registers a layout
 * listener on it, so every relayout strips the background again. unbind restores the background
 * and detaches the listener. The widget, the frame and the saved drawable are shared state that
 * these methods keep in step.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import com.alibaba.android.dingtalk.wave.card.DurboSchemaWidget
import com.alibaba.android.dingtalk.wave.card.IWaveCardWidget
import com.alibaba.android.dingtalk.wave.card.durbo.DurboNativeFrameLayout

class DurboCardLayoutHelper {

    var schemaWidget: DurboSchemaWidget? = null
    var hostFrame: View? = null
    var savedBackground: Drawable? = null

    // 布局变化时重新移除宿主容器的背景
    val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        stripFrameBackground()
    }

    /**
     * A call for a non-Durbo group, or for a mini widget that is not a DurboSchemaWidget, fully
     * unbinds. Rebinding the same widget only strips again, so the listener is never added twice.
     */
    fun bind(cardWidget: IWaveCardWidget?, isDurboGroup: Boolean) {
        val miniWidget = cardWidget?.miniWidget as? DurboSchemaWidget
        if (!isDurboGroup || miniWidget == null) {
            unbind()
            return
        }
        if (schemaWidget !== miniWidget) {
            unbind()
            schemaWidget = miniWidget
            miniWidget.addOnLayoutChangeListener(layoutListener)
        }
        stripFrameBackground()
    }

    fun unbind() {
        restoreBackground()
        schemaWidget?.removeOnLayoutChangeListener(layoutListener)
        schemaWidget = null
    }

    fun stripFrameBackground() {
        val container = schemaWidget ?: return
        // Only a DurboNativeFrameLayout at child index 0 counts as the host. When a different host
        // appears, the previous host gets its background back first.
        val host = container.getChildAt(0) as? DurboNativeFrameLayout ?: return
        if (host !== hostFrame) {
            restoreBackground()
            hostFrame = host
        }
        // A background that is already null returns early, so a repeat call from the layout
        // listener cannot overwrite the saved drawable with null.
        val background = host.background ?: return
        savedBackground = background
        host.background = null
    }

    fun restoreBackground() {
        val host = hostFrame
        // 仅当宿主仍挂在当前组件下且背景未被改动时才还原
        if (host != null && host.parent === schemaWidget && host.background == null) {
            host.setBackground(savedBackground)
        }
        // The state is cleared even when the background was not restored.
        hostFrame = null
        savedBackground = null
    }
}
