/*
 * Growable float buffer whose starting data is the whole given array. It grows by doubling, or to
 * the requested size if that is larger, and hands out copies trimmed to size.
 */
package unnamed

@PublishedApi
internal class FloatArrayBuilder(
    bufferWithData: FloatArray
) : ArrayBuffer<FloatArray>() {

    private var buffer: FloatArray = bufferWithData

    override var size: Int = buffer.size

    /**
     * Example: a 4-element input grows to a 10-slot buffer, the larger of 8 and 10, while size
     * stays 4, so storage returns 4 floats.
     */
    init {
        // reserve room for at least 10 elements
        ensureCapacity(10)
    }

    override val storage: FloatArray
        get() = buffer.copyOf(size)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            val largerSize = buffer.size.times(2).coerceAtLeast(requiredCapacity)
            buffer = buffer.copyOf(largerSize)
        }
    }

    fun append(c: Float) {
        ensureCapacity()
        buffer[size++] = c
    }
}
