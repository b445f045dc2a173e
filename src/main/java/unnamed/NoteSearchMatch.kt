package unnamed

/**
 * One place where a note search matched: the range of the matched text in the note, start
 * inclusive and end exclusive.
 */
internal data class NoteSearchMatch(
    val start: Int,
    val end: Int
)
