/*
 * Holds a tag's name and an optional icon URL, compared by value.
 */
package unnamed

data class TagInfo(val iconUrl: String?, val name: String)
