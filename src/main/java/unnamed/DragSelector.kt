package unnamed

import com.alibaba.laiwang.photokit.picker.drag.IDragSelectAdapter

/**
 * The range logic of drag selection: the item under the finger at the start decides whether the
 * drag selects or deselects, every item between it and the finger follows, and items the range
 * leaves again get their earlier state back.
 */
class DragSelector(private val adapter: IDragSelectAdapter) {

    /** [STATE_IDLE], [STATE_SELECTING] or [STATE_DESELECTING]. */
    var selectionState: Int = STATE_IDLE

    private var anchor = -1
    private var rangeStart = -1
    private var rangeEnd = -1
    private val original = HashMap<Int, Boolean>()

    /** Starts at the position; false when nothing can be selected there. */
    fun startSelection(position: Int): Boolean {
        if (!adapter.isIndexSelectable(position)) return false
        clear()
        anchor = position
        selectionState = if (adapter.isItemSelected(position)) STATE_DESELECTING else STATE_SELECTING
        adapter.setBatchMode(true)
        rangeStart = position
        rangeEnd = position
        apply(position)
        adapter.notifyBatchComplete()
        return true
    }

    fun anchorPosition(): Int = anchor

    /** Makes the range from..to (either order) follow the drag. */
    fun selectRange(from: Int, to: Int) {
        if (anchor < 0 || selectionState == STATE_IDLE) return
        val newStart = minOf(from, to)
        val newEnd = maxOf(from, to)
        for (i in rangeStart..rangeEnd) {
            if (i !in newStart..newEnd) restore(i)
        }
        for (i in newStart..newEnd) apply(i)
        rangeStart = newStart
        rangeEnd = newEnd
        adapter.notifyBatchComplete()
    }

    fun clear() {
        if (anchor >= 0) adapter.setBatchMode(false)
        anchor = -1
        rangeStart = -1
        rangeEnd = -1
        original.clear()
        selectionState = STATE_IDLE
    }

    private fun apply(index: Int) {
        if (!adapter.isIndexSelectable(index)) return
        if (!original.containsKey(index)) original[index] = adapter.isItemSelected(index)
        adapter.setSelected(index, selectionState == STATE_SELECTING)
    }

    private fun restore(index: Int) {
        val was = original.remove(index) ?: return
        adapter.setSelected(index, was)
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_SELECTING = 1
        const val STATE_DESELECTING = 2
    }
}
