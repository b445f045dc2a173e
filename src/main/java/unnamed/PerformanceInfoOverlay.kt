/*
 * Builds a vertical overlay with two PerformanceInfoView panels and refreshes them once per second
 * while the overlay is attached to a window. The container and each panel are created lazily on
 * first access, and each panel adds its content view to the container when it is made. Attaching
 * the container posts this Runnable on the main handler. run updates both panels from
 * PerformanceInfoStore and reposts itself after 1000 ms, until detaching removes the pending
 * callback.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.doraemon.Doraemon
import kotlin.jvm.JvmStatic

class PerformanceInfoOverlay(
    private val context: Context,
    private val viewParent: ViewGroup
) : Runnable, View.OnAttachStateChangeListener {
    private var primaryView: PerformanceInfoView? = null
    private var secondaryView: PerformanceInfoView? = null
    private var container: ViewGroup? = null

    fun getPrimaryView(): PerformanceInfoView {
        var view = primaryView
        if (view == null) {
            view = PerformanceInfoView(context, viewParent)
            getContainer().addView(view.getContentView())
            primaryView = view
        }
        return view
    }

    fun getSecondaryView(): PerformanceInfoView {
        var view = secondaryView
        if (view == null) {
            view = PerformanceInfoView(context, viewParent)
            getContainer().addView(view.getContentView())
            secondaryView = view
        }
        return view
    }

    fun getContainer(): ViewGroup {
        var view = container
        if (view == null) {
            view = LinearLayout(context)
            view.orientation = LinearLayout.VERTICAL
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.background = context.getDrawable(R.drawable.telesaascore_bg_dev_performance_info)
            // Registering here ties the refresh loop to the container's window attachment, so this
            // is what starts and stops it.
            view.addOnAttachStateChangeListener(this)
            container = view
        }
        return view
    }

    override fun run() {
        val primaryInfo = PerformanceInfoStore.getPrimaryInfo()
        val secondaryInfo = PerformanceInfoStore.getSecondaryInfo()
        // Calling the getters here also creates any panel that does not exist yet, primary before
        // secondary.
        getPrimaryView().update(primaryInfo)
        getSecondaryView().update(secondaryInfo)
        MainHandler.getHandler().postDelayed(this, 1000)
    }

    override fun onViewAttachedToWindow(v: View) {
        MainHandler.getHandler().post(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
        MainHandler.getHandler().removeCallbacks(this)
    }

    companion object {
        @JvmStatic
        fun isPerformanceInfoEnabled(session: IConfSession?): Boolean {
            // True for debug sessions, or when Doraemon reports running mode 1.
            return ConfUtils.isDebugSession(session) || Doraemon.getRunningMode() == 1
        }
    }
}
