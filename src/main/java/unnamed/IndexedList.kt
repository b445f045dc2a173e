/*
 * Forwards each list operation to the wrapped list. get, set and removeAt first pass their index
 * through checkElementIndex, and add passes it through checkPositionIndex.
 */
package unnamed

class IndexedList<T>(private val delegate: MutableList<T>) : AbstractMutableList<T>() {
  override fun get(index: Int) = delegate[checkElementIndex(index)]

  override val size: Int get() = delegate.size

  override fun add(index: Int, element: T) = delegate.add(checkPositionIndex(index), element)

  override fun removeAt(index: Int) = delegate.removeAt(checkElementIndex(index))

  override fun clear() = delegate.clear()

  override fun set(index: Int, element: T) = delegate.set(checkElementIndex(index), element)
}
