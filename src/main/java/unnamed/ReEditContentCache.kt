package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps, in memory, the text of a message the user is re-editing, keyed by conversation and
 * message id, so the input can show it at once while the message itself is fetched.
 */
object ReEditContentCache {
    /** The text of a message being re-edited, as rich-text payload. */
    class Entry(val cid: String, val mid: Long, val content: String?)

    private val entries = ConcurrentHashMap<String, Entry>()

    private fun key(cid: String, mid: Long): String = "$cid:$mid"

    @JvmStatic
    fun put(cid: String, mid: Long, content: String?) {
        entries[key(cid, mid)] = Entry(cid, mid, content)
    }

    @JvmStatic
    fun find(cid: String, mid: Long): Entry? = entries[key(cid, mid)]
}
