/*
 * Extends ViewPager so that clearly horizontal drags are kept from the parent, except a leftward
 * drag on the last page, which is released so an enclosing view can take it.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.thread

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class ThreadHandoffViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var lastX = 0f
    private var lastY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun isLastPage(): Boolean {
        val count = adapter?.count ?: 0
        // With 0 or 1 pages this is always true; with 3 pages it is true once currentItem reaches
        // 2.
        return count <= 1 || currentItem >= count - 1
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                parent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                // lastX and lastY are set only on ACTION_DOWN, so dx and dy are the total movement
                // since the touch began. For example, dx=-40 and dy=10 on the last page with a
                // slop of 24 gives the gesture up.
                val dx = ev.x - lastX
                val dy = ev.y - lastY
                if (abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                    // On the last page, a leftward swipe is handed off to the parent
                    if (isLastPage() && dx < 0) { 
                        parent?.requestDisallowInterceptTouchEvent(false)
                        return false
                    } else {
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        // Exceptions from the base pager are caught here and treated as not intercepting.
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }
}
