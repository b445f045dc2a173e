/*
 * Immutable pair of two longs with value equality; the hash is first's hash times 31 plus
 * second's, so swapped values usually hash differently.
 */
package unnamed

class LongPair(val first: Long, val second: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongPair) return false

        if (first != other.first) return false
        return second == other.second
    }

    override fun hashCode(): Int {
        return first.hashCode() * 31 + second.hashCode()
    }

    override fun toString(): String {
        return "LongLongPair(first=$first, second=$second)"
    }
}
