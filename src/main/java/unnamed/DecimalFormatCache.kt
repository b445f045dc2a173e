/*
 * Holds four per-thread DecimalFormat slots behind a switch that is always off.
 */
package unnamed

import java.text.DecimalFormat

internal object DecimalFormatCache {
    private val ENABLED = false
    private val instances = Array(4) { ThreadLocal<DecimalFormat>() }

    fun isEnabled() = ENABLED
}
