/*
 * Holds either a segment or a closed marker, told apart by identity with un5.a(); requireSegment
 * throws on the marker.
 */
package unnamed

@JvmInline
value class SegmentOrClosed<out S : igq<S>> @PublishedApi internal constructor(
    @PublishedApi internal val value: Any?
) {

    fun requireSegment(): S {
        if (value === un5.a()) {
            throw IllegalStateException("Does not contain segment")
        }
        @Suppress("UNCHECKED_CAST")
        return value as S
    }

    fun isClosed(): Boolean {
        return value === un5.a()
    }
}
