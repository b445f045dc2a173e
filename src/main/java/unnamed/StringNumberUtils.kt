package unnamed

import kotlin.SinceKotlin

open class StringNumberUtils : BaseStringUtils() {
    companion object {
        /**
         * The text must match FloatValueRegex before parsing. A mismatch and a
         * NumberFormatException both give null instead of throwing.
         */
        @SinceKotlin("1.1")
        @JvmStatic
        public inline fun String.toDoubleOrNull(): Double? {
            return try {
                if (FloatValueRegex.regex.matches(this)) {
                    this.toDouble()
                } else {
                    null
                }
            } catch (e: NumberFormatException) {
                null
            }
        }

        @SinceKotlin("1.1")
        @JvmStatic
        public inline fun String.toFloatOrNull(): Float? {
            return try {
                if (FloatValueRegex.regex.matches(this)) {
                    this.toFloat()
                } else {
                    null
                }
            } catch (e: NumberFormatException) {
                null
            }
        }
    }
}
