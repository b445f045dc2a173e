/*
 * Moves a container's non-reply children into one vertical wrapper. The wrapper always measures
 * its content at unbounded height, records that full height, and then clips its own reported
 * height to a fold limit. wrapContent does the move once. After that, setFoldMaxHeight caps or
 * uncaps the wrapper. A registered Runnable is posted each time the full height changes, so
 * callers can read fullContentHeight once layout has run.
 */
package com.alibaba.android.dingtalkim.longmessage

import android.content.Context
import android.widget.LinearLayout
import unnamed.R

/**
 * 把容器中除回复、话题互动、线程内容以外的子视图包进一层，
 * 可限制这一层的最大高度，并在内容高度变化时回调。
 */
class LongMessageFoldReplyBody(context: Context) : LinearLayout(context) {

    /**
     * The parent's height spec is ignored so that measuredHeight becomes the full content height.
     * For example, with 2400px of content and a 1800px limit, fullContentHeight is 2400 but the
     * view reports 1800.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        val newHeight = measuredHeight
        // The callback is posted, not run directly, because this code is inside a measure pass.
        // Removing any pending copy first means several height changes before it runs lead to one
        // call.
        if (newHeight != lastMeasuredHeight) {
            lastMeasuredHeight = newHeight
            contentLayoutCallback?.let {
                removeCallbacks(it)
                post(it)
            }
        }
        // With the default Int.MAX_VALUE limit this never clips.
        if (newHeight > foldMaxHeight) {
            setMeasuredDimension(measuredWidth, foldMaxHeight)
        }
    }

    /**
     * This is the unclipped height from the latest measure pass; it is 0 until the view has been
     * measured once.
     */
    val fullContentHeight: Int
        get() {
            return lastMeasuredHeight
        }

    private var lastMeasuredHeight: Int = 0
    private var contentLayoutCallback: Runnable? = null
    private var foldMaxHeight: Int = Int.MAX_VALUE

    init {
        orientation = VERTICAL
    }

    fun setContentLayoutCallback(callback: Runnable?) {
        contentLayoutCallback = callback
    }

    /**
     * Zero or a negative value removes the limit. An unchanged value returns early and so avoids a
     * needless requestLayout.
     */
    fun setFoldMaxHeight(height: Int) {
        val normalizedHeight = if (height > 0) height else Int.MAX_VALUE
        if (foldMaxHeight == normalizedHeight) {
            return
        }
        foldMaxHeight = normalizedHeight
        requestLayout()
    }

    companion object {

        /**
         * Returns null and leaves the container untouched when every child is reply-related.
         * Otherwise, all other children, kept in order, go into one wrapper placed where the first
         * of them was. For example, [text, reply, image] becomes [wrapper(text, image), reply].
         */
        @JvmStatic
        fun wrapContent(
            container: LinearLayout,
            enableAdaptiveWidth: Boolean,
        ): LongMessageFoldReplyBody? {
            val body = LongMessageFoldReplyBody(container.context)
            var insertIndex = -1
            var bodyLp: LinearLayout.LayoutParams? = null
            var i = 0
            // i only advances past a kept view; after removeViewAt the next child shifts into
            // index i.
            while (i < container.childCount) {
                val child = container.getChildAt(i)
                val isReplyRelatedView = child.id == R.id.layout_reply
                    || child.id == R.id.vs_layout_reply_view
                    || child.id == R.id.vs_layout_topic_interaction
                    || child.id == R.id.topic_interaction_root
                    || child.id == R.id.layout_topic_interaction
                    || child.id == R.id.vs_layout_thread_content
                if (!isReplyRelatedView) {
                    // The wrapper takes its position and a copy of the layout params from the
                    // first child moved. Without LinearLayout params it falls back to wrap_content
                    // in both directions.
                    if (insertIndex < 0) {
                        insertIndex = i
                        val lp = child.layoutParams as? LinearLayout.LayoutParams
                        bodyLp = if (lp != null) {
                            LinearLayout.LayoutParams(lp)
                        } else {
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            )
                        }
                    }
                    container.removeViewAt(i)
                    body.addView(child, child.layoutParams)
                } else {
                    i++
                }
            }
            // The wrapper was never attached, so returning here leaves the container exactly as it
            // was.
            if (body.childCount == 0) return null

            if (enableAdaptiveWidth && bodyLp != null) {
                // 自适应宽度时，包裹层宽度随内容收缩
                bodyLp.width = LinearLayout.LayoutParams.WRAP_CONTENT
            }
            // insertIndex is set whenever a child was moved, so the lower bound only guards the
            // type of the value.
            container.addView(body, insertIndex.coerceAtLeast(0), bodyLp)
            return body
        }
    }
}
