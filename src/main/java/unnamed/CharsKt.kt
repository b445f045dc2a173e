package unnamed

/**
 * Checks if the given [radix] is in the allowed range `2..36` of [Character.digit] function expects, and throws an exception otherwise.
 */
@PublishedApi
internal fun checkRadix(radix: Int): Int {
    // Char.MIN_RADIX is 2 and MAX_RADIX is 36. For example, 37 throws IllegalArgumentException.
    require(radix in Char.MIN_RADIX..Char.MAX_RADIX) { "radix $radix was not in valid range ${Char.MIN_RADIX..Char.MAX_RADIX}" }
    return radix
}

/**
 * Returns the decimal value of this Char representing it as a digit in the specified [radix].
 *
 * @return Returns the corresponding decimal value if this Char is a valid digit in the radix or -1 otherwise.
 */
public fun Char.digitOf(radix: Int): Int {
    // Gives -1 for a bad digit or radix and never throws. For example, 'f' in radix 16 gives 15,
    // and 'g' gives -1.
    return Character.digit(this.code, radix)
}

/**
 *  Checks if specified character is whitespace or a space character.
 */
internal fun Char.isWhitespaceOrSpace(): Boolean {
    // Both checks are needed: isWhitespace excludes no-break spaces, while isSpaceChar includes
    // them.
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}
