/*
 * Growable char buffer: it starts from a given array, doubles capacity when space runs out, and
 * exposes a trimmed copy of the written chars as storage.
 */
package unnamed

import kotlin.math.max

/**
 * Efficiently builds char arrays.
 */
@PublishedApi
internal class CharArrayBuilder : ArrayBuffer<CharArray> {
    private var length = 0
    private var buffer: CharArray

    public override fun ensureCapacity(requiredCapacity: Int): Unit {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double: a size of 4 with 5 required becomes 8, while 4 with 20
            // required becomes 20.
            buffer = buffer.copyOf(newSize = max(requiredCapacity, buffer.size * 2))
        }
    }

    public fun append(c: Char): Unit {
        ensureCapacity()
        buffer[length++] = c
    }

    constructor(bufferWithData: CharArray) : super() {
        buffer = bufferWithData
        length = buffer.size
        ensureCapacity(10)
    }

    override val size: Int
        get() = length

    override val storage: CharArray get() = buffer.copyOf(newSize = size)
}
