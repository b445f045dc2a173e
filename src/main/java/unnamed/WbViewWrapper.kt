/*
 * Adapts an MzwaView and its attached whiteboard surface to MzwaViewInterface. Touch and
 * pass-through settings are forwarded to the view or the surface. The wrapper registers itself as
 * the surface callback and fans each surface event out to every registered listener.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.dingtalk.mzwa.api.MzwaSurfaceView
import com.dingtalk.mzwa.api.MzwaView
import com.dingtalk.mzwa.interfaces.MzwaViewInterface
import java.util.concurrent.CopyOnWriteArrayList

class WbViewWrapper(val mzwaView: MzwaView) : MzwaViewInterface, MzwaSurfaceView.Callback {
    val wbView: MzwaSurfaceView = mzwaView.attachRtcWbView
    /**
     * A copy-on-write list lets listeners be added or removed while an event is being dispatched.
     */
    val callbacks = CopyOnWriteArrayList<MzwaViewInterface.MzwaViewCallback>()

    override fun getView(): View = mzwaView

    override fun enableTouchEvent(enable: Boolean) {
        mzwaView.enableTouchEvent(enable)
    }

    override fun setWbPassThrough(passThrough: Boolean) {
        wbView.setPassThrough(passThrough)
    }

    override fun addWbViewCallback(callback: MzwaViewInterface.MzwaViewCallback) {
        // addIfAbsent keeps each listener once, but the wrapper is passed to the surface again on
        // every call.
        callbacks.addIfAbsent(callback)
        wbView.addCallback(this)
    }

    override fun removeWbViewCallback(callback: MzwaViewInterface.MzwaViewCallback) {
        callbacks -= callback
        // Detaches the wrapper from the surface once the last listener is removed.
        if (callbacks.isEmpty()) wbView.removeCallback(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setWbUserTouchListener(listener: View.OnTouchListener?) {
        wbView.setOnTouchListener(listener)
    }

    override fun onViewReady(view: View?, width: Int, height: Int) {
        callbacks.forEach { it.onViewReady(view, width, height) }
    }

    override fun onViewSizeChanged(view: View?, width: Int, height: Int) {
        callbacks.forEach { it.onViewSizeChanged(view, width, height) }
    }

    override fun onViewDestroyed(view: View?) {
        callbacks.forEach { it.onViewDestroyed(view) }
    }
}
