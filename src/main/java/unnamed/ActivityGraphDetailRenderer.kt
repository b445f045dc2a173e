/*
 * Builds a preview view for a detail screen and renders a graph into it live after the view has
 * been posted to its message queue. createPreview gets a view from the shared render service,
 * switches it to detail mode, keeps it in graphRenderView and defers rendering through post.
 * onPause, onResume and release forward to the kept view. release also drops the reference, so the
 * other two do nothing until createPreview runs again.
 */
package unnamed

import android.app.Activity
import android.view.View

import com.alibaba.android.dingtalkbase.widgets.graphrender.GraphRenderService
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Callback
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType
import com.alibaba.android.dingtalkbase.widgets.graphrender.detail.GraphRenderDetailRenderer
import com.alibaba.android.dingtalkbase.widgets.graphrender.mode.GraphRenderView

class ActivityGraphDetailRenderer(
    private val activity: Activity,
    private val graphType: GraphType
) : GraphRenderDetailRenderer {

    private var graphRenderView: GraphRenderView? = null

    override fun createPreview(
        payload: RenderPayload,
        callback: GraphRenderDetailRenderer.Callback
    ): View {
        val view = GraphRenderService.getInstance().createView(activity)
        view.setDetailMode(true)
        graphRenderView = view
        // Rendering is deferred so the view may have real dimensions by the time it runs;
        // renderWhenLaidOut falls back to screen size if it still reports zero.
        view.post { 
            renderWhenLaidOut(view, this, payload, callback) 
        }
        return view
    }

    override fun onPause() {
        graphRenderView?.pauseRender()
    }

    override fun onResume() {
        graphRenderView?.resumeRender()
    }

    override fun release() {
        graphRenderView?.release()
        graphRenderView = null
    }

    companion object {
        fun renderWhenLaidOut(
            view: GraphRenderView,
            renderer: ActivityGraphDetailRenderer,
            payload: RenderPayload,
            callback: GraphRenderDetailRenderer.Callback
        ) {
            // Fall back to the screen size while the view has not been laid out yet
            val width = if (view.width > 0) view.width else renderer.activity.resources.displayMetrics.widthPixels
            val height = if (view.height > 0) view.height else renderer.activity.resources.displayMetrics.heightPixels
            
            // Caching is off and detail mode is on; density comes from the activity's display
            // metrics whichever size source was chosen above.
            val request = RenderRequest.of(renderer.graphType, payload.source)
                .width(width)
                .height(height)
                .density(renderer.activity.resources.displayMetrics.density)
                .cache(false)
                .detail(true)
                .build()
                
            // A successful render maps to onReady; any error is forwarded with the fixed code
            // live_render_error and the original throwable.
            GraphRenderService.getInstance().renderLive(view, request, object : Callback<Void> {
                override fun onSuccess(result: Void?) {
                    callback.onReady()
                }
                override fun onError(throwable: Throwable) {
                    callback.onError("live_render_error", throwable)
                }
            })
        }
    }
}
