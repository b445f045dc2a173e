/*
 * Static checks on nullable text indices, logging an error through Logger6 when an index is null
 * or negative.
 */
package unnamed

class IndexValidator {
    companion object {

        fun isInvalidIndex(index: Int?): Boolean {
            if (index == null || index < 0) {
                Logger6.e(javaClass.simpleName, "index invalid: $index")
                return true
            }
            return false
        }

        fun isInvalidRange(startIndex: Int?, endIndex: Int?, length: Int?): Boolean {
            // Null arguments fail here without logging.
            if (startIndex == null || endIndex == null || length == null) {
                return true
            }
            if (isInvalidIndex(startIndex) || isInvalidIndex(endIndex)) {
                Logger6.e(javaClass.simpleName, "index invalid")
                return true
            }
            // The range is half-open, so start must be below end and end at most length. For
            // example, (2, 5, 5) passes, but (2, 6, 5) and (3, 3, 5) fail.
            return startIndex >= endIndex
                || endIndex > length
                || startIndex > length
        }
    }
}
