package unnamed

import java.util.Locale

/** Normalises the MAC address suffix a device advertises. */
object MacAddressUtils {

    /** The suffix in upper-case hex without separators ("a1:b2-c3" gives "A1B2C3"); "" for null. */
    @JvmStatic
    fun normalizeSuffix(suffix: String?): String =
        suffix.orEmpty().filter { it.isLetterOrDigit() }.uppercase(Locale.ROOT)
}
