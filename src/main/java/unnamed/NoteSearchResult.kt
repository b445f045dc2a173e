/*
 * Holds search matches with a current index and a last index starting at -1.
 */
package unnamed

internal data class NoteSearchResult(
    var resultList: List<NoteSearchMatch>,
    var curIndex: Int = 0,
    var lastIndex: Int = -1
)
