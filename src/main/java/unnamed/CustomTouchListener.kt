/*
 * Turns raw touch events on a view into either a click or a long-press gesture. ACTION_DOWN copies
 * the event and schedules a long-press runnable on the main handler. Once that runnable runs,
 * later MOVE, UP and CANCEL events go to touchHandler; otherwise an UP within 200ms calls
 * clickHandler. The copied down event and the runnable are released on UP or CANCEL.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * 自定义的触摸监听器，同时处理点击与长按事件，而且可以捕捉到MotionEvent
 * 按下后在UP事件时触发点击事件，按住达到200毫秒则视为长按
 */
open class CustomTouchListener(
    val clickHandler: (view: View?) -> Unit,
    val touchHandler: (view: View?, motionEvent: MotionEvent?) -> Boolean
) :
    View.OnTouchListener {

    companion object {

    }

    private var isLongPressing = false// 是否这次点击是长按
    private var downEvent: MotionEvent? = null// 记录down事件，长按时透传到上游获取位置信息
    private var pressStartTime = 0L
    private var longPressRunnable: Runnable? = null

    var clickTrackId: String? = null
    var longPressTrackId: String? = null
    var logTag: String? = null

    /**
     * Logs only when logTag is set. With tag "chat" and message "ACTION_DOWN", logDebug joins them
     * as "chat : ACTION_DOWN".
     */
    fun logEvent(vararg message: Any?) {
        val tag = logTag ?: return 
        logDebug(tag, ": ", *message)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                logEvent("ACTION_DOWN")
                // The framework may reuse the event it passes in, so a copy is kept for the
                // long-press callback to report where the press began.
                downEvent = MotionEvent.obtain(event)
                pressStartTime = System.currentTimeMillis()

                // a press held for 200ms or longer counts as a long-press, a shorter one as a click
                longPressRunnable = Runnable {
                    logEvent("onLongPress")
                    longPressTrackId?.let {
                        ControlTracker.getInstance().ctrlClicked(it)
                    }
                    isLongPressing = true
                    touchHandler(v, downEvent)
                }
                // Returning true on down makes the view deliver the rest of the gesture to this
                // listener.
                MainHandler.instance().postDelayed(longPressRunnable!!, 200)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Before a long press begins, moves are left unconsumed.
                if (isLongPressing) {
                    touchHandler(v, event)
                    return true
                }
                return false
            }
            MotionEvent.ACTION_UP -> {
                val pressDuration = System.currentTimeMillis() - pressStartTime
                logEvent("ACTION_UP, isLongPressing=", isLongPressing, ", pressDuration=", pressDuration)
                // Removing the pending runnable keeps a long press from starting after the finger
                // is lifted.
                longPressRunnable?.let {
                    MainHandler.instance().removeCallbacks(it)
                    longPressRunnable = null
                }
                if (isLongPressing) {
                    isLongPressing = false
                    touchHandler(v, event)
                } else if (pressDuration < 200) {
                    clickTrackId?.let {
                        ControlTracker.getInstance().ctrlClicked(it)
                    }
                    clickHandler(v)
                }
                recycleDownEvent()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                logEvent("ACTION_CANCEL, isLongPressing=", isLongPressing)
                longPressRunnable?.let {
                    MainHandler.instance().removeCallbacks(it)
                    longPressRunnable = null
                }
                val wasLongPressing = isLongPressing
                if (isLongPressing) {
                    touchHandler(v, event)
                    isLongPressing = false
                }
                recycleDownEvent()
                // The cancel counts as consumed only when it ended a long press.
                return wasLongPressing
            }
            else -> return false
        }
    }

    fun recycleDownEvent() {
        downEvent?.recycle()
        downEvent = null
    }

    fun logDebug(vararg messages: Any?) {
        LogUtil.logDebug("CustomTouchListener", messages.joinToString(" "))
    }
}
