package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/** Pages measured with the special-page rules in this run, as sampled from the APM config. */
object SpecialPages {
    private val pages = CopyOnWriteArraySet<String>()

    @JvmStatic
    fun add(page: String) {
        pages.add(page)
    }

    @JvmStatic
    fun clear() {
        pages.clear()
    }
}
