package unnamed

import android.app.Activity
import com.alibaba.android.dingtalkbase.widgets.graphrender.detail.GraphRenderDetailRenderer

/**
 * Picks the detail renderer of a renderer type: HTML pages in the runtime web view, mermaid and
 * markmap graphs in a live graph view. Other types are refused.
 */
object GraphRendererFactory {

    @JvmStatic
    fun createRenderer(activity: Activity, rendererType: String): GraphRenderDetailRenderer {
        if (rendererType.trim().equals("html", ignoreCase = true)) {
            return WebViewGraphRenderer(activity)
        }
        val graphType = GraphTypeResolver.resolveGraphType(rendererType)
            ?: throw IllegalArgumentException("unsupported renderer type: $rendererType")
        return ActivityGraphDetailRenderer(activity, graphType)
    }
}
