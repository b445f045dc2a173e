/*
 * Infix helpers that pair an Int or Long with a value into typed pair classes.
 */
package unnamed

public infix fun <B> Int.pairWith(that: B): IntValuePair<B> = IntValuePair(this, that)

public infix fun Long.to(that: Long): LongPair = LongPair(this, that)

public infix fun <B> Long.withValue(that: B): LongValuePair<B> = LongValuePair(this, that)
