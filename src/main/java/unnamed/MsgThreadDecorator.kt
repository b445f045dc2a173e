/*
 * Finds where a thread reply section belongs in a message content view and mounts it there.
 * findReplySection takes the first anchor that resolves, in anchorIds order. It then reuses an
 * existing section or inflates a new one directly after the anchor in the anchor's parent. Both
 * paths end in alignMargins, so the section follows the anchor's margins and cancels the parent's
 * horizontal padding. A missing anchor or a parent that is not a ViewGroup is logged and yields
 * null.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.math.min

/**
 * 负责话题回复条定位、插入与边距对齐。
 */
object MsgThreadDecorator {

    data class MountedViews(
        val section: View
    )

    /**
     * Order matters here: findAnchor returns the first id that resolves, so earlier ids take
     * precedence.
     */
    val anchorIds = intArrayOf(
        R.id.vs_layout_topic_interaction,
        R.id.topic_interaction_root,
        R.id.layout_reply_view_stub,
        R.id.vs_layout_reply_view
    )

    fun mount(contentView: View): MountedViews? {
        val section = findReplySection(contentView) ?: return null
        return MountedViews(section = section)
    }

    fun findReplySection(contentView: View): View? {
        val anchor = findAnchor(contentView, anchorIds) ?: run {
            logMissing("content end anchor missing")
            return null
        }
        val parent = anchor.parent as? ViewGroup ?: run {
            logMissing("content end anchor parent missing, anchor=${anchor.id}")
            return null
        }
        // Reusing an existing section stops repeated mounts from inserting duplicates, and its
        // margins are still realigned.
        contentView.findViewById<View>(R.id.im_message_thread_reply_section)?.let { existing ->
            alignMargins(existing, anchor, parent)
            return existing
        }
        return inflateSectionAfter(parent, anchor, R.layout.im_layout_message_thread_reply_section)
    }

    fun findAnchor(root: View, ids: IntArray): View? {
        ids.forEach { id ->
            root.findViewById<View>(id)?.let { return it }
        }
        return null
    }

    fun inflateSectionAfter(parent: ViewGroup, anchor: View, layoutRes: Int): View {
        // If indexOfChild returns -1, the sum is 0 and the section is inserted first; normally the
        // anchor is a child, so the section lands right after it.
        val insertIndex = (parent.indexOfChild(anchor) + 1).coerceAtLeast(0)
        return inflateSection(parent, insertIndex, layoutRes).also {
            alignMargins(it, anchor, parent)
        }
    }

    fun inflateSection(parent: ViewGroup, index: Int, layoutRes: Int): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        parent.addView(view, index.coerceIn(0, parent.childCount))
        return view
    }

    fun alignMargins(target: View, anchor: View, parent: ViewGroup) {
        val anchorLp = anchor.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val targetLp = target.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // The result is never positive: with leftMargin 8 and paddingLeft 16 it is -16, pulling
        // the section across the padding; with no padding it is 0.
        val left = min(anchorLp.leftMargin, min(-parent.paddingLeft, 0))
        val right = min(anchorLp.rightMargin, min(-parent.paddingRight, 0))
        val width = if (parent.paddingLeft > 0 || parent.paddingRight > 0) ViewGroup.LayoutParams.MATCH_PARENT else targetLp.width
        // A hidden anchor passes on only a negative top margin, and a visible anchor gives 0.
        val top = if (anchor.visibility != View.VISIBLE) anchorLp.topMargin.coerceAtMost(0) else 0

        val changed = targetLp.leftMargin != left ||
            targetLp.rightMargin != right ||
            targetLp.topMargin != top ||
            targetLp.width != width

        if (changed) {
            targetLp.width = width
            targetLp.leftMargin = left
            targetLp.rightMargin = right
            targetLp.topMargin = top
            target.layoutParams = targetLp
        }
    }

    fun logMissing(reason: String) {
        Logger.e("MsgThreadDecorator", reason)
    }
}
