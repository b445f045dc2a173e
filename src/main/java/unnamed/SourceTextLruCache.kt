/*
 * Caches one string per rich-text render request, limited by entry count and by the total source
 * characters held. Keys combine the render parameters with the source's length and hash. Each hit
 * is checked against the stored source, so a key collision returns null instead of another
 * request's value. The map keeps access order: get and put both refresh recency, and trimToSize
 * evicts the least recently used entries first.
 */
package unnamed

class SourceTextLruCache @JvmOverloads constructor(
    maxEntries: Int,
    maxRetainedSourceChars: Int = 4194304
) {
    /**
     * Limits below 1 are raised to 1, so a zero or negative maxEntries still keeps one entry.
     */
    private val maxEntries = maxEntries.coerceAtLeast(1)
    private val maxRetainedSourceChars = maxRetainedSourceChars.coerceAtLeast(1)
    private val cache = LinkedHashMap<String, Entry>(this.maxEntries, 0.75f, true)
    private var retainedSourceChars = 0

    @Synchronized
    operator fun get(request: RichTextRenderRequest): String? {
        val entry = cache[buildKey(request)] ?: return null
        return if (entry.source == request.source) entry.strongKey else null
    }

    @Synchronized
    fun put(request: RichTextRenderRequest, strongKey: String) {
        val source = request.source
        // A source longer than the character limit is never stored, and any existing entry for the
        // same key is left unchanged.
        if (source.length > maxRetainedSourceChars) return

        val key = buildKey(request)
        // The old source's length is subtracted when a key is replaced, so the running total stays
        // exact.
        val removed = cache.remove(key)
        if (removed != null) {
            retainedSourceChars -= removed.source.length
        }
        cache[key] = Entry(source, strongKey)
        retainedSourceChars += source.length
        trimToSize()
    }

    private fun buildKey(request: RichTextRenderRequest): String {
        return buildString {
            append(request.bizType)
            append('|').append(request.width)
            append('|').append(request.textSize)
            append('|').append(request.textColor)
            append('|').append(request.linkColor)
            append('|').append(request.maxLines)
            append('|').append(request.darkMode)
            append('|').append(request.source.length)
            append('|').append(request.source.hashCode())
        }
    }

    // evicts least recently used entries until both limits are met
    private fun trimToSize() {
        val iterator = cache.entries.iterator()
        while ((cache.size > maxEntries || retainedSourceChars > maxRetainedSourceChars) && iterator.hasNext()) {
            val removed = iterator.next()
            retainedSourceChars -= removed.value.source.length
            iterator.remove()
        }
    }

    private class Entry(val source: String, val strongKey: String)
}
