/*
 * Lets a sequence be iterated only once: the first iterator call atomically takes it, and any
 * later call throws IllegalStateException.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class OneShotSequence<T>(sequence: Sequence<T>) : Sequence<T> {
  private val sequenceRef = AtomicReference(sequence)

  override fun iterator(): Iterator<T> {
    return checkNotNull(sequenceRef.getAndSet(null)) { "This sequence can be consumed only once." }.iterator()
  }
}
