/*
 * Tracks a press-and-slide praise gesture from caller-supplied millisecond timestamps and raw x
 * positions. startGesture arms TAP_PENDING and returns a generation number. A matching
 * confirmTapHold after 150 ms, or a late release, moves to SELECTING with style 0 on the DEFAULT
 * timeline, where dwell counts only after beginDwell. Moving past the movement threshold from the
 * anchor switches to the MOVED timeline, where dwell is timed from the last selection and restarts
 * on sideways jitter until reached. release maps the final target to TAP, SEND or CANCEL, and
 * cancel ends any live gesture; every method reads and writes the same mutable fields.
 */
package com.alibaba.android.dingtalkim.imtools.quickpraise

import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.min

/**
 * State machine for the quick praise press-and-slide gesture.
 *
 * It tracks tap, style selection and dwell progress from raw pointer input
 * and reports whether the gesture ends as TAP, SEND or CANCEL.
 */
class QuickPraiseGestureStateMachine(
    private val movementThreshold: Float,
    private val dwellResetDistance: Float,
) {
    /**
     * IDLE holds only before the first startGesture. TERMINAL holds after release or cancel until
     * the next startGesture.
     */
    enum class State { IDLE, TAP_PENDING, SELECTING, TERMINAL }

    enum class Target { NONE, STYLE, OUTSIDE }

    /**
     * DEFAULT times dwell from dwellStartMs, which beginDwell sets. MOVED times it from
     * lastInputMs, which is set on each style change or dwell reset.
     */
    enum class SelectionTimeline() {
        DEFAULT,
        MOVED,
    }

    enum class MoveResult {
        NONE,
        SELECTION_CHANGED,
        OUTSIDE_TARGET_CHANGED,
    }

    enum class TerminalAction { TAP, SEND, CANCEL, NONE }

    enum class ReleaseLevel {
        SMALL,
        MEDIUM,
        LARGE,
    }

    /**
     * TAP, CANCEL and empty results carry index -1 and NaN progress. Only SEND carries a real
     * style index and dwell value.
     */
    class TerminalResult(
        val action: TerminalAction,
        val styleIndex: Int,
        val dwellProgress: Float
    ) {
        companion object {
            /**
             * This one shared instance is returned whenever release or cancel finds no live
             * gesture.
             */
            val empty = TerminalResult(TerminalAction.NONE, -1, Float.NaN)
        }
    }

    companion object {
        private const val LONG_PRESS_TIMEOUT_MS = 150L
        private const val MIN_VALID_DWELL_MS = 150L
        /**
         * This caps each dwell tick at about 66.7 ms, so a long gap between ticks counts as one 15
         * fps frame.
         */
        private const val MAX_DWELL_PROGRESS_DELTA_MS = 1000f / 15f
        private const val DWELL_EASING_TIME_CONSTANT_MS = 70.0
        /**
         * The range is 850 ms, so the eased target reaches 1 after 1000 ms of dwell.
         */
        private const val DWELL_REMAINING_RANGE_MS = 1000L - MIN_VALID_DWELL_MS

        @JvmStatic
        fun classify(dwellProgress: Float): ReleaseLevel {
            if (dwellProgress.isInfinite() || dwellProgress.isNaN()) return ReleaseLevel.SMALL
            return when {
                dwellProgress >= 2f / 3f -> ReleaseLevel.LARGE
                dwellProgress >= 1f / 3f -> ReleaseLevel.MEDIUM
                else -> ReleaseLevel.SMALL
            }
        }
    }

    init {
        require(movementThreshold.isFinite() && movementThreshold > 0f) {
            "movement threshold must be finite and positive"
        }
        require(dwellResetDistance.isFinite() && dwellResetDistance > 0f) {
            "dwell reset distance must be finite and positive"
        }
    }

    private var state: State = State.IDLE
    private var target: Target = Target.NONE
    private var selectionTimeline: SelectionTimeline = SelectionTimeline.DEFAULT
    /**
     * This is the x position at startGesture. The movement threshold is always measured from it,
     * never from lastRawX.
     */
    private var anchorRawX: Float = Float.NaN
    private var tapStartMs: Long = 0L
    /**
     * A value of -1 means beginDwell has not run for the current DEFAULT selection.
     */
    private var dwellStartMs: Long = -1L
    /**
     * A value of -1 means no tick has happened yet, so the next tick uses a zero frame delta.
     */
    private var lastDwellTickMs: Long = -1L
    private var lastInputMs: Long = 0L
    private var lastRawX: Float = Float.NaN
    /**
     * The generation rises on every start, so a delayed confirmTapHold from an earlier gesture is
     * rejected.
     */
    private var gestureGeneration: Long = 0L
    private var dwellReached: Boolean = false
    private var styleCount: Int = 0
    private var selectedStyleIndex: Int = -1
    private var selectionProgress: Float = 0f
    private var dwellProgress: Float = 0f

    fun getState(): State = state
    fun getSelectedStyleIndex(): Int = selectedStyleIndex
    fun getSelectionProgress(): Float = selectionProgress
    fun getDwellProgress(): Float = dwellProgress

    /**
     * Every per-gesture field is reset here, so this can be called from any state, including
     * TERMINAL.
     */
    fun startGesture(nowMs: Long, styleCount: Int, rawX: Float): Long {
        require(styleCount > 0) { "styleCount must be positive" }
        require(!rawX.isInfinite() && !rawX.isNaN()) { "rawX must be finite" }

        this.gestureGeneration += 1L
        tapStartMs = nowMs
        anchorRawX = rawX
        this.styleCount = styleCount
        target = Target.NONE
        selectionTimeline = SelectionTimeline.DEFAULT
        selectedStyleIndex = -1
        selectionProgress = 0f
        dwellProgress = 0f
        dwellStartMs = -1L
        lastDwellTickMs = -1L
        lastInputMs = nowMs
        lastRawX = rawX
        dwellReached = false
        state = State.TAP_PENDING
        return gestureGeneration
    }

    fun confirmTapHold(expectedGestureGeneration: Long, nowMs: Long): Boolean {
        if (state != State.TAP_PENDING || gestureGeneration != expectedGestureGeneration) return false
        // With a start of 1000, a nowMs of 1149 returns false and 1150 enters selecting.
        if (nowMs < tapStartMs || nowMs - tapStartMs < LONG_PRESS_TIMEOUT_MS) return false
        enterSelecting(nowMs)
        return true
    }

    /**
     * This returns NONE outside SELECTING, for an index outside 0 until styleCount, or for a
     * non-finite x.
     */
    fun enterStyle(styleIndex: Int, rawX: Float, nowMs: Long): MoveResult {
        if (!isValidInput(styleIndex, rawX)) return MoveResult.NONE

        // Once past the movement threshold, entering a style switches to the MOVED timeline.
        // Closer in, unless returning from outside, only the index changes and the dwell state is kept.
        if (isBeyondThreshold(rawX) || target == Target.OUTSIDE) {
            selectStyle(styleIndex, rawX, nowMs)
            return MoveResult.SELECTION_CHANGED
        }

        // Inside the threshold, the dwell timing and timeline are left untouched, so a DEFAULT
        // dwell already begun carries over to the new index.
        val changed = selectedStyleIndex != styleIndex
        selectedStyleIndex = styleIndex
        selectionProgress = 1f
        target = Target.STYLE
        return if (changed) MoveResult.SELECTION_CHANGED else MoveResult.NONE
    }

    /**
     * Switching to MOVED here means that coming back onto a style goes through selectStyle with a
     * fresh dwell.
     */
    fun moveOutside(): MoveResult {
        if (!isSelecting() || target == Target.OUTSIDE) return MoveResult.NONE

        selectedStyleIndex = -1
        selectionProgress = 0f
        dwellProgress = 0f
        target = Target.OUTSIDE
        selectionTimeline = SelectionTimeline.MOVED
        dwellReached = false
        return MoveResult.OUTSIDE_TARGET_CHANGED
    }

    fun isSelecting(): Boolean = state == State.SELECTING

    fun onMove(styleIndex: Int, rawX: Float, nowMs: Long): MoveResult {
        if (!isValidInput(styleIndex, rawX)) return MoveResult.NONE

        // On the DEFAULT timeline, small moves are ignored so that beginDwell and updateDwell keep
        // driving dwell.
        if (selectionTimeline == SelectionTimeline.DEFAULT) {
            if (!isBeyondThreshold(rawX)) return MoveResult.NONE
            selectStyle(styleIndex, rawX, nowMs)
            return MoveResult.SELECTION_CHANGED
        }

        if (target != Target.STYLE || selectedStyleIndex != styleIndex) {
            selectStyle(styleIndex, rawX, nowMs)
            return MoveResult.SELECTION_CHANGED
        }

        // lastRawX changes only on a reset or a selection, so drift adds up from that point. With
        // dwellResetDistance 10, going from 100 to 112 resets progress and timing. Once dwell is
        // reached, movement no longer resets it.
        if (!dwellReached && abs(rawX - lastRawX) >= dwellResetDistance) {
            lastRawX = rawX
            lastInputMs = nowMs
            lastDwellTickMs = nowMs
            dwellProgress = 0f
        } else {
            advanceDwell(nowMs)
        }
        return MoveResult.NONE
    }

    /**
     * The boolean tells whether the 150 ms minimum dwell has been reached. A mismatched index or
     * target returns false without ticking.
     */
    fun updateDwell(expectedStyleIndex: Int, nowMs: Long): Boolean {
        if (!isSelecting() || target != Target.STYLE || selectedStyleIndex != expectedStyleIndex) return false
        if (selectionTimeline == SelectionTimeline.DEFAULT) return tryCompleteDwell(nowMs)
        advanceDwell(nowMs)
        return dwellReached
    }

    /**
     * This works only once per DEFAULT selection, because dwellStartMs must still be -1.
     * enterSelecting clears it again.
     */
    fun beginDwell(expectedStyleIndex: Int, nowMs: Long): Boolean {
        if (!isSelecting() ||
            target != Target.STYLE ||
            selectionTimeline != SelectionTimeline.DEFAULT ||
            selectedStyleIndex != expectedStyleIndex ||
            dwellStartMs != -1L
        ) return false
        dwellStartMs = nowMs
        lastInputMs = nowMs
        lastDwellTickMs = nowMs
        dwellReached = false
        return true
    }

    fun release(nowMs: Long): TerminalResult {
        return when (state) {
            State.IDLE, State.TERMINAL -> TerminalResult.empty
            // A release at 150 ms or later without confirmation enters selecting right here.
            // Target becomes STYLE with dwellStartMs -1, so the result is SEND for style 0 with
            // progress 0.
            State.TAP_PENDING -> {
                if (nowMs < tapStartMs || nowMs - tapStartMs < LONG_PRESS_TIMEOUT_MS) {
                    terminate(TerminalAction.TAP, -1, Float.NaN)
                } else {
                    enterSelecting(nowMs)
                    if (target == Target.STYLE) {
                        if (selectionTimeline == SelectionTimeline.DEFAULT) tryCompleteDwell(nowMs) else advanceDwell(nowMs)
                        terminate(TerminalAction.SEND, selectedStyleIndex, dwellProgress)
                    } else {
                        terminate(TerminalAction.CANCEL, -1, Float.NaN)
                    }
                }
            }
            else -> {
                // A STYLE target gets one last dwell tick before sending. An OUTSIDE target
                // cancels.
                if (target == Target.STYLE) {
                    if (selectionTimeline == SelectionTimeline.DEFAULT) tryCompleteDwell(nowMs) else advanceDwell(nowMs)
                    terminate(TerminalAction.SEND, selectedStyleIndex, dwellProgress)
                } else {
                    terminate(TerminalAction.CANCEL, -1, Float.NaN)
                }
            }
        }
    }

    fun cancel(): TerminalResult {
        return if (state == State.IDLE || state == State.TERMINAL) {
            TerminalResult.empty
        } else {
            terminate(TerminalAction.CANCEL, -1, Float.NaN)
        }
    }

    /**
     * This always preselects index 0 and clears the dwell timing and progress. In DEFAULT,
     * progress stays at 0 until beginDwell.
     */
    fun enterSelecting(nowMs: Long) {
        selectedStyleIndex = 0
        lastInputMs = nowMs
        dwellStartMs = -1L
        lastDwellTickMs = -1L
        selectionProgress = 0f
        dwellProgress = 0f
        target = Target.STYLE
        selectionTimeline = SelectionTimeline.DEFAULT
        dwellReached = false
        state = State.SELECTING
    }

    fun isBeyondThreshold(rawX: Float): Boolean {
        // anchorRawX is NaN before the first startGesture, so this is false then.
        return !anchorRawX.isInfinite() &&
            !anchorRawX.isNaN() &&
            abs(rawX - anchorRawX) >= movementThreshold
    }

    fun isValidInput(styleIndex: Int, rawX: Float): Boolean {
        return isSelecting() &&
            styleIndex >= 0 &&
            styleIndex < styleCount &&
            !rawX.isInfinite() &&
            !rawX.isNaN()
    }

    fun selectStyle(styleIndex: Int, rawX: Float, nowMs: Long) {
        selectedStyleIndex = styleIndex
        lastInputMs = nowMs
        lastDwellTickMs = nowMs
        lastRawX = rawX
        selectionProgress = 1f
        dwellProgress = 0f
        target = Target.STYLE
        selectionTimeline = SelectionTimeline.MOVED
        dwellReached = false
        state = State.SELECTING
    }

    fun tryCompleteDwell(nowMs: Long): Boolean {
        val dwellStart = dwellStartMs
        // This returns false before beginDwell or when the clock runs backwards, and leaves the
        // progress unchanged.
        if (dwellStart == -1L || nowMs < dwellStart) return false
        selectionProgress = 1f
        advanceDwellProgress(nowMs, dwellStart)
        return dwellReached
    }

    fun advanceDwell(nowMs: Long) {
        selectionProgress = 1f
        advanceDwellProgress(nowMs, lastInputMs)
    }

    fun advanceDwellProgress(nowMs: Long, baseMs: Long) {
        if (nowMs < baseMs) return
        val previousTick = lastDwellTickMs
        // A first tick, or a clock that went backwards, adds no smoothing. Otherwise the gap is
        // capped at 66.7 ms.
        val deltaMs = if (previousTick == -1L || nowMs < previousTick) {
            0f
        } else {
            min(MAX_DWELL_PROGRESS_DELTA_MS.toFloat(), (nowMs - previousTick).toFloat())
        }
        // The tick time moves forward even below the minimum dwell, so the first counted tick has
        // only a short delta.
        lastDwellTickMs = nowMs

        val dwellMs = nowMs - baseMs
        if (dwellMs < MIN_VALID_DWELL_MS) return

        dwellReached = true
        val remainingMs = (dwellMs - MIN_VALID_DWELL_MS).coerceAtMost(DWELL_REMAINING_RANGE_MS)
        // With dwellMs 575, remaining is 425 and the ratio 0.5 eases to 0.5. A 66.7 ms delta gives
        // an interpolation of about 0.614, so progress moves from 0 to about 0.307.
        val targetProgress = easeProgress(
            remainingMs.toFloat() / DWELL_REMAINING_RANGE_MS,
        )
        // Exponential smoothing towards the eased target, scaled by the elapsed frame time.
        val interpolation = (1.0 - exp(-deltaMs / DWELL_EASING_TIME_CONSTANT_MS)).toFloat()
        val easedProgress = dwellProgress + (targetProgress - dwellProgress) * interpolation
        // Progress only rises between resets and is capped at 1.
        if (!easedProgress.isInfinite() && !easedProgress.isNaN() && easedProgress > dwellProgress) {
            dwellProgress = easedProgress.coerceAtMost(1f)
        }
    }

    /**
     * This is a smoothstep curve with ends fixed at 0 and 1. For example, 0.25 maps to 0.15625.
     */
    fun easeProgress(progress: Float): Float {
        val t = progress.coerceIn(0f, 1f)
        return t * t * (3f - 2f * t)
    }

    /**
     * After this, release and cancel return the empty result until startGesture runs again.
     */
    fun terminate(action: TerminalAction, styleIndex: Int, dwellProgress: Float): TerminalResult {
        state = State.TERMINAL
        target = Target.NONE
        return TerminalResult(action, styleIndex, dwellProgress)
    }
}
