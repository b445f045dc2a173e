/*
 * Compares both arguments as File timestamps with the operands swapped, so larger lastModified
 * values sort earlier.
 */
package com.alibaba.android.dingtalkim.voice.feedback

import java.io.File

// Orders files newest first.
class LastModifiedComparator<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int =
        compareValues((right as File).lastModified(), (left as File).lastModified())
}
