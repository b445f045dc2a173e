/*
 * Pairs a page id with its parent page id and a visibility flag.
 */
package unnamed

class PageLocation(
    val parentPageId: String,
    val pageId: String,
    val visible: Boolean
)
