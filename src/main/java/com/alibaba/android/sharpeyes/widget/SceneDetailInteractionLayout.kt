package com.alibaba.android.sharpeyes.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * The scene page's root: it tells [onUserInteraction] of every touch on the page (before the
 * children handle it), so the page can put off closing itself while the user is active.
 */
class SceneDetailInteractionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onUserInteraction: (() -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            onUserInteraction?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }
}
