package unnamed

/**
 * Orders comparable values by their natural order (compareTo).
 */
object NaturalComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
}
