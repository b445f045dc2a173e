/*
 * Folds a long message reply body by capping its height.
 */
package unnamed

import android.widget.LinearLayout

import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldHost
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldReplyBody
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 长消息折叠控制管理器
 */
class LongMessageFoldController2 private constructor(
    val body: LongMessageFoldReplyBody,
    host: LongMessageFoldHost
) : LongMessageFoldController(body, host) {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun create(
            container: LinearLayout,
            host: LongMessageFoldHost,
            enableAdaptiveWidth: Boolean = false
        ): LongMessageFoldController2? {
            // The factory and its private constructor are the only way to make this class, and a
            // null body makes it return null. @JvmOverloads gives Java an overload without
            // enableAdaptiveWidth, which then defaults to false.
            val body = LongMessageFoldReplyBody.wrapContent(container, enableAdaptiveWidth)
            return if (body != null) {
                LongMessageFoldController2(body, host)
            } else {
                null
            }
        }
    }

    init {
        // Passes the parent's foldCheckTask to the body as its content layout callback.
        body.setContentLayoutCallback(foldCheckTask)
    }

    /**
     * Reports the full content height, not the clipped one.
     */
    override fun getContentHeight(): Int = body.fullContentHeight

    override fun applyFoldState(expanded: Boolean) {
        if (expanded) {
            // Int.MAX_VALUE leaves the height uncapped when expanded.
            body.setFoldMaxHeight(Int.MAX_VALUE)
        } else {
            // When collapsed, the height is capped at the pixel limit that LongMessageFoldState
            // computes from the body's context.
            body.setFoldMaxHeight(LongMessageFoldState.maxFoldHeightPx(body.context))
        }
    }
}
