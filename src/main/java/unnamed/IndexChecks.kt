package unnamed

/**
 * Index checks for lists that check before handing on to another list: the index itself when it
 * is valid, else an IndexOutOfBoundsException naming index and size.
 */

/** An index of an element: 0 until size. */
fun Collection<*>.checkElementIndex(index: Int): Int {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
    return index
}

/** An index of a position between elements: 0 to size, where size appends. */
fun Collection<*>.checkPositionIndex(index: Int): Int {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
    return index
}
