package unnamed

/**
 * The difference between a voice text and its polished form, piece by piece.
 */
object PolishDiff {
    /** One piece of the polished text, and whether polishing changed it. */
    class Segment(val text: CharSequence, val changed: Boolean)
}
