/*
 * Turns a vertical drag on this view into height changes of a footer. A press records where it
 * started and the controller's state, then calls beginDrag. Each move passes the raw-Y step since
 * the previous event to onDragMove. Release or cancel hands the whole distance and the fling
 * velocity to onDragRelease, except when the drag began at PEEK and went far enough down: then it
 * calls dismiss with the dismiss callback. Without a controller, with dragging off, or with the
 * controller disabled, touches go to the plain view.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View

/**
 * The grip on top of an input footer: dragging it resizes the footer through its height
 * controller; dragging a footer at its low (peek) height down past the dismiss distance closes it.
 */
class DragHandleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var controller: FooterHeightController? = null
    private var onDismiss: (() -> Unit)? = null
    private var dragEnabled = true
    private var lastY = 0f
    private var startY = 0f
    private var startState = FooterHeightController.State.DISABLED
    private var velocityTracker: VelocityTracker? = null

    fun setController(controller: FooterHeightController?) {
        this.controller = controller
    }

    fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this.onDismiss = onDismiss
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val controller = controller ?: return super.onTouchEvent(event)
        if (!dragEnabled || !controller.isEnabled()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY = event.rawY
                lastY = event.rawY
                startState = controller.state
                // Each gesture gets a fresh tracker; one left from an unfinished gesture is
                // recycled first.
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
                controller.beginDrag()
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                controller.onDragMove(event.rawY - lastY)
                lastY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.addMovement(event)
                // Units of 1000 make yVelocity pixels per second, positive downward.
                velocityTracker?.computeCurrentVelocity(1000)
                val velocity = velocityTracker?.yVelocity ?: 0f
                velocityTracker?.recycle()
                velocityTracker = null
                val dragged = event.rawY - startY
                // Uses the controller's threshold in dp, or 100 when it gives none; at density 3,
                // 100 dp needs 300 px of downward travel.
                val dismissPx = (controller.dismissThresholdDp ?: 100f) * resources.displayMetrics.density
                val dismiss = onDismiss
                if (startState == FooterHeightController.State.PEEK && dragged >= dismissPx && dismiss != null) {
                    controller.dismiss(Runnable { dismiss() })
                } else {
                    controller.onDragRelease(velocity, dragged)
                }
            }
        }
        // Returning true for every event keeps the move and up events coming after the down.
        return true
    }
}
