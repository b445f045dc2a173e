/*
 * Replaces out-of-range counts and sizes with defaults.
 */
package unnamed

internal object SizeNormalizer {

    /**
     * 根据父视图最大个数归一化压缩个数
     *
     * @param value  压缩的个数
     * @param maxCount 父视图最大数量
     */
    fun normalizeCount(value: Int, maxCount: Int): Int {
        // Example: maxCount 5 turns a value of 1 or 7 into 5, and maxCount 12 turns it into 9; if
        // maxCount is below 2, every value is replaced.
        return if (value !in 2..maxCount) {
            minOf(9, maxCount)
        } else {
            value
        }
    }

    fun normalizeSize(value: Int): Int {
        return if (value < 2) {
            24
        } else {
            value
        }
    }
}
