package unnamed

import java.util.Comparator

/**
 * Selectors are tried in order and the first non-zero result wins. If every selector ties, the
 * result is 0.
 */
fun <T> compareBySelectors(o: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    for (fn in selectors) {
        val selA = fn(o)
        val selB = fn(b)
        val res = compareNullable(selA, selB)
        if (res != 0) return res
    }
    return 0
}

// null sorts before any non-null value
@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    // The same reference, including both null, counts as equal before any null ordering is
    // applied.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    // This is an unchecked cast, so the two selected values must be mutually comparable.
    return (a as Comparable<T>).compareTo(b)
}

// Compares by each selector in turn; at least one selector is required
fun <T> comparingBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    require(selectors.isNotEmpty())
    return Comparator { a, b -> compareWithSelectors(a, b, selectors) }
}

fun <T> compareWithSelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    return compareBySelectors(a, b, selectors)
}

// Comparator that reverses the natural order
@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> reverseOrder(): Comparator<T> = (NaturalComparator as Comparator<T>).reversed()
