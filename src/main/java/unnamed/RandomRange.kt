/*
 * Produces random X and Y values, each within its own settable bounds, using the Random passed in.
 */
package unnamed

import java.util.Random

class RandomRange(private val random: Random) {
    var minX = 0f
    var maxX: Float? = null
    var minY = 0f
    var maxY: Float? = null

    fun setRangeX(minX: Float, maxX: Float?) {
        this.minX = minX
        this.maxX = maxX
    }

    fun setRangeY(minY: Float, maxY: Float?) {
        this.minY = minY
        this.maxY = maxY
    }

    fun nextX(): Float {
        // nextFloat lies in [0, 1), so the result spans [minX, maxX). With minX 2 and maxX 6, it
        // ranges from 2 up to just under 6. With maxX null, minX is returned.
        return maxX?.let { (random.nextFloat() * (it - minX)) + minX } ?: minX
    }

    fun nextY(): Float {
        return maxY?.let { (random.nextFloat() * (it - minY)) + minY } ?: minY
    }
}
