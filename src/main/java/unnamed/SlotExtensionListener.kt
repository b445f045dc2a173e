/*
 * Wraps a listener and forwards change notifications filtered by slot: a null or empty slotId
 * matches every id, otherwise only an equal id passes.
 */
package unnamed

import com.alibaba.android.rimet.extension.dynamic.OnExtensionChangedListener

class SlotExtensionListener(
    private val slotId: String?,
    val listener: OnExtensionChangedListener
) : OnExtensionChangedListener {

    fun dispatchIfSlotMatches(id: String) {
        if (slotId.isNullOrEmpty() || slotId == id) {
            onConfigChanged(id)
        }
    }

    override fun onConfigChanged(slotId: String) {
        listener.onConfigChanged(slotId)
    }
}
