/*
 * Computes width limits for a measured dropdown: computeMaxWidth derives a cap from the window
 * width, and computeMeasuredWidth clamps a natural measured size to that cap. Each method first
 * offers its call to the shared surgeonFlag hook and runs the local math only when
 * InstrumentAPI.support declines its key.
 */
package unnamed

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlin.jvm.JvmStatic

/**
 * 测量时的宽度约束计算。
 */
object DropdownWidthCalculator {

    @Transient
    private var surgeonFlag: ISurgeon? = null

    @JvmStatic
    fun computeMaxWidth(
        desiredMaxWidth: Int,
        windowWidth: Int,
        fixedHorizontalSpace: Int,
        reservedActionWidth: Int
    ): Int {
        var iSurgeon = surgeonFlag
        return if (InstrumentAPI.support(
                iSurgeon,
                "-1258753439"
            )
        ) {
            iSurgeon!!.`surgeon$dispatch`(
                "-1258753439",
                arrayOf<Any?>(
                    desiredMaxWidth,
                    windowWidth,
                    fixedHorizontalSpace,
                    reservedActionWidth
                )
            ) as Int
        } else {
            // Every input is floored at 0, and so is the space left after subtracting both
            // reserved widths; e.g. desired 600, window 1080, fixed 200, reserved 400 gives
            // min(600, 480) = 480.
            val safeWindowWidth = windowWidth.coerceAtLeast(0)
            val safeFixedHorizontalSpace = fixedHorizontalSpace.coerceAtLeast(0)
            val safeReservedActionWidth = reservedActionWidth.coerceAtLeast(0)
            val availableWidth = (safeWindowWidth - safeFixedHorizontalSpace - safeReservedActionWidth).coerceAtLeast(0)
            val safeDesiredMaxWidth = desiredMaxWidth.coerceAtLeast(0)
            minOf(safeDesiredMaxWidth, availableWidth)
        }
    }

    @JvmStatic
    fun computeMeasuredWidth(naturalMeasureSpecSize: Int, resolvedMaxWidth: Int): Int {
        var iSurgeon = surgeonFlag
        // Negative inputs count as 0, so the result is never negative; e.g. natural 700 with max
        // 480 gives 480.
        return if (InstrumentAPI.support(
                iSurgeon,
                "119072984"
            )
        ) {
            iSurgeon!!.`surgeon$dispatch`(
                "119072984",
                arrayOf<Any?>(naturalMeasureSpecSize, resolvedMaxWidth)
            ) as Int
        } else minOf(
            naturalMeasureSpecSize.coerceAtLeast(0),
            resolvedMaxWidth.coerceAtLeast(0)
        )
    }
}
