package unnamed

/** Height of a sheet that fits its content: header, rows and padding, at most the full sheet. */
object HeightCalculator {
    @JvmStatic
    fun compute(sheetHeight: Int, headerHeight: Int, contentHeight: Int, padding: Int): Int {
        val wanted = headerHeight + contentHeight + padding
        return if (sheetHeight > 0) wanted.coerceAtMost(sheetHeight) else wanted
    }
}
