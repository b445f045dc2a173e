package unnamed

/**
 * Number helpers of the rich-text protocol, where sizes are JSON numbers that may be fractional
 * and a value may also be held as a whole number.
 */

/** The value when it is a finite number, else null (NaN and infinities are dropped). */
fun Double?.finiteOrNull(): Double? = this?.takeIf { it.isFinite() }

/** The raw protocol value when there is one, else the whole-number value. */
fun Double?.mergeLegacyDouble(legacy: Int?): Double? = this ?: legacy?.toDouble()

/** The whole part of a finite value, else null. */
fun Double?.toIntOrNull(): Int? = this?.takeIf { it.isFinite() }?.toInt()

/** A value read from JSON, kept only when finite. */
fun sanitizeDouble(value: Double?): Double? = value.finiteOrNull()
