/*
 * Immutable holder exposing a bar height and its solid start offset.
 */
package unnamed

class BarMetrics(private val height: Int, private val solidStartOffset: Int) { fun getHeight() = height; fun getSolidStartOffset() = solidStartOffset }
