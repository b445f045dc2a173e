/*
 * Defines two named sentinel markers and converts between nanoseconds and milliseconds.
 */
package unnamed

internal val REMOVED_TASK = SentinelSymbol("REMOVED_TASK")

internal val CLOSED_EMPTY = SentinelSymbol("CLOSED_EMPTY")

/**
 * Integer division truncates, so 1,999,999 ns gives 1 ms.
 */
internal fun nanosToMillis(timeNanos: Long): Long = timeNanos / 1000000L

/**
 * 毫秒转纳秒，非正数返回 0，乘法会溢出时返回 [Long.MAX_VALUE]
 */
internal fun millisToNanos(timeMillis: Long): Long =
        if (timeMillis > 0L) {
            if (timeMillis >= Long.MAX_VALUE / 1000000L) Long.MAX_VALUE else 1000000L * timeMillis
        } else 0L
