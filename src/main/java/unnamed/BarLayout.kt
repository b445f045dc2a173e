package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * Geometry of the quick-praise bar: a row of items between two insets, laid out in unscaled
 * units and drawn at a scale that lets the widest arrangement fit the bar.
 */
object BarLayout {

    @JvmField
    val solver = Solver()

    class Solver {

        /**
         * The scale (at most 1) at which the row fits the bar when one item is selected and
         * dwelt on, with the items at their smallest spacing.
         */
        fun computeScale(
            barWidthPx: Int,
            itemCount: Int,
            unselectedContentSize: Float,
            selectionExtraWidth: Float,
            dwellExtraWidth: Float,
            horizontalInset: Float,
            minimumItemSpacing: Float,
        ): Float {
            if (itemCount <= 0 || barWidthPx <= 0) {
                return 1f
            }
            val needed = horizontalInset * 2 + unselectedContentSize * itemCount + selectionExtraWidth +
                dwellExtraWidth + minimumItemSpacing * (itemCount - 1)
            if (needed <= 0f) {
                return 1f
            }
            return max(MIN_SCALE, min(1f, barWidthPx / needed))
        }

        /** The resting centre of item [index], in pixels from the bar's left edge. */
        fun slotCenter(
            index: Int,
            barWidthPx: Int,
            itemCount: Int,
            scale: Float,
            horizontalInset: Float,
            itemSpacing: Float,
        ): Float {
            if (itemCount <= 0 || scale <= 0f) {
                return 0f
            }
            val room = max(0f, max(0f, barWidthPx / scale - horizontalInset * 2) - itemSpacing * (itemCount - 1))
            val itemWidth = room / itemCount
            return (horizontalInset + index * (itemWidth + itemSpacing) + itemWidth / 2f) * scale
        }

        /**
         * The fractional item index under [worldX] (pixels from the bar's left edge): 0 at the
         * first item's touch centre, itemCount - 1 at the last one's, beyond that range outside
         * them. The touch centres sit [touchCenterInset] inside the padding at either end.
         */
        fun positionAt(
            worldX: Float,
            barWidthPx: Int,
            itemCount: Int,
            scale: Float,
            padding: Float,
            touchCenterInset: Float,
        ): Float {
            if (itemCount <= 1 || scale <= 0f) {
                return 0f
            }
            val x = worldX / scale
            val first = padding + touchCenterInset
            val last = barWidthPx / scale - padding - touchCenterInset
            if (last <= first) {
                return (itemCount - 1) / 2f
            }
            return (x - first) / (last - first) * (itemCount - 1)
        }
    }

    private const val MIN_SCALE = 0.1f
}
