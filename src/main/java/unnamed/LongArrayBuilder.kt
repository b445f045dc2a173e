/*
 * Grows a LongArray as values are appended and builds a copy trimmed to the used length.
 */
package unnamed

import kotlin.PublishedApi

/**
 * Accumulates long values and builds them into a LongArray.
 */
@PublishedApi
internal class LongArrayBuilder constructor(bufferWithData: LongArray) : ArrayBuffer<LongArray>() {

    internal var data: LongArray = bufferWithData

    /**
     * Starts at the full length of the given array, so appended values follow its existing
     * contents.
     */
    override var size: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        val currentSize = data.size
        if (currentSize < requiredCapacity) {
            // Grows to at least double. For example, length 4 with 10 required gives max(10, 8) =
            // 10.
            var newSize = requiredCapacity.coerceAtLeast(currentSize * 2)
            data = data.copyOf(newSize)
        }
    }

    internal fun append(value: Long) {
        ensureCapacity()
        data[size++] = value
    }

    override fun build(): LongArray {
        // The copy means later appends don't change an array that was already built.
        val snapshot = data.copyOf(size)
        return snapshot
    }
}
