package unnamed

/** The smallest radix [Character.digit] accepts (2). */
val Char.Companion.MIN_RADIX: Int
    get() = Character.MIN_RADIX

/** The largest radix [Character.digit] accepts (36). */
val Char.Companion.MAX_RADIX: Int
    get() = Character.MAX_RADIX
