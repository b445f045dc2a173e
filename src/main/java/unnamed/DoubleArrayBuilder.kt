/*
 * Collects doubles into a growable array, where size counts the filled slots and may be smaller
 * than the buffer's length. storage hands back a trimmed copy.
 */
package unnamed

@PublishedApi
internal class DoubleArrayBuilder(bufferWithData: DoubleArray) : ArrayBuffer<DoubleArray>() {

    private var buffer: DoubleArray = bufferWithData
    override var size: Int = bufferWithData.size
        private set

    init { ensureCapacity(10) }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity)
            // Grows by at least doubling, for example from length 10 to 20 when 11 slots are
            // required, so a run of appends copies the buffer only a few times.
            buffer = buffer.copyOf(maxOf(requiredCapacity, buffer.size * 2))
    }

    fun append(element: Double) {
        ensureCapacity()
        buffer[size++] = element
    }

    override val storage: DoubleArray get() = buffer.copyOf(size)
}
